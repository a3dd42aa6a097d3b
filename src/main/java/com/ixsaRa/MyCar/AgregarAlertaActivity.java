package com.ixsaRa.MyCar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Date;

/**
 * Form for adding a km alert to the car named by the "nombre" extra. The six pickers hold the km
 * still to go; the alert is due at the car's km (the "kilometros" extra) plus that distance.
 */
public class AgregarAlertaActivity extends AppCompatActivity {

    private static final int[] PICKERS = {R.id.numberPickerAlerta1, R.id.numberPickerAlerta2,
            R.id.numberPickerAlerta3, R.id.numberPickerAlerta4, R.id.numberPickerAlerta5,
            R.id.numberPickerAlerta6};

    Toolbar toolbar;
    private DataBaseManager manager;
    private Spinner spnTipoAlerta;
    private EditText editTextAgregarAlertaDato;
    private NumberPicker[] numberPickers = new NumberPicker[PICKERS.length];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agregar_alerta);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ((TextView) findViewById(R.id.txtPatente)).setText(getIntent().getStringExtra("nombre"));
        editTextAgregarAlertaDato = (EditText) findViewById(R.id.editTextAgregarAlertaDato);

        // Each picker holds one digit of the distance, the first the most significant.
        for (int i = 0; i < PICKERS.length; i++) {
            numberPickers[i] = (NumberPicker) findViewById(PICKERS[i]);
            numberPickers[i].setMinValue(0);
            numberPickers[i].setMaxValue(9);
        }

        ArrayAdapter<CharSequence> adaptador = ArrayAdapter.createFromResource(
                this, R.array.tipo, android.R.layout.simple_spinner_item);
        adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnTipoAlerta = (Spinner) findViewById(R.id.spnTipoAlerta);
        spnTipoAlerta.setAdapter(adaptador);
    }

    /**
     * Stores the alert with today's date and closes, back to the car screen.
     */
    public void guardar() {
        String distancia = "";
        for (NumberPicker numberPicker : numberPickers) {
            distancia += numberPicker.getValue();
        }
        int kmAuto = Integer.parseInt(getIntent().getStringExtra("kilometros"));
        manager = new DataBaseManager(this);
        manager.insertarAlerta(getIntent().getStringExtra("nombre"),
                spnTipoAlerta.getSelectedItem().toString(), kmAuto,
                kmAuto + Integer.parseInt(distancia), new Date().toString(),
                editTextAgregarAlertaDato.getText().toString());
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
