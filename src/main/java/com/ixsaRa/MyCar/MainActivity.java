/*
 * Shows the list of cars grouped by name, raises toasts when any of four alert queries returns
 * rows, and sends navigation drawer choices to the app's other screens. onCreate sets up the
 * toolbar and drawer. It then fills the list from DataBaseManager through a SimpleCursorAdapter
 * or, when there are no cars, shows a showcase hint on the add button. Next it runs the alert
 * queries one after another. Tapping a car copies its row into extras for AutoActivity and
 * finishes this screen, and the toolbar's home button opens the drawer.
 */
package com.ixsaRa.MyCar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.kobakei.ratethisapp.RateThisApp;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String TAG = "ExampleActivity";

    private ListView ListaMenu;
    private Drawable avisoImagen;
    private String avisoAlerta;

    DrawerLayout drawerLayout;
    Toolbar toolbar;

    private DataBaseManager manager;
    SimpleCursorAdapter adapter;
    private EditText etBuscar;
    private ListView lista;
    /**
     * Every query in onCreate uses this field. The grouped car list is read first, then the field
     * is reassigned to each alert query in turn. After onCreate it points at the last alert
     * cursor, already closed, while the adapter keeps the list cursor.
     */
    private Cursor cursor;


    private Button btnAutoAlerta;

    private TextView t1;
    private TextView t2;
     private ShowcaseView showcaseView;
    private Button imageButton1;

    SharedPreferences sharedPreferences = null;
    SharedPreferences.Editor editor;
    ActionBar actionBar;
    private DbHelper helper;
    private SQLiteDatabase db;
    private Button btnAgregarAuto;

    private int counter = 0;

    /**
     * Posts a status-bar notification with the app icon, the alerts text and the app name as
     * title. Tapping it opens MainActivity through a PendingIntent with request code 0 and no
     * flags.
     */
    public void notificacion(){
        NotificationManager notificationManager=
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String MyText = getResources().getString(R.string.alertas);
        Notification mNotification = new
                Notification(R.drawable.mi_auto_ungry, MyText ,System.currentTimeMillis());
        String MyNotificationTitle = getResources().getString(R.string.app_name);
        Intent MyIntent = new Intent(this, MainActivity.class);
        PendingIntent MyPendingIntent =
                PendingIntent.getActivity(getApplicationContext(), 0,
                        MyIntent, 0);
        mNotification.contentIntent = MyPendingIntent;
        int NOTIFICATION_ID=1;
        // Because the ID is fixed at 1, each new call replaces the previous notification instead
        // of adding another.
        notificationManager.notify(NOTIFICATION_ID, mNotification);

    }


    private  class LoadDataTask extends AsyncTask {


        @Override
        protected Object doInBackground(Object[] params) {
            return null;
        }

        /**
         * Runs on the UI thread before the background step, so the toast can be shown directly
         * from here.
         */
        @Override
        protected void onPreExecute() {
            //muestra un toast indicando que comienza la tarea
            Toast.makeText(getApplicationContext(), "Loading data...",
                    Toast.LENGTH_SHORT).show();
        }

        protected void onPostExecute(Void result) {
            adapter.changeCursor(cursor);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedPreferences = getSharedPreferences("com.myAppName", Context.MODE_PRIVATE);



        // The toolbar becomes the action bar, so its home button, drawn with the white menu icon,
        // reaches onOptionsItemSelected as android.R.id.home and opens the drawer.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar=getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        drawerLayout = (DrawerLayout)findViewById(R.id.navigation_drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);

        // Drawer items are wired only when the layout contains a NavigationView.
        if(navigationView != null) {
            setupNavigationDrawerContent(navigationView);
        }


        lista = (ListView)findViewById(R.id.listMain);

        manager = new DataBaseManager(this);
        // from and to pair by position: tipoDeDato fills txtAutoMarcaYModelo, nombre fills
        // txtAutoPatente and kilometros fills txtAutoKm in each autos_layout row.
        String[] from = new String[] {
                "tipoDeDato",
                "nombre",
                "kilometros"
        };

        int[] to = new int[]{
                R.id.txtAutoMarcaYModelo,
                R.id.txtAutoPatente,
                R.id.txtAutoKm
        };

        //obtener datos
        cursor = manager.AgruparPorNombre();

        //compruba que la tabla no este vacia
        if (cursor.getCount() != 0) {
            //crea el adapdor y lo relaciona con los datos
            adapter = new SimpleCursorAdapter(this, R.layout.autos_layout, cursor, from, to, 0);
            // The adapter takes over the cursor, which must carry an _id column. With flags 0 it
            // registers no content observer, so the list does not refresh itself after later
            // database changes.
            lista.setAdapter(adapter);
            // Started only when there are cars, so its loading toast appears as the list is
            // filled.
            new LoadDataTask().execute();

        } else {
            // With no cars the list gets no adapter and stays blank. A showcase highlights the
            // floating add button with the start text and is dismissed by touching outside it. The
            // empty cursor is closed because nothing else holds it.
            String primerAviso = getResources().getString(R.string.avisoInicio);
            setupNavigationDrawerContent(navigationView);
            ShowcaseView.Builder showCaseBuilder = new ShowcaseView.Builder(this);
            showCaseBuilder.setTarget(new ViewTarget(findViewById(R.id.fab)));
            showCaseBuilder.setContentText(primerAviso);
            showCaseBuilder.setContentTitle(getResources().getString(R.string.showcaseviewMain));
            showCaseBuilder.hideOnTouchOutside();
            showCaseBuilder.build();
            cursor.close();
        }

        // The alert checks run in a fixed order: 1000 km, 500 km, 100 km, then expired. Each query
        // that returns any row queues its own long toast, so several warnings can show one after
        // another.
        cursor = manager.listarAlertasMenoresA1000();

        if (cursor.getCount() != 0) {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.aviso1000km), Toast.LENGTH_LONG).show();
            String avisoAlerta   = getResources().getString(R.string.aviso1000km);
            Drawable avisoImagen = getResources().getDrawable(R.drawable.mi_auto_good);
        }
        // Each alert cursor is closed as soon as its row count is known; none of them reaches the
        // adapter.
        cursor.close();

        cursor = manager.listarAlertasMenoresA500();

        if (cursor.getCount() != 0) {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.aviso500km), Toast.LENGTH_LONG).show();
            String avisoAlerta   = getResources().getString(R.string.aviso500km);
            Drawable avisoImagen = getResources().getDrawable(R.drawable.mi_auto_mad);
        }
        cursor.close();

        cursor = manager.listarAlertasMenoresA100();

        if (cursor.getCount() != 0) {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.aviso100km), Toast.LENGTH_LONG).show();
            String avisoAlerta   = getResources().getString(R.string.aviso100km);
            Drawable avisoImagen = getResources().getDrawable(R.drawable.mi_auto_ungry);
        }
        cursor.close();

        cursor = manager.listarAlertaVencidas();

        if (cursor.getCount() != 0) {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.alertaVencida), Toast.LENGTH_LONG).show();
            String avisoAlerta   = getResources().getString(R.string.alertaVencida);
            Drawable avisoImagen = getResources().getDrawable(R.drawable.mi_auto_ungry);
        }
        cursor.close();



        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
               @Override
               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                       // getItemAtPosition returns the adapter's own cursor moved to the tapped
                       // row. getColumnIndexOrThrow throws IllegalArgumentException if the grouped
                       // query lacks any of these eight columns.
                       Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                       String str_id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                       String nombre = cursor.getString(cursor.getColumnIndexOrThrow("nombre"));
                       String tipo = cursor.getString(cursor.getColumnIndexOrThrow("tipo"));
                       String tipoDeDato = cursor.getString(cursor.getColumnIndexOrThrow("tipoDeDato"));
                       String dato = cursor.getString(cursor.getColumnIndexOrThrow("dato"));
                       String fecha = cursor.getString(cursor.getColumnIndexOrThrow("fecha"));
                       String nota = cursor.getString(cursor.getColumnIndexOrThrow("nota"));
                       String kilometros = cursor.getString(cursor.getColumnIndexOrThrow("kilometros"));

                       // Each value goes out as a string extra under its column name, with _id
                       // sent as str_id. finish() ends this screen, so coming back means a fresh
                       // onCreate that reruns the list query and the alert toasts.
                       Intent intent = new Intent(MainActivity.this, AutoActivity.class);
                       intent.putExtra("str_id", str_id);
                       intent.putExtra("nombre", nombre);
                       intent.putExtra("tipo", tipo);
                       intent.putExtra("tipoDeDato", tipoDeDato);
                       intent.putExtra("dato", dato);
                       intent.putExtra("fecha", fecha);
                       intent.putExtra("nota", nota);
                       intent.putExtra("kilometros", kilometros);

                       startActivity(intent);
                       finish();
               }
           }
        );

    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        LinearLayout returnView = (LinearLayout)inflater.inflate( R.layout.activity_main, container,false);
        Button mButton = (Button)returnView.findViewById(R.id.imageButton1);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, AgregarBebeActivity.class);
                startActivity(i);
            }
        });
        return returnView;
    }

    /**
     * Any click delivered to the activity as listener opens AgregarBebeActivity, the same screen
     * nuevo_auto opens.
     */
    @Override
    public void onClick(View v) {
        Intent i = new Intent(this, AgregarBebeActivity.class);
        startActivity(i);
    }

    /**
     * Runs on every start, not only the first launch. RateThisApp updates its launch tracking,
     * then shows its rating dialog only once its own conditions are met.
     */
    @Override
    protected void onStart() {
        // Call this on launch
        super.onStart();
        RateThisApp.onStart(this);
        RateThisApp.showRateDialogIfNeeded(this);
    }

    /**
     * Returns true without inflating any menu resource, so the toolbar carries no menu items
     * beside the home button.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;


    }

    /**
     * A public void method taking a View, the form a layout's onClick attribute can call; it opens
     * AgregarBebeActivity.
     */
    public void nuevo_auto (View view) {
        Intent i = new Intent(this, AgregarBebeActivity.class);
        startActivity(i);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        boolean returnValue = true;
        switch(item.getItemId()){
            // android.R.id.home is the toolbar button set up in onCreate. Every other item goes to
            // the superclass, and its answer is returned.
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                 break;
            default:
                returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    /**
     * Every drawer choice except email starts its screen and then finishes this one, so back does
     * not return here. Choosing autos restarts MainActivity itself, which reruns the whole
     * onCreate. Returning true marks the tapped item as selected.
     */
    private void setupNavigationDrawerContent(NavigationView navigationView){
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener(){

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem){
                switch(menuItem.getItemId()){
                    case R.id.email:
                        // ACTION_SEND with the message/rfc822 type is offered to apps that handle
                        // email, with a fixed recipient and subject. This screen stays open behind
                        // the chooser.
                        final Intent email = new Intent(Intent.ACTION_SEND);
                        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mycar.example"});
                        email.putExtra(Intent.EXTRA_SUBJECT, "desde Mi Auto");
                        // Set type to "email"
                        email.setType("message/rfc822");
                        // getting chooser
                        startActivity(Intent.createChooser(email, "Choose an Email client :"));
                        break;

                    // R.id.home is the app's own drawer item id, separate from android.R.id.home
                    // handled in onOptionsItemSelected.
                    case R.id.home:
                        Intent home = new Intent(getApplicationContext(), InicioActivity.class);
                        startActivity(home);
                        finish();
                        break;

                    case R.id.contactos:
                        Intent contacts = new Intent(getApplicationContext(), ContactsActivity.class);
                        startActivity(contacts);
                        finish();
                        break;

                    case R.id.info:
                        Intent info = new Intent(getApplicationContext(), InfoActivity.class);
                        startActivity(info);
                        finish();
                        break;

                    case R.id.autos:
                        Intent autos = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(autos);
                        finish();
                        break;
                }
                return true;
            }
        });
    }
}
