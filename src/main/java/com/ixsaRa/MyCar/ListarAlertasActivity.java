/*
 * Lists the alerts of one car and warns when alerts are close to due or past due. onCreate builds
 * the side menu, shows the car header from intent extras, and binds DataBaseManager.listarAlertas
 * for the car name to the list. It then runs four threshold queries, each of which gives a toast
 * and a status-bar notification when it returns rows. Tapping an alert sends its columns to
 * EditarAlertaActivity, and the add button sends the car extras to AgregarAlertaActivity; both
 * finish this screen.
 */
package com.ixsaRa.MyCar;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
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

public class ListarAlertasActivity extends Activity implements
		View.OnClickListener {

	private EditText etBuscar;
	private ListView listListaAlertas;
	private ListView ListaMenu;
	private Cursor cursor;
	private TextView txtListarMarcaYModelo2;
	private TextView txtListarModelo2;
	private TextView txtListarKm2;
	private TextView txtListarPatente2;
	private DataBaseManager manager;
	SimpleCursorAdapter adapter;
	private String avisoAlerta;
	private Drawable avisoImagen;

	/**
	 * Posts a notification titled with the app name, with the alertas string as ticker and text,
	 * that opens InicioActivity when tapped. The id is fixed at 1, so later calls replace the
	 * notification already shown instead of adding another. For example, if both the 1000 km and
	 * the 100 km checks match, only one notification remains.
	 */
	public void notificacion() {

		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);

		CharSequence MyText = getResources().getString(R.string.alertas);

		CharSequence contentTitle = getResources()
				.getString(R.string.app_name);

		final Intent MyIntent = new Intent(this, InicioActivity.class);

		// Request code 0 and flags 0 are the same on every call, and the intent is equal each
		// time, so the system returns the same PendingIntent rather than creating a new one.
		PendingIntent MyPendingIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, MyIntent, 0);

		Notification mNotification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.mi_auto_ungry).setTicker(MyText)
				.setWhen(System.currentTimeMillis())
				.setContentTitle(contentTitle).setContentText(MyText)
				.setContentIntent(MyPendingIntent).build();

		int NOTIFICATION_ID = 1;

		mNotificationManager.notify(NOTIFICATION_ID, mNotification);
	}
               

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listar_alertas);

		// MENU DESPLEGABLE
		ListaMenu = (ListView) findViewById(R.id.listView1);
		String[] listaMenu = getResources().getStringArray(R.array.menuLateral);
		ListaMenu.setAdapter(new ArrayAdapter(this,
				android.R.layout.simple_list_item_1, listaMenu));
		// Positions follow the order of the menuLateral array: 0 home, 1 car list, 2 contacts, 3
		// blog, 4 email, 5 help and 6 info. Positions beyond 6 do nothing. Only the email choice
		// leaves this screen open.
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
					// ACTION_SEND with the message/rfc822 type targets mail apps. EXTRA_EMAIL
					// takes a String array, hence the one-element array.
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

		txtListarMarcaYModelo2 = (TextView) findViewById(R.id.txtListarMarcaYModelo2);
		txtListarModelo2 = (TextView) findViewById(R.id.txtListarModelo2);
		txtListarKm2 = (TextView) findViewById(R.id.txtListarKm2);
		txtListarPatente2 = (TextView) findViewById(R.id.txtListarPatente2);

		Button BtnAgregarAlerta = (Button) findViewById(R.id.BtnAgregarAlerta);
		BtnAgregarAlerta.setOnClickListener(this);

		String str_id2 = getIntent().getStringExtra("str_id");
		String nombre = getIntent().getStringExtra("nombre");
		String km = getIntent().getStringExtra("dato");
		String marcaYModelo = getIntent().getStringExtra("marcaYModelo");
		String kilometros = getIntent().getStringExtra("kilometros");

		// The header shows the kilometros extra in the km view. The dato extra is read into km
		// here, but only the add button forwards it.
		txtListarMarcaYModelo2.setText(marcaYModelo);
		txtListarKm2.setText(kilometros);
		txtListarPatente2.setText(nombre);

		listListaAlertas = (ListView) findViewById(R.id.listListaAlertas);

		manager = new DataBaseManager(this);
		// Pairs by position with to: tipoDeAlerta goes into txtListarFecha, fechaAlerta into
		// detalleKm and notaAlerta into detalle_nota, reusing the detalle_activity row layout.
		// Keep both arrays the same length and in the same order.
		String[] from = new String[] { "tipoDeAlerta",
				"fechaAlerta", "notaAlerta" };

		int[] to = new int[] { R.id.txtListarFecha, R.id.detalleKm,
				R.id.detalle_nota };

		// Alerts are looked up by the car name from the nombre extra. This cursor needs _id for
		// the adapter, plus every column the click handler reads.
		cursor = manager.listarAlertas(nombre);
		manager.buscarPorNombre(nombre);

		adapter = new SimpleCursorAdapter(this, R.layout.detalle_activity,
				cursor, from, to, 0);

		listListaAlertas.setAdapter(adapter);

		// The checks run in order 1000, 500, 100 km, then expired. Each non-empty result queues a
		// long toast, so several toasts play one after another.
		cursor = manager.listarAlertasMenoresA1000();
		// A count of zero skips both the toast and the notification. Any positive count, whether
		// one row or many, gives exactly one of each.
		if (cursor.getCount() != 0) {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.aviso1000km),
					Toast.LENGTH_LONG).show();
			notificacion();
		}// guardo el resultado del query en cursor y comparo
		// Each threshold cursor is closed right after its count is read and before the field is
		// reassigned, so none of the four is left open.
		cursor.close();
		
		cursor = manager.listarAlertasMenoresA500();
		if (cursor.getCount() != 0) {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.aviso500km),
					Toast.LENGTH_LONG).show();
			notificacion();
		}
		cursor.close();
		
		cursor = manager.listarAlertasMenoresA100();
		if (cursor.getCount() != 0) {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.aviso100km),
					Toast.LENGTH_LONG).show();
			notificacion();
		}
		cursor.close();

		cursor = manager.listarAlertaVencidas();
		if (cursor.getCount() != 0) {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.alertaVencida),
					Toast.LENGTH_LONG).show();
			notificacion();
		}
		cursor.close();

		listListaAlertas
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// getItemAtPosition returns the adapter's cursor moved to the tapped row.
						// getColumnIndexOrThrow throws IllegalArgumentException if listarAlertas
						// did not select one of these columns.
						Cursor cursor = (Cursor) parent
								.getItemAtPosition(position);
						String str_id2 = cursor.getString(cursor
								.getColumnIndexOrThrow("_id"));
						String nombre2 = cursor.getString(cursor
								.getColumnIndexOrThrow("nombre2")); // nombre de
																	// la
																	// matricula
						String tipoDeAlerta = cursor.getString(cursor
								.getColumnIndexOrThrow("tipoDeAlerta")); // tipoDeAlerta
						String kmAuto = cursor.getString(cursor
								.getColumnIndexOrThrow("kmAuto"));
						String kmAlerta = cursor.getString(cursor
								.getColumnIndexOrThrow("kmAlerta"));
						String notaAlerta = cursor.getString(cursor
								.getColumnIndexOrThrow("notaAlerta"));
						String fechaAlerta = cursor.getString(cursor
								.getColumnIndexOrThrow("fechaAlerta")); // fecha
																		// alerta
						String marcaYModelo = getIntent().getStringExtra(
								"marcaYModelo");

						// The row's _id goes out as str_id2 and its nombre2 column as nombre2.
						// marcaYModelo is taken from this screen's intent, not from the row.
						Intent intent = new Intent(ListarAlertasActivity.this,
								EditarAlertaActivity.class);
						intent.putExtra("str_id2", str_id2);
						intent.putExtra("kmAuto", kmAuto);
						intent.putExtra("kmAlerta", kmAlerta);
						intent.putExtra("nombre2", nombre2);
						intent.putExtra("fechaAlerta", fechaAlerta);
						intent.putExtra("notaAlerta", notaAlerta);
						intent.putExtra("tipoDeAlerta", tipoDeAlerta);
						intent.putExtra("marcaYModelo", marcaYModelo);
						startActivity(intent);
						finish();
					}
				});
	}

	@Override
	protected void onDestroy() {
		// The list's cursor is held only by the adapter by now.
		adapter.getCursor().close();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Respond to the action bar's Up/Home button
		switch (item.getItemId()) {
		// Returns true, consuming the Up press without starting or finishing any activity. Other
		// items fall through to the default handling.
		case android.R.id.home:
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private class LoadDataTask extends AsyncTask<Object, Object, Void> {
		@Override
		protected Void doInBackground(Object... params) {

			return null;
		}

		@Override
		protected void onPreExecute() {
			Toast.makeText(getApplicationContext(), "Loading data...",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onPostExecute(Void result) {
			adapter.changeCursor(cursor);
		}
	}

	@Override
	public void onClick(View v) {
		// Forwards this screen's car extras unchanged, except that the dato extra is sent under
		// the name km. Nothing is read from the list, so the button works even when the car has no
		// alerts.
		String nombre = getIntent().getStringExtra("nombre");
		String km = getIntent().getStringExtra("dato");
		String marcaYModelo = getIntent().getStringExtra("marcaYModelo");
		String kilometros = getIntent().getStringExtra("kilometros");

		Intent intent = new Intent(ListarAlertasActivity.this,
				AgregarAlertaActivity.class);
		intent.putExtra("nombre", nombre);
		intent.putExtra("km", km);
		intent.putExtra("marcaYModelo", marcaYModelo);
		intent.putExtra("kilometros", kilometros);
		startActivity(intent);
		finish();

	}
}
