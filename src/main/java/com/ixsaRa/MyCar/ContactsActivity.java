/*
 * Shows every contact record in a list and, on the add button, hands over to the contact form in
 * place of itself.
 */
package com.ixsaRa.MyCar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

/**
 * Lists the saved contacts, one row per field (name, field and value), and opens
 * AgregarContactoActivity to add one.
 */
public class ContactsActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    private DataBaseManager manager;
    SimpleCursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        findViewById(R.id.btnAgregarContacto).setOnClickListener(this);

        manager = new DataBaseManager(this);
        // The cursor carries every column of the "contacto" rows, including the _id that
        // SimpleCursorAdapter requires; the three columns map in order onto the row layout's
        // views, so nombre lands in the view named detalle_tipoDeDato.
        String[] from = new String[]{"nombre", "tipoDeDato", "dato"};
        int[] to = new int[]{R.id.detalle_tipoDeDato, R.id.detalleKm, R.id.detalle_nota};
        // Flag 0 registers no content observer, so the list keeps the rows as they were when the
        // screen was created.
        adapter = new SimpleCursorAdapter(this, R.layout.detalle_activity,
                manager.listarContactos(), from, to, 0);
        ((ListView) findViewById(R.id.listContactos)).setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, AgregarContactoActivity.class));
        finish();
    }
}
