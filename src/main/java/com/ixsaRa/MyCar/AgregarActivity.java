package com.ixsaRa.MyCar;

import android.os.Bundle;
import android.view.View;

/**
 * Form for adding a maintenance activity of the car: the expense form, AgregarGasto, without the
 * price. Saving stores one "actividad" row, which the car's history lists.
 */
public class AgregarActivity extends AgregarGasto {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editTextPrecio.setVisibility(View.GONE);
    }

    @Override
    public void guardar() {
        guardar("actividad", 0.0);
    }
}
