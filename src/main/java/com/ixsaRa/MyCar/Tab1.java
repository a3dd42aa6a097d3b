/*
 * Lists one car's expenses, picked by the nombre extra, as date and price rows, and opens
 * GastosDetalle for a tapped row. The content slides in from the left, and the rows come from
 * DataBaseManager.gastosPorMes. When that query is empty, a long toast appears and the list gets
 * no adapter. The cursor is opened once in onCreate and closed in onDestroy.
 */
package com.ixsaRa.MyCar;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

public class Tab1 extends Activity implements View.OnClickListener {

    private DataBaseManager manager;

    SimpleCursorAdapter adapter;

    private EditText etBuscar;
    private Cursor cursor;
    private ListView listaGasto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab1);

        View content = findViewById(android.R.id.content);
        // Uses the platform slide-in-from-left animation, stretched to 1000 ms, on the whole
        // content view.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_in_left);
        animation.setDuration(1000);
        content.startAnimation(animation);

        // Name of the car whose expenses are listed; it is the only key passed to the query.
        final String nombre = getIntent().getStringExtra("nombre");
        listaGasto = (ListView)findViewById(R.id.listaGasto);
        manager = new DataBaseManager(this);

        String[] from = new String[] {
                "fecha", "precio"
        };

        int[] to = new int[]{
                R.id.txtgastosFecha,
                R.id.txtgastosPrecio
        };

        cursor = manager.gastosPorMes(nombre);

        // The adapter and click listener are created only when the query has rows, so an empty
        // result leaves the list without an adapter.
        if (cursor.getCount() != 0) {

            cursor.moveToFirst();
            String fecha = cursor.getString(cursor.getColumnIndexOrThrow("fecha"));
            final String chars = TextUtils.substring(fecha, 4, 9);

            adapter = new SimpleCursorAdapter(this, R.layout.gastos, cursor, from, to, 0);
            listaGasto.setAdapter(adapter);
            listaGasto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // nombre, tipoDeDato, fecha and kilometros come from the tapped row. dato, km
                    // and precio come from the intent that opened this tab, and marcaYModelo is
                    // read from its tipoDeDato extra. getColumnIndex returns -1 for a missing
                    // column instead of throwing.
                    Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                    String nombre = cursor.getString(cursor.getColumnIndex("nombre"));
                    String tipoDeDato = cursor.getString(cursor.getColumnIndex("tipoDeDato"));
                    String dato = getIntent().getStringExtra("dato");
                    String fecha = cursor.getString(cursor.getColumnIndex("fecha"));
                    String nota = getIntent().getStringExtra("nota");
                    String marcaYModelo = getIntent().getStringExtra("tipoDeDato");
                    String km = getIntent().getStringExtra("km");
                    String kilometros = cursor.getString(cursor.getColumnIndex("kilometros"));
                    String precio = getIntent().getStringExtra("precio");

                    Intent intent = new Intent(Tab1.this, GastosDetalle.class);
                    intent.putExtra("nombre", nombre);
                    intent.putExtra("tipoDeDato", tipoDeDato);
                    intent.putExtra("marcaYModelo", marcaYModelo);
                    intent.putExtra("dato", dato);
                    intent.putExtra("km", km);
                    intent.putExtra("fecha", fecha);
                    intent.putExtra("kilometros", kilometros);
                    intent.putExtra("precio", precio);

                    // This screen is not finished, so back from the detail returns to the same
                    // list.
                    startActivity(intent);
                }
            });
        }
        else{
            Toast.makeText(getBaseContext(), getResources().getString(R.string.sinGastos), Toast.LENGTH_LONG).show();
        }



       }

    @Override
    protected void onDestroy() {
        // Closes the cursor opened in onCreate, including an empty one that no adapter holds.
        cursor.close();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }
}
