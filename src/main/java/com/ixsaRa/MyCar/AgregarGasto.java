package com.ixsaRa.MyCar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;

/**
 * Form for adding an expense of the car named by the "nombre" extra, at the km of the
 * "kilometros" extra: a type, a price and a note. Saving stores one "gasto" row dated today and
 * closes, back to the car screen.
 */
public class AgregarGasto extends AppCompatActivity {

    Toolbar toolbar;
    private DataBaseManager manager;
    Spinner spnTipo;
    EditText editTextPrecio, editTextNota;
    String nombre, kilometros;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agregar_gasto);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        nombre = getIntent().getStringExtra("nombre");
        kilometros = getIntent().getStringExtra("kilometros");
        ((TextView) findViewById(R.id.txtPatente)).setText(nombre);

        ArrayAdapter<CharSequence> adaptador = ArrayAdapter.createFromResource(
                this, R.array.tipo, android.R.layout.simple_spinner_item);
        adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnTipo = (Spinner) findViewById(R.id.spnTipo);
        spnTipo.setAdapter(adaptador);

        editTextPrecio = (EditText) findViewById(R.id.editTextPrecio);
        editTextNota = (EditText) findViewById(R.id.editTextNota);
    }

    /**
     * Selects the spinner entry equal to tipo.
     */
    void seleccionarTipo(String tipo) {
        spnTipo.setSelection(((ArrayAdapter) spnTipo.getAdapter()).getPosition(tipo));
    }

    /**
     * An empty or non-numeric price keeps the form open with a message.
     */
    public void guardar() {
        Double precio;
        try {
            precio = Double.valueOf(editTextPrecio.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.precioInvalido, Toast.LENGTH_LONG).show();
            return;
        }
        guardar("gasto", precio);
    }

    void guardar(String tipo, Double precio) {
        String nota = editTextNota.getText().toString();
        manager = new DataBaseManager(this);
        manager.insertar(nombre, tipo, spnTipo.getSelectedItem().toString(), nota,
                new Date().toString(), nota, precio, kilometros);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_agregar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.guardar) {
            guardar();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
