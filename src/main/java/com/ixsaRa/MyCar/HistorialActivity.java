/*
 * Lists every history row stored for one car, taking the car name from the launching Intent and
 * querying DataBaseManager.filtrarPorNombre. It uses the same side menu as the other list screens.
 * Tapping a row opens ListByTipeActivity with that row's id, name, type and kilometers. The add
 * button opens AgregarActivity with the car's extras. Both paths finish this activity, so the car
 * context travels only in Intent extras. The cursor field is opened in onCreate, bound to the
 * adapter, and closed in onDestroy.
 */
package com.ixsaRa.MyCar;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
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
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

public class HistorialActivity extends Activity implements View.OnClickListener {
	private ListView ListaMenu;
	private EditText etBuscar;
	private TextView txtListarPatente,txtListarMarcaYModelo,txtListarModelo,txtListarKm;
	private Button btnAdd;
	private ListView listLista;
	private DataBaseManager manager;
	SimpleCursorAdapter adapter;
	/**
	 * Backs the list adapter from onCreate until onDestroy closes it; the click handler reads rows
	 * through a separate local reference.
	 */
	private Cursor cursor; 
	private InterstitialAd interstitial;
    /*
     * Logcat tag
     */
    private static final String TAG = "ExampleActivity";

    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    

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
		        // Each position indexes the menuLateral array, so reordering that resource changes
		        // where an entry leads; unmatched positions do nothing.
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
		        		// The email chooser is the only entry that leaves this activity open.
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


		// btnAdd is the only view registered with this listener, so onClick does not check which
		// view was pressed.
		btnAdd=(Button)findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(this);




		String str_id=getIntent().getStringExtra("str_id");
		String nombre=getIntent().getStringExtra("nombre");
		String tipo=getIntent().getStringExtra("tipo");
		String marcaYModelo=getIntent().getStringExtra("marcaYModelo");
		String km=getIntent().getStringExtra("km");
		String fecha=getIntent().getStringExtra("fecha");
		String nota=getIntent().getStringExtra("nota");
		String kilometros=getIntent().getStringExtra("kilometros");



		txtListarMarcaYModelo.setText(marcaYModelo);
		// The header shows the "kilometros" extra; "km" is only forwarded onward.
		txtListarKm.setText(kilometros);
		txtListarPatente.setText(nombre);


		listLista = (ListView) findViewById(R.id.listLista);
		manager = new DataBaseManager(this);


		// Columns and view ids pair by index: tipoDeDato to detalle_tipoDeDato, kilometros to
		// detalleKm, dato to detalle_nota, fecha to txtListarFecha. The query must also return
		// "_id" for the cursor adapter.
		String[] from = new String[] { "tipoDeDato",
				"kilometros","dato","fecha"};
		int[] to = new int[] { R.id.detalle_tipoDeDato,R.id.detalleKm,R.id.detalle_nota,R.id.txtListarFecha };

		// The car's maintenance history, as Tab2 lists it.
		cursor = manager.filtrarPorNombre(nombre);
		adapter =  new SimpleCursorAdapter(this, R.layout.detalle_activity, cursor, from, to,0);

		listLista.setAdapter(adapter);


		listLista.setOnItemClickListener(new AdapterView.OnItemClickListener (){



			@Override
			public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
				// The adapter hands back its shared cursor already moved to the tapped row, so the
				// column reads below take that row's values.
				Cursor cursor = (Cursor) listView.getItemAtPosition(position);
				String str_id=cursor.getString(cursor.getColumnIndexOrThrow("_id"));
				String nombre=cursor.getString(cursor.getColumnIndexOrThrow("nombre"));
				String marcaYModelo=getIntent().getStringExtra("marcaYModelo");
				// km and marcaYModelo come from this screen's Intent, while tipoDeDato and
				// kilometros come from the tapped row, so the next screen gets the row's kilometer
				// value.
				String km2=getIntent().getStringExtra("km");
				String tipo=cursor.getString(cursor.getColumnIndexOrThrow("tipoDeDato"));
				String kilometros=cursor.getString(cursor.getColumnIndexOrThrow("kilometros"));

				Intent intent = new Intent(HistorialActivity.this, ListByTipeActivity.class);
				// The row id is sent under the key "str_id2", not "str_id".
				intent.putExtra("str_id2", str_id);
				intent.putExtra("nombre", nombre);
				intent.putExtra("tipoDeDato", tipo);
				intent.putExtra("km", km2);
				intent.putExtra("marcaYModelo", marcaYModelo);
				intent.putExtra("kilometros", kilometros);
				startActivity(intent);
				finish();
			}
		});

	}
	

	  public void displayInterstitial() {
	    if (interstitial.isLoaded()) {
	    }
	  }

	
	
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... key) {

			return null;
		}
		@Override
		protected void onPreExecute() {
			Toast.makeText(getApplicationContext(),"Loading data...", Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onPostExecute(Void result) {
			adapter.changeCursor(cursor);
		}
	}

	@Override
	protected void onDestroy() {
		// Closing here releases the query opened in onCreate; the adapter still refers to it, but
		// the activity is being torn down.
		cursor.close();

		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		String nombre=getIntent().getStringExtra("nombre");
		String marcaYModelo=getIntent().getStringExtra("marcaYModelo");
		String km=getIntent().getStringExtra("km");
		String tipoDeDato=getIntent().getStringExtra("tipoDeDato");
		String str_id=getIntent().getStringExtra("str_id");
		String kilometros=getIntent().getStringExtra("kilometros");
		// Forwards the car's extras, including any tipoDeDato and km this screen was launched
		// with.
		Intent intent = new Intent(this, AgregarActivity.class);
		intent.putExtra("marcaYModelo", marcaYModelo);
		intent.putExtra("str_id", str_id);
		intent.putExtra("nombre", nombre);
		intent.putExtra("kilometros", kilometros);
		intent.putExtra("km", km);
		intent.putExtra("tipoDeDato", tipoDeDato);
		// finish only marks the activity to close, so the startActivity that follows still
		// launches AgregarActivity.
		finish();
		startActivity(intent);
		finish();
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Returning true consumes the up press so the superclass does not handle it.
		case android.R.id.home:
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
