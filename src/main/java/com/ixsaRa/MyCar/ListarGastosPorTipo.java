/*
 * Lists the rows that DataBaseManager.gastosPorTipo returns for the launching Intent's "nombre"
 * extra, showing each row's tipoDeDato and precio, and pairs with ListarGastosActivity: btnPorTipo
 * is relabelled with listarPorMes and swaps to that activity, whose own btnPorTipo swaps back. Row
 * clicks open GastosDetallePorTipo, btn_add opens AgregarGasto and btnActualizarKm opens
 * ActualizarKmActivity, each fed from this Intent's extras or the clicked row. Every navigation
 * except btn_add and the email menu entry finishes this activity. The query cursor is held in a
 * field for the adapter and closed in onDestroy.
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

public class ListarGastosPorTipo extends Activity implements View.OnClickListener {

	/**
	 * Side menu filled from R.array.menuLateral and wired with the same position switch as
	 * ListarGastosActivity, so the two copies and the array must change together.
	 */
	private ListView ListaMenu;
	private Button btn_add, btnActualizarKm, btnPorTipo;
	private EditText etBuscar;
	private ListView listLista;
	private TextView txtListarMarcaYModelo, txtListarPatente,txtListarModelo,txtListarKm;
	private String txt_total,mes;
	private DataBaseManager manager;
	/**
	 * Result of gastosPorTipo; it backs the adapter and is released only in onDestroy.
	 */
	private Cursor cursor;
	private int total;
	/**
	 * Set only when the query returns rows; an empty result leaves it null and the list without an
	 * adapter.
	 */
	SimpleCursorAdapter adapter;
	
	private InterstitialAd interstitial;
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	  private static final String TAG = "ExampleActivity";
  	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		

		ListaMenu = (ListView) findViewById(R.id.listView1);
		String[] listaMenu = getResources().getStringArray(R.array.menuLateral);
		ListaMenu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listaMenu));
		
	        ListaMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	                // Positions 0-3, 5 and 6 replace this activity with another; 4 opens an email
	                // chooser on top of it; other positions are ignored.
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
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		txtListarMarcaYModelo = (TextView) findViewById(R.id.txtListarMarcaYModelo2);
		txtListarModelo = (TextView) findViewById(R.id.txtListarModelo2);
		txtListarKm = (TextView) findViewById(R.id.txtListarKm2);
		txtListarPatente = (TextView) findViewById(R.id.txtListarPatente2);
		
		btnActualizarKm = (Button) findViewById(R.id.btnActualizarKm);
		btnActualizarKm.setOnClickListener(this);
		// btn_add is wired only on this screen, not in ListarGastosActivity; onClick opens
		// AgregarGasto for it.
		btn_add = (Button) findViewById(R.id.btn_add);
		btn_add.setOnClickListener(this);
		
		
		btnPorTipo = (Button) findViewById(R.id.btnPorTipo);
		btnPorTipo.setOnClickListener(this);
		// Made visible and relabelled with listarPorMes, since on this screen the button leads
		// back to the by-month list.
		btnPorTipo.setVisibility(View.VISIBLE);
		btnPorTipo.setText(R.string.listarPorMes);
		
		
		// Only marcaYModelo, kilometros and nombre are shown below; onClick and the row handler
		// read the Intent again when they run.
		String str_id = getIntent().getStringExtra("str_id");
		String patente = getIntent().getStringExtra("nombre");
		String tipo = getIntent().getStringExtra("tipo");
		String dato = getIntent().getStringExtra("tipoDeDato");
		String km = getIntent().getStringExtra("km");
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
		String[] from = new String[] {"tipoDeDato", "precio" };
		
		// Paired with from by index, so the tipoDeDato column is shown in the view with id
		// txtgastosFecha and precio in txtgastosPrecio.
		int[] to = new int[] {R.id.txtgastosFecha, R.id.txtgastosPrecio};
		
		// Rows are selected by the nombre extra; an empty result attaches no adapter and shows the
		// sinGastos toast instead.
		cursor = manager.gastosPorTipo(patente);
		if (cursor.getCount()!=0){
					cursor.moveToFirst();
			// getColumnIndexOrThrow throws IllegalArgumentException if gastosPorTipo does not
			// select a fecha column, so that column must stay in the query even though the list
			// does not display it.
			String mesEntero = cursor.getString(cursor.getColumnIndexOrThrow("fecha"));
			String mes = TextUtils.substring(mesEntero, 4, 7);
			// Flags 0 register no content observer; the adapter reads from the cursor field, which
			// therefore must stay open while the list is shown.
			adapter = new SimpleCursorAdapter(this, R.layout.gastos, cursor, from, to, 0);
			listLista.setAdapter(adapter);	
		}
		else{
			Toast.makeText(getBaseContext(), getResources().getString(R.string.sinGastos),Toast.LENGTH_LONG).show();
		}
		
		listLista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                
                // The adapter returns its cursor moved to the clicked row, so the reads below take
                // that row's nombre, tipoDeDato and fecha; getColumnIndex gives -1 instead of
                // throwing for a missing column.
                Cursor cursor = 
                        (Cursor)listView.getItemAtPosition(position);
                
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
                String marcaYModelo = txtListarMarcaYModelo.getText().toString();
                String km = getIntent().getStringExtra("km");
                String kilometros = getIntent().getStringExtra("kilometros");
                               
                // Unlike the by-month list, this also forwards str_id to GastosDetallePorTipo;
                // dato, km and kilometros pass through from this Intent, and this activity
                // finishes afterwards.
                Intent gastosDetalle = 
                         new Intent(ListarGastosPorTipo.this, 
                                 GastosDetallePorTipo.class);
                
                gastosDetalle.putExtra("nombre", nombre);
                gastosDetalle.putExtra("tipoDeDato", tipoDeDato);
                gastosDetalle.putExtra("marcaYModelo", marcaYModelo);
                gastosDetalle.putExtra("dato", dato);
                gastosDetalle.putExtra("km", km);
                gastosDetalle.putExtra("fecha",fecha);
                gastosDetalle.putExtra("kilometros", kilometros);
                gastosDetalle.putExtra("str_id", getIntent().getStringExtra("str_id"));
                
                startActivity(gastosDetalle);
                finish();
            }
        });
		
	
		
		
	    // An interstitial is requested with AD_UNIT_ID on every onCreate; its listener forwards
	    // onAdLoaded to displayInterstitial.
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
	      // The cursor is closed only here because the adapter keeps reading rows from it while
	      // the activity is alive.
	      cursor.close();
	      super.onDestroy();
	  }
	  
	  /**
	   * Toasts before running, does no background work, then reattaches the cursor field through
	   * changeCursor in onPostExecute; adapter is non-null only after a non-empty query in
	   * onCreate.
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
		
		// The fecha extra is read twice; fechaAuto is the copy forwarded to ActualizarKmActivity.
		String str_id = getIntent().getStringExtra("str_id");
		String patente = getIntent().getStringExtra("nombre");
		String km = getIntent().getStringExtra("km");
		String marcaYModelo = getIntent().getStringExtra("marcaYModelo");
		String fecha = getIntent().getStringExtra("fecha");
		String nota = getIntent().getStringExtra("nota");
		String fechaAuto = getIntent().getStringExtra("fecha");
		String kilometros = getIntent().getStringExtra("kilometros");

		
		// btnActualizarKm, btnPorTipo (by month) and btn_add are handled; every other id is ignored.
		switch (v.getId()) {

		case R.id.btnPorTipo:
			// Switches back to the by-month list with the same four extras that
			// ListarGastosActivity's button sends here, then finishes so the two lists swap rather
			// than stack.
			Intent porMes = new Intent(this, ListarGastosActivity.class);
			porMes.putExtra("nombre", patente);
			porMes.putExtra("marcaYModelo", marcaYModelo);
			porMes.putExtra("str_id", str_id);
			porMes.putExtra("kilometros", kilometros);
			startActivity(porMes);
			finish();
			break;

		case R.id.btn_add:
			// Only nombre and kilometros are sent, and this activity is not finished, so Back from
			// AgregarGasto returns here.
			Intent gasto = new Intent(this, AgregarGasto.class);
			gasto.putExtra("nombre", patente);
			gasto.putExtra("kilometros", kilometros);
			startActivity(gasto);
			break;
		
		case R.id.btnActualizarKm:

			// The km extra travels under the key dato while kilometros keeps its own key; this
			// activity finishes once the update screen starts.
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

	          // Returning true marks the up click as handled, so it starts nothing and the
	          // superclass never sees it; other items go to super.
	          case android.R.id.home:
	              return true;
	          default:
	              return super.onOptionsItemSelected(item);
	        }
	    }

}
