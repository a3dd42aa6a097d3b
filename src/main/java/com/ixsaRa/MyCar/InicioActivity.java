package com.ixsaRa.MyCar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry of the drawer's "home" item and of the alerts notification: opens the home screen
 * (MainActivity) and closes.
 */
public class InicioActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
