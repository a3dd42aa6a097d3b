package com.ixsaRa.MyCar;

import android.os.Bundle;

/**
 * Odometer update opened from the expense lists: the car screen, AutoActivity, which updates the
 * km with btnActualizarKm. The lists pass the car's make as "marcaYModelo", which AutoActivity
 * reads as "tipoDeDato".
 */
public class ActualizarKmActivity extends AutoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("tipoDeDato", getIntent().getStringExtra("marcaYModelo"));
        super.onCreate(savedInstanceState);
    }
}
