/*
 * Fills read-only labels and an editable note from the launching Intent's extras; the toolbar's
 * save item is the only path that writes, and it changes just the note columns of one row.
 */
package com.ixsaRa.MyCar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Shows one record of a car (its type in the "dato" extra, date and note) and saves the edited
 * note back to the row of the "str_id" extra, then returns to the car list.
 */
public class EditarActividadActivity extends AppCompatActivity {

    Toolbar toolbar;
    private DataBaseManager manager;
    private EditText editTextNota;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editar_actividad);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ((TextView) findViewById(R.id.txtPatente)).setText(getIntent().getStringExtra("nombre"));
        ((TextView) findViewById(R.id.txtTipo)).setText(getIntent().getStringExtra("dato"));
        ((TextView) findViewById(R.id.txtFecha)).setText(getIntent().getStringExtra("fecha"));
        editTextNota = (EditText) findViewById(R.id.editTextNota);
        // The field starts with the stored note, so saving untouched text rewrites the same value.
        editTextNota.setText(getIntent().getStringExtra("nota"));
    }

    public void guardar() {
        manager = new DataBaseManager(this);
        // modificarNota writes the text to both dato and nota, so lists that show dato reflect the
        // edit; the id stays a string because it is the update's where argument.
        manager.modificarNota(getIntent().getStringExtra("str_id"), editTextNota.getText().toString());
        // Starting home and then finishing keeps this editor off the back stack.
        startActivity(new Intent(this, MainActivity.class));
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
