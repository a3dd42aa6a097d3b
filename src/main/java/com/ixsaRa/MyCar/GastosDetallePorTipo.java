/*
 * Shows one car's expense records for a single expense type, using car details from the launching
 * Intent and rows returned by DataBaseManager.detalleGastosPorTipo. The side menu, the by-month
 * button, the update-km button and each list row open another screen. Every one of those targets
 * except the email chooser also finishes this activity, so car context reaches the next screen
 * only through Intent extras. The cursor created in onCreate is kept in a field, backs the
 * SimpleCursorAdapter while the list is shown, and is closed in onDestroy.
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

public class GastosDetallePorTipo extends Activity implements View.OnClickListener {
	private ListView ListaMenu;
	private EditText etBuscar;
	private TextView txtListarPatente,txtListarMarcaYModelo,txtListarModelo,txtListarKm;
	private Button btnPorTipo,btn_add,btnActualizarKm;
	private ListView listLista;
	private DataBaseManager manager;
	SimpleCursorAdapter adapter;
	/**
	 * Opened in onCreate and handed to the adapter, so it must stay open for the list's lifetime;
	 * onDestroy closes it.
	 */
	private Cursor cursor;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);

		ListaMenu = (ListView) findViewById(R.id.listView1);
		String[] listaMenu = getResources().getStringArray(R.array.menuLateral);
		ListaMenu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listaMenu));
		ListaMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		        // The position is an index into the menuLateral string array, so the order of that
		        // array decides each destination; a position outside 0–6 matches no case and does
		        // nothing.
		        switch(position) {
		        case 0:
		        	Intent home=new Intent(getApplicationContext(),InicioActivity.class);
		        	startActivity(home);
					finish();
		        	break;
		        case 1:
		        	Intent autos=new Intent(getApplicationContext(),MainActivity.class);
		        	startActivity(autos);
					finish();
		        	break;
		        case 2:
		        	Intent contacts=new Intent(getApplicationContext(),ContactsActivity.class);
		        	startActivity(contacts);
					finish();
		        	break;
		        case 3:
		        	Intent blog=new Intent(getApplicationContext(),blog.class);
		        	startActivity(blog);
					finish();
		        	break;
		        		// Unlike the other entries this does not call finish, so the user comes
		        		// back to this screen after the email chooser.
		        		case 4:
		        	//Correo
		            Intent email = new Intent(Intent.ACTION_SEND);  
		            email.putExtra(Intent.EXTRA_EMAIL, new String[]{
		            "contacto@mail.example"});  
		            email.putExtra(Intent.EXTRA_SUBJECT, "desde Mi Auto");
		            email.setType("message/rfc822");  
		            startActivity(Intent.createChooser(email, "Choose an Email client :")); 
		        	break;
		        case 5:
		        	Intent ayuda=new Intent(getApplicationContext(),AyudaActivity.class);
		        	startActivity(ayuda);
					finish();
		        	break;
		        case 6:
		        	Intent info=new Intent(getApplicationContext(),InfoActivity.class);
		        	startActivity(info);
					finish();
		        	break;
				}		    
			}
		});
		getActionBar().setDisplayHomeAsUpEnabled(true);

		txtListarMarcaYModelo=(TextView)findViewById(R.id.txtListarMarcaYModelo2);
		txtListarModelo=(TextView)findViewById(R.id.txtListarModelo2);
		txtListarKm=(TextView)findViewById(R.id.txtListarKm2);
		txtListarPatente=(TextView)findViewById(R.id.txtListarPatente2);


		btnActualizarKm=(Button)findViewById(R.id.btnActualizarKm);
		btnActualizarKm.setOnClickListener(this);
		btnPorTipo=(Button)findViewById(R.id.btnPorTipo);
		btnPorTipo.setOnClickListener(this);
		btnPorTipo.setVisibility(View.VISIBLE);
		// The layout's btnPorTipo is forced visible and given the listarPorMes label here; onClick
		// routes it to ListarGastosActivity.
		btnPorTipo.setText(R.string.listarPorMes);


		// Only nombre, tipoDeDato, marcaYModelo and kilometros are used below. The id is read
		// under the key "str_id2" here, while onClick reads "str_id".
		String str_id=getIntent().getStringExtra("str_id2");
		String nombre=getIntent().getStringExtra("nombre");
		String tipo=getIntent().getStringExtra("tipo");
		String tipoDeDato=getIntent().getStringExtra("tipoDeDato");
		String dato=getIntent().getStringExtra("dato");
		String fecha=getIntent().getStringExtra("fecha");
		String nota=getIntent().getStringExtra("nota");
		String km=getIntent().getStringExtra("km");
		String marcaYModelo=getIntent().getStringExtra("marcaYModelo");
		String kilometros=getIntent().getStringExtra("kilometros");


		txtListarMarcaYModelo.setText(marcaYModelo);
		// The header km comes from the "kilometros" extra, not from "km".
		txtListarKm.setText(kilometros);
		txtListarPatente.setText(nombre);


		listLista = (ListView) findViewById(R.id.listLista);
		manager = new DataBaseManager(this);

		// from and to pair by index: fecha, kilometros, tipoDeDato, precio and dato go to the
		// Fecha, km, Dato, Precio and Nota views. The cursor must also hold an "_id" column, which
		// CursorAdapter requires.
		String[] from = new String[] { "fecha",
				"kilometros", "tipoDeDato","precio","dato"};
		int[] to = new int[] { R.id.txtDetalleGastosFecha,R.id.txtDetalleGastoskm,R.id.txtDetalleGastosDato,R.id.txtDetalleGastosPrecio,R.id.txtDetalleGastosNota };

		// Filters by both the expense type and the car name taken from the extras.
		cursor = manager.detalleGastosPorTipo(tipoDeDato, nombre);



		// Flag 0 registers no content observer, so the list does not refresh itself when the table
		// changes while this screen is open.
		adapter =  new SimpleCursorAdapter(this, R.layout.detalle_gastos, cursor, from, to,0);

		listLista.setAdapter(adapter);




		listLista.setOnItemClickListener(new AdapterView.OnItemClickListener (){
			@Override
			public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
				// getItemAtPosition on a cursor adapter returns the shared cursor moved to that
				// row, so the reads below get the tapped row's values. This local shadows the
				// field.
				Cursor cursor = (Cursor) listView.getItemAtPosition(position);
				String str_id=cursor.getString(cursor.getColumnIndexOrThrow("_id"));
				String nombre=cursor.getString(cursor.getColumnIndexOrThrow("nombre"));
				String tipoDeDato1=cursor.getString(cursor.getColumnIndexOrThrow("tipoDeDato"));
				String fecha2=cursor.getString(cursor.getColumnIndexOrThrow("fecha"));
				String nota=cursor.getString(cursor.getColumnIndexOrThrow("nota"));
				String marcaYModelo2=getIntent().getStringExtra("marcaYModelo");
				String str_id2=getIntent().getStringExtra("str_id2");
				String kilometros=getIntent().getStringExtra("kilometros");
				// The row's tipoDeDato goes out under the key "dato". marcaYModelo and kilometros
				// are car-level values copied from this screen's own Intent, not from the row.
				Intent intent = new Intent(GastosDetallePorTipo.this, EditarActividadActivity.class);
				intent.putExtra("str_id", str_id);
				intent.putExtra("nombre", nombre);
				intent.putExtra("dato", tipoDeDato1);
				intent.putExtra("fecha", fecha2);
				intent.putExtra("nota", nota);
				intent.putExtra("marcaYModelo",marcaYModelo2);
				intent.putExtra("kilometros", kilometros);
				startActivity(intent);
				finish();
			}
		});



	}

	@Override
	protected void onDestroy() {
		cursor.close();
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		// The extras are read again on every click. "nota" is held as color and forwarded to
		// ActualizarKmActivity under "nota".
		String str_id=getIntent().getStringExtra("str_id");
		String nombre=getIntent().getStringExtra("nombre");
		String km=getIntent().getStringExtra("km");
		String marcaYModelo=getIntent().getStringExtra("marcaYModelo");
		String fecha2=getIntent().getStringExtra("fecha");
		String color=getIntent().getStringExtra("nota");
		String fecha=getIntent().getStringExtra("fecha");
		String kilometros=getIntent().getStringExtra("kilometros");
		int id=v.getId();
		switch(id) {
		// btnPorTipo lists by month, btnActualizarKm updates the km; other views are ignored.
		case R.id.btnPorTipo:
			Intent porMes=new Intent(this, ListarGastosActivity.class);
			porMes.putExtra("nombre", nombre);
			porMes.putExtra("marcaYModelo", marcaYModelo);
			porMes.putExtra("str_id", str_id);
			porMes.putExtra("kilometros", kilometros);
			startActivity(porMes);
			finish();
			break;
		case R.id.btnActualizarKm:
			Intent intent = 
					new Intent(this, ActualizarKmActivity.class);
			intent.putExtra("nombre", nombre);
			// The current km extra is passed to ActualizarKmActivity under the key "dato".
			intent.putExtra("dato", km);
			intent.putExtra("marcaYModelo",marcaYModelo);
			intent.putExtra("nota",color);
			intent.putExtra("str_id", str_id);
			intent.putExtra("fecha", fecha);
			intent.putExtra("kilometros", kilometros);
			startActivity(intent);
			finish();
			break;
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Returning true marks the up press as handled, so it never reaches the superclass.
		case android.R.id.home:
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
