/*
 * Lists every record of one car, picked by the nombre extra, showing type, kilometres, data and
 * date in each row, with the content sliding in from the left over 1000 ms.
 */
package com.ixsaRa.MyCar;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ListView;

public class Tab2 extends Activity implements View.OnClickListener {

    private DataBaseManager manager;

    SimpleCursorAdapter adapter;

    private EditText etBuscar;
    private Cursor cursor;
    private ListView listaCuidado;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab2);

        View content = findViewById(android.R.id.content);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_in_left);
        animation.setDuration(1000);
        content.startAnimation(animation);

        final String nombre = getIntent().getStringExtra("nombre");

        listaCuidado = (ListView) findViewById(R.id.listaCuidado);
        manager = new DataBaseManager(this);

        // Columns pair with views by position: tipoDeDato to detalle_tipoDeDato, kilometros to
        // detalleKm, dato to detalle_nota and fecha to txtListarFecha.
        String[] from = new String[]{
                "tipoDeDato", "kilometros", "dato", "fecha"
        };

        int[] to = new int[]{
                R.id.detalle_tipoDeDato,
                R.id.detalleKm,
                R.id.detalle_nota,
                R.id.txtListarFecha
        };

        cursor = manager.filtrarPorNombre(nombre);

            // The adapter is set even for an empty cursor, in which case the list simply shows no
            // rows. The cursor stays open until onDestroy closes it.
            adapter = new SimpleCursorAdapter(this, R.layout.detalle_activity, cursor, from, to, 0);
            listaCuidado.setAdapter(adapter);


    }


    @Override
    protected void onDestroy() {
        cursor.close();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }
}
