/*
 * Shows the records of one car filtered by a single data type. onCreate reads the car name,
 * brand-and-model, data value and data type from the launching intent, fills the header views, and
 * binds the rows returned by DataBaseManager.filtrarPorTipoDeDato to the list through a
 * SimpleCursorAdapter. Tapping a row sends that row's columns to EditarActividadActivity. The add
 * button sends values from the shared cursor field and this intent to AgregarActivity, and both
 * paths close this screen. The same cursor field backs the adapter, the add button and onDestroy,
 * so it must stay the adapter's cursor while the list is shown.
 */
package com.ixsaRa.MyCar;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

public class ListByTipeActivity extends Activity implements View.OnClickListener {

	private EditText etBuscar;
	private ListView listLista;
	private ListView ListaMenu;
	private Cursor cursor;
	private TextView txtListarMarcaYModelo;
	private TextView txtListarModelo;
	private TextView txtListarKm;
	private TextView txtListarPatente;
	private DataBaseManager manager;
	private Button btnActualizarKm;
	private Button btnAdd;
	SimpleCursorAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		
		
		//MENU DESPLEGABLE
        ListaMenu = (ListView) findViewById(R.id.listView1);
		String[] listaMenu = getResources().getStringArray(R.array.menuLateral);
		ListaMenu.setAdapter(new ArrayAdapter(this,
				android.R.layout.simple_list_item_1, listaMenu));
		// Positions follow the order of the menuLateral string array: 0 home, 1 car list, 2
		// contacts, 3 blog, 4 email, 5 help and 6 info, and any other position does nothing. Every
		// choice except email finishes this screen, so backing out of the email chooser returns
		// here.
		ListaMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					Intent home = new Intent(getApplicationContext(),
							InicioActivity.class);
					startActivity(home);
					 finish();
					break;
				case 1:
					Intent autos = new Intent(getApplicationContext(),
							MainActivity.class);
					startActivity(autos);
					 finish();
					break;
				case 2:
					Intent contacts = new Intent(getApplicationContext(),
							ContactsActivity.class);
					startActivity(contacts);
					 finish();
					break;
				case 3:
					Intent blog = new Intent(getApplicationContext(),
							com.ixsaRa.MyCar.blog.class);
					startActivity(blog);
					 finish();
					break;
				case 4:
					// ACTION_SEND with the message/rfc822 type targets apps that accept mail
					// messages. The recipient is passed as a one-element array because EXTRA_EMAIL
					// expects a String array.
					Intent email = new Intent(Intent.ACTION_SEND);
					email.putExtra(Intent.EXTRA_EMAIL,
							new String[] { "contacto@mi-auto.example" });
					email.putExtra(Intent.EXTRA_SUBJECT, "desde Mi Auto");
					email.setType("message/rfc822");
					startActivity(Intent.createChooser(email,
							"Choose an Email client :"));
					break;
				case 5:
					Intent ayuda = new Intent(getApplicationContext(),
							AyudaActivity.class);
					startActivity(ayuda);
					 finish();
					break;
					
				case 6:
					Intent info = new Intent(getApplicationContext(),
							InfoActivity.class);
					startActivity(info);
					 finish();
					break;
					
				}
			}
		});

		// The Up arrow is shown, but onOptionsItemSelected consumes it without navigating.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		txtListarMarcaYModelo = (TextView) findViewById(R.id.txtListarMarcaYModelo2);
		txtListarModelo = (TextView) findViewById(R.id.txtListarModelo2);
		txtListarKm = (TextView) findViewById(R.id.txtListarKm2);
		txtListarPatente = (TextView) findViewById(R.id.txtListarPatente2);
        
		String str_id2 = getIntent().getStringExtra("str_id2");
		String nombre = getIntent().getStringExtra("nombre");
		String tipo = getIntent().getStringExtra("tipo");
		String tipoDeDato = getIntent().getStringExtra("tipoDeDato");
		String dato = getIntent().getStringExtra("dato");
		String fecha = getIntent().getStringExtra("fecha");
		String nota = getIntent().getStringExtra("nota");
		String marcaYModelo = getIntent().getStringExtra("marcaYModelo");

		// The dato extra is shown in the kilometre view and nombre in the plate view. A missing
		// extra is null, which TextView.setText shows as empty text.
		txtListarMarcaYModelo.setText(marcaYModelo);
		txtListarKm.setText(dato);
		txtListarPatente.setText(nombre);

		listLista = (ListView) findViewById(R.id.listLista);
		btnAdd = (Button) findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(this);

		manager = new DataBaseManager(this);
		// from and to are paired by position: tipoDeDato, kilometros, dato and fecha go into
		// detalle_tipoDeDato, detalleKm, detalle_nota and txtListarFecha. Keep both arrays the
		// same length and order.
		String[] from = new String[] { "tipoDeDato", "kilometros", "dato",
				"fecha" };
		int[] to = new int[] { R.id.detalle_tipoDeDato, R.id.detalleKm,
				R.id.detalle_nota, R.id.txtListarFecha };

		// Rows are filtered by both the data type and the car name from the intent.
		// SimpleCursorAdapter needs an _id column, and the handlers below also read nombre and
		// nota, so the query must return those columns.
		cursor = manager.filtrarPorTipoDeDato(tipoDeDato, nombre);

		// Flag 0 means the adapter neither requeries nor watches the cursor for changes, so the
		// list shows the rows as they were when the screen opened.
		adapter = new SimpleCursorAdapter(this, R.layout.detalle_activity,
				cursor, from, to, 0);

		listLista.setAdapter(adapter);

		listLista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getItemAtPosition returns the adapter's cursor moved to the tapped row, so these
				// reads come from that row. getColumnIndexOrThrow throws IllegalArgumentException
				// if the query left a column out. The extra named dato carries the row's
				// tipoDeDato value.
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);
				String str_id = cursor.getString(cursor.getColumnIndexOrThrow("_id")); // id de autosDetalle
				String nombre = cursor.getString(cursor.getColumnIndexOrThrow("nombre")); // nombre de la matricula
				String dato = cursor.getString(cursor.getColumnIndexOrThrow("tipoDeDato")); // tipoDeDato
				String fecha = cursor.getString(cursor.getColumnIndexOrThrow("fecha")); // fecha
				String nota = cursor.getString(cursor.getColumnIndexOrThrow("nota")); // nota
				String marcaYModelo = getIntent().getStringExtra("marcaYModelo");
                String str_id2 = getIntent().getStringExtra("str_id2");//id de auto
				Intent intent = new Intent(ListByTipeActivity.this, EditarActividadActivity.class);
				intent.putExtra("str_id", str_id);
				intent.putExtra("nombre", nombre);
				intent.putExtra("dato", dato);
				intent.putExtra("fecha", fecha);
				intent.putExtra("nota", nota);
				intent.putExtra("marcaYModelo", marcaYModelo);
				startActivity(intent);
				 finish();
			}
		});
	}
           

	@Override
	protected void onDestroy() {
		// This is the cursor the adapter was built with, so closing it here releases the list's
		// data when the screen is destroyed.
		cursor.close();
		super.onDestroy();
	}
	

	@Override
	public void onClick(View v) {
            // Values come from whichever row the shared cursor is positioned on when the button is
            // pressed, not from a row the user picked. The km extra is forwarded under both km and
            // kilometros.
            String nombre = cursor.getString(cursor.getColumnIndexOrThrow("nombre"));
	        String marcaYModelo = getIntent().getStringExtra("marcaYModelo");
            String km = getIntent().getStringExtra("km");
            String tipoDeDato = cursor.getString(cursor.getColumnIndexOrThrow("tipoDeDato"));
            String str_id = cursor.getString(cursor.getColumnIndexOrThrow("_id")); // id de autosDetalle
	        
			Intent i = new Intent(ListByTipeActivity.this, AgregarActivity.class);
			i.putExtra("marcaYModelo", marcaYModelo);
			i.putExtra("str_id", str_id);
			i.putExtra("nombre", nombre);
			i.putExtra("km", km);
			i.putExtra("kilometros", km);
			i.putExtra("tipoDeDato", tipoDeDato);
			finish();
			startActivity(i);
			finish();
	}

	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            // Returns true, consuming the Up press without starting or finishing any activity.
            // Other items go to the default handling.
            case android.R.id.home:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
	
}
