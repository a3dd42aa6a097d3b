package com.ixsaRa.MyCar;

import android.os.Bundle;

/**
 * The expense form, AgregarGasto, with the fuel type already chosen.
 */
public class CargarNaftaActivity extends AgregarGasto {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seleccionarTipo(getResources().getString(R.string.nafta));
    }
}
