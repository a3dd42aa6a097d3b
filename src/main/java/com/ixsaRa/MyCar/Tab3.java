/*
 * Lists one car's alerts, picked by the nombre extra, and opens EditarAlertaActivity for a tapped
 * alert, then finishes itself. It reuses the detalle_activity row layout and slides its content in
 * from the left. The alerts cursor stays with the adapter until a row is tapped or the screen is
 * destroyed.
 */
package com.ixsaRa.MyCar;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

public class Tab3 extends Activity implements View.OnClickListener {

    private DataBaseManager manager;

    SimpleCursorAdapter adapter;

    private EditText etBuscar;
    private Cursor cursor;
    private ListView listAlertas;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab3);

        View content = findViewById(android.R.id.content);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_in_left);
        animation.setDuration(1000);
        content.startAnimation(animation);

        final String nombre = getIntent().getStringExtra("nombre");
        String tipoDeDato = getIntent().getStringExtra("tipoDeDato");
        listAlertas = (ListView)findViewById(R.id.listAlertas);
        manager = new DataBaseManager(this);

        String[] from = new String[]{
                "tipoDeAlerta", "fechaAlerta", "notaAlerta"
        };

        // The reused row layout has views named for other data that now hold alert fields:
        // tipoDeAlerta goes to txtListarFecha, fechaAlerta to detalleKm and notaAlerta to
        // detalle_nota.
        int[] to = new int[]{
             R.id.txtListarFecha, R.id.detalleKm,  R.id.detalle_nota
        };
        cursor = manager.listarAlertas(nombre);

        manager.buscarPorNombre(nombre);

        // The adapter is set even when the alerts cursor is empty, which leaves the list blank.
        adapter = new SimpleCursorAdapter(this, R.layout.detalle_activity, cursor, from, to, 0);
        listAlertas.setAdapter(adapter);
        listAlertas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
               @Override
               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                   // Every value is copied out of the row before changeCursor(null) below releases
                   // the cursor, because reading it afterwards would hit a closed cursor.
                   Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                   String str_id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                   String nombre = cursor.getString(cursor.getColumnIndexOrThrow("nombre2"));
                   String tipoDeAlerta = cursor.getString(cursor.getColumnIndexOrThrow("tipoDeAlerta"));
                   String kmAuto = cursor.getString(cursor.getColumnIndexOrThrow("kmAuto"));
                   String kmAlerta = cursor.getString(cursor.getColumnIndexOrThrow("kmAlerta"));
                   String notaAlerta = cursor.getString(cursor.getColumnIndexOrThrow("notaAlerta"));
                   String fechaAlerta = cursor.getString(cursor.getColumnIndexOrThrow("fechaAlerta"));
                   String marcaYModelo = getIntent().getStringExtra("marcaYModelo");
                   String tipoDeDato = getIntent().getStringExtra("tipoDeDato");


                   // The row's _id and nombre2 columns go out under the keys str_id2 and nombre2.
                   // marcaYModelo and tipoDeDato are forwarded from this screen's own intent, not
                   // from the row.
                   Intent intent = new Intent(Tab3.this, EditarAlertaActivity.class);
                   intent.putExtra("str_id2", str_id);
                   intent.putExtra("kmAuto", kmAuto);
                   intent.putExtra("kmAlerta", kmAlerta);
                   intent.putExtra("nombre2", nombre);
                   intent.putExtra("fechaAlerta", fechaAlerta);
                   intent.putExtra("notaAlerta", notaAlerta);
                   intent.putExtra("tipoDeAlerta", tipoDeAlerta);
                   intent.putExtra("marcaYModelo", marcaYModelo);
                   intent.putExtra("tipoDeDato", tipoDeDato);

                   startActivity(intent);
                   // finish() drops this list, so the adapter lets go of its cursor, closing it,
                   // and its alerts are only queried again when it is started anew.
                   adapter.changeCursor(null);
                   finish();


               }});



    }

    @Override
    protected void onDestroy() {
        // Closes the alerts cursor when the screen ends. After a tap, the adapter has already
        // released it through changeCursor(null).
        cursor.close();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }
}
