package com.ixsaRa.MyCar;

import android.os.Bundle;

/**
 * Records a done alert as an activity of the car: the activity form, AgregarActivity, filled with
 * the alert's type and note, at the car's km from the "km" extra.
 */
public class FromAlertToActivity extends AgregarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        kilometros = getIntent().getStringExtra("km");
        seleccionarTipo(getIntent().getStringExtra("tipoDeAlerta"));
        editTextNota.setText(getIntent().getStringExtra("notaAlerta"));
    }
}
