/*
 * Shows the rows that DataBaseManager.gastosPorMes returns for the launching Intent's "nombre"
 * extra, binding each row's fecha and precio into the gastos row layout under a header filled from
 * the same Intent. onCreate wires the side menu, the list, two buttons and an interstitial ad. The
 * list and button handlers copy Intent extras and cursor columns into a new Intent, start it and
 * finish this activity, so state moves between screens only through extras. The cursor field
 * opened in onCreate stays open for the adapter and is closed in onDestroy.
 */
package com.ixsaRa.MyCar;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ListarGastosActivity extends Activity implements View.OnClickListener{

	/**
	 * Side menu whose entries come from R.array.menuLateral; the click handler below maps each
	 * position to a destination, so the array's order and the switch must be changed together.
	 */
	private ListView ListaMenu;
	private Button btn_add, btnActualizarKm, btnPorTipo;
	private EditText etBuscar;
	private ListView listLista;
	private TextView txtListarMarcaYModelo, txtListarPatente,txtListarModelo,txtListarKm;
	private String txt_total,mes;
	private DataBaseManager manager;
	/**
	 * Result of gastosPorMes, opened in onCreate; the adapter reads rows straight from it and
	 * LoadDataTask hands it to the adapter again, so it stays open until onDestroy closes it.
	 */
	private Cursor cursor;
	private int total;
	/**
	 * Created only when the query returns at least one row; when the result is empty this stays
	 * null and no adapter is set on the list.
	 */
	SimpleCursorAdapter adapter;
	
	private InterstitialAd interstitial;
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	  private static final String TAG = "ExampleActivity";
  	
	
	@Override
	public void onCreate(Bundle savedInstanceState)	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab1);
		

		ListaMenu = (ListView) findViewById(R.id.listView1);
		String[] listaMenu = getResources().getStringArray(R.array.menuLateral);
		ListaMenu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listaMenu));

		
	        ListaMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	                // Positions 0-3, 5 and 6 start an activity and finish this one, so Back will
	                // not return here; position 4 opens an email chooser and keeps this activity;
	                // any other position does nothing.
	                switch (position) {
	                case 0:
	                   Intent home = new Intent(getApplicationContext(),InicioActivity.class);
	                   startActivity(home);
	                   finish();
	                   break;
	                case 1:
	                   Intent autos = new Intent(getApplicationContext(),MainActivity.class);
	                   startActivity(autos);
	                   finish();
			           break;
	                case 2:
	                   Intent contacts = new Intent(getApplicationContext(),ContactsActivity.class);
	                   startActivity(contacts);
				       finish();
	                   break;
	                case 3:
	                   Intent blog = new Intent(getApplicationContext(), blog.class);
	                   startActivity(blog);
					   finish();
	                   break;
	                case 4:
	                   Intent email = new Intent(Intent.ACTION_SEND);
	                   email.putExtra(Intent.EXTRA_EMAIL, new String[]{ "contacto@mail.example"});      
	                   email.putExtra(Intent.EXTRA_SUBJECT, "desde Mi Auto");
	                   email.setType("message/rfc822");
	                   startActivity(Intent.createChooser(email, "Choose an Email client :"));
	                   break;
	                case 5:
	                   Intent ayuda = new Intent(getApplicationContext(),AyudaActivity.class);
	                   startActivity(ayuda);
	                   finish();
	                   break;

	                  case 6:
	                  Intent info = new Intent(getApplicationContext(),InfoActivity.class);
	                  startActivity(info);
	                  finish();
	                  break;
	                }
	            }
	        });

		
		// Shows the up arrow; onOptionsItemSelected consumes its android.R.id.home click and
		// returns true without starting any activity.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		
		txtListarMarcaYModelo = (TextView) findViewById(R.id.txtListarMarcaYModelo2);
		txtListarModelo = (TextView) findViewById(R.id.txtListarModelo2);
		txtListarKm = (TextView) findViewById(R.id.txtListarKm2);
		txtListarPatente = (TextView) findViewById(R.id.txtListarPatente2);
		
		
		// Both buttons send their clicks to onClick, which tells them apart by view id.
		btnActualizarKm = (Button) findViewById(R.id.btnActualizarKm);
		btnActualizarKm.setVisibility(View.VISIBLE);
		btnActualizarKm.setOnClickListener(this);
		btnPorTipo = (Button) findViewById(R.id.btnPorTipo);
		btnPorTipo.setVisibility(View.VISIBLE);
		btnPorTipo.setOnClickListener(this);
		
		// Of these extras only marcaYModelo, kilometros and nombre reach the header views below;
		// onClick and the row handler read the Intent again when they run.
		String str_id = getIntent().getStringExtra("str_id");
		String patente = getIntent().getStringExtra("nombre");
		String tipo = getIntent().getStringExtra("tipo");
		String dato = getIntent().getStringExtra("tipoDeDato");
		String fecha = getIntent().getStringExtra("fecha");
		String nota = getIntent().getStringExtra("nota");
		String marcaYModelo = getIntent().getStringExtra("marcaYModelo");
		String kilometros = getIntent().getStringExtra("kilometros");
		
		
		txtListarMarcaYModelo.setText(marcaYModelo);
		txtListarKm.setText(kilometros);
		txtListarPatente.setText(patente);
		
		listLista = (ListView) findViewById(R.id.listLista);
	
		manager = new DataBaseManager(this);
		
		// Columns shown in each expense row
		String[] from = new String[] {"fecha", "precio" };
		
		// Paired with from by index: fecha fills txtgastosFecha and precio fills txtgastosPrecio,
		// so both arrays must keep the same length and order.
		int[] to = new int[] {R.id.txtgastosFecha, R.id.txtgastosPrecio};
		
		// Rows are selected by the nombre extra; with zero rows no adapter is attached and only
		// the sinGastos toast shows, leaving the list empty.
		cursor = manager.gastosPorMes(patente);
		if (cursor.getCount()!=0){
			cursor.moveToFirst();
			String mesEntero = cursor.getString(cursor.getColumnIndexOrThrow("fecha"));
			String mes = TextUtils.substring(mesEntero, 4, 7);
			// Flags 0 register no content observer, so the list shows the cursor as queried here,
			// and the cursor has to stay open while the adapter uses it.
			adapter = new SimpleCursorAdapter(this, R.layout.gastos, cursor, from, to, 0);
			listLista.setAdapter(adapter);
		}
		else{
			Toast.makeText(getBaseContext(), getResources().getString(R.string.sinGastos),Toast.LENGTH_LONG).show();
		}
		
	
		listLista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                
                // A cursor adapter returns its shared cursor moved to the clicked row, so the
                // column reads below come from that row.
                Cursor cursor = 
                        (Cursor)listView.getItemAtPosition(position);
                
                // getColumnIndex returns -1 rather than throwing when a column is absent, so
                // nombre, tipoDeDato and fecha must be among the columns gastosPorMes selects.
                String nombre = 
                          cursor.getString(
                                  cursor.getColumnIndex(
                                          "nombre"));
                String tipoDeDato = 
                        cursor.getString(
                                cursor.getColumnIndex(
                                        "tipoDeDato"));
                String dato = getIntent().getStringExtra("dato");
                String fecha = 
                        cursor.getString(
                                cursor.getColumnIndex(
                                        "fecha"));
                
                String nota = getIntent().getStringExtra("nota");
                // Read back from the header, which onCreate filled from the marcaYModelo extra.
                String marcaYModelo = txtListarMarcaYModelo.getText().toString();
                String km = getIntent().getStringExtra("km");
                String kilometros = getIntent().getStringExtra("kilometros");
                
                
                // The detail screen gets the clicked row's nombre, tipoDeDato and fecha plus the
                // dato, km and kilometros extras passed through unchanged; this activity then
                // finishes.
                Intent gastosDetalle = 
                         new Intent(ListarGastosActivity.this, 
                                 GastosDetalle.class);
                
                gastosDetalle.putExtra("nombre", nombre);
                gastosDetalle.putExtra("tipoDeDato", tipoDeDato);
                gastosDetalle.putExtra("marcaYModelo", marcaYModelo);
                gastosDetalle.putExtra("dato", dato);
                gastosDetalle.putExtra("km", km);
                gastosDetalle.putExtra("fecha",fecha);
                gastosDetalle.putExtra("kilometros", kilometros);
                startActivity(gastosDetalle);
                finish();
            }
        });
	
		

		
	    // An interstitial is requested with AD_UNIT_ID each time onCreate runs; the listener
	    // forwards onAdLoaded to displayInterstitial.
	    interstitial = new InterstitialAd(this); 
	    interstitial.setAdUnitId(AD_UNIT_ID); 
	    AdView adView = (AdView)this.findViewById(R.id.adView);
	    
	    AdRequest adRequest = new AdRequest.Builder().build();

	    interstitial.loadAd(adRequest);

	    interstitial.setAdListener(new AdListener() {
	      @Override
	      public void onAdLoaded() {
	       displayInterstitial();
	      }
	    });
	    
		
	}
	
	  public void displayInterstitial() {
	    if (interstitial.isLoaded()) {
	    }
	}
	  
	  
	  @Override
	  protected void onDestroy() {
	      // Closes the query cursor only when the activity is destroyed, because the list adapter
	      // reads rows from it for as long as the list is on screen.
	      cursor.close();
	      super.onDestroy();
	  }
	  
	  
	  /**
	   * Toasts before running, does no background work, then in onPostExecute hands the cursor
	   * field to the adapter through changeCursor; adapter is non-null only after a non-empty
	   * query in onCreate.
	   */
	  private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		    
		    @Override
		    protected Void doInBackground(Void... arg0) {
		        
		        return null;
		    }

		    @Override
		    protected void onPreExecute() {
		        Toast.makeText(getApplicationContext(), "Loading data...", 
		                Toast.LENGTH_SHORT).show();
		    }

		    protected void onPostExecute(Void result) {
		        adapter.changeCursor(cursor);
		    }

		}
	  
	@Override
	public void onClick(View v) {
		
		String str_id = getIntent().getStringExtra("str_id");
		String patente = getIntent().getStringExtra("nombre");
		String km = getIntent().getStringExtra("km");
		String marcaYModelo = getIntent().getStringExtra("marcaYModelo");
		String fecha = getIntent().getStringExtra("fecha");
		String nota = getIntent().getStringExtra("nota");
		String fechaAuto = getIntent().getStringExtra("fecha");
		String kilometros = getIntent().getStringExtra("kilometros");

		
		// btnActualizarKm and btnPorTipo lead on; any other view id falls to default and does
		// nothing.
		switch (v.getId()) {

		// Opens the by-type list with the nombre, marcaYModelo, str_id and kilometros extras it
		// reads for its query and header, and finishes this one so the two lists replace each
		// other rather than stacking.
		case R.id.btnPorTipo:
			Intent porTipo = new Intent(this, ListarGastosPorTipo.class);
			porTipo.putExtra("nombre", patente);
			porTipo.putExtra("marcaYModelo", marcaYModelo);
			porTipo.putExtra("str_id", str_id);
			porTipo.putExtra("kilometros", kilometros);
			startActivity(porTipo);
			finish();
			break;
		
		case R.id.btnActualizarKm:

			// The km extra is forwarded under the key dato while kilometros keeps its own key, and
			// fechaAuto carries this Intent's fecha; the activity finishes after starting the
			// update screen.
			Intent actualizarKm = new Intent(this, ActualizarKmActivity.class);
			actualizarKm.putExtra("nombre", patente);
			actualizarKm.putExtra("dato", km);
			actualizarKm.putExtra("marcaYModelo", marcaYModelo);
			actualizarKm.putExtra("nota", nota);
			actualizarKm.putExtra("str_id", str_id);
			actualizarKm.putExtra("fecha", fechaAuto);
			actualizarKm.putExtra("kilometros", kilometros);
		
			startActivity(actualizarKm);
			finish();
			break;
			
			default:
			break;
		}
		
	}
	  
	
	
	  @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        switch (item.getItemId()) {

	          // Returning true marks the up click as handled so the superclass never sees it;
	          // every other item goes to super.
	          case android.R.id.home:
	              return true;
	          default:
	              return super.onOptionsItemSelected(item);
	        }
	    }

}
