/*
 * Lists the rows that DataBaseManager.gastosDelMes returns for a car name and a date, with a
 * navigation drawer for moving to other screens. onCreate takes "nombre" and "fecha" from the
 * launching Intent, runs the query and binds five cursor columns to the detalle_gastos row layout
 * through a SimpleCursorAdapter. The cursor is kept in a field so onDestroy can close it once the
 * list is gone. The toolbar's home icon opens the drawer, and the exit button finishes the
 * activity.
 */
package com.ixsaRa.MyCar;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class GastosDetalle extends AppCompatActivity implements
        View.OnClickListener{
    private static final String TAG = "ExampleActivity";
    ActionBar actionBar;
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    private ListView ListaMenu;
    SimpleCursorAdapter adapter;
    private EditText etBuscar;
    private Button btn_add, btnExit;
    private Button btnActualizarKm;
    private TextView txtListarPatente, txtListarMarcaYModelo, txtListarModelo, txtListarKm;
    private ListView listLista;
    private DataBaseManager manager;
    private Cursor cursor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        View v = findViewById(android.R.id.content);
        Animation mLoadAnimation = AnimationUtils.loadAnimation(getApplicationContext(),android.R.anim.fade_in);
        mLoadAnimation.setDuration(2000);
        v.startAnimation(mLoadAnimation);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The exit button uses this activity as its listener, and onClick finishes regardless of
        // which view was clicked.
        btnExit = (Button) findViewById(R.id.btnExit);
        btnExit.setOnClickListener(this);

        actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // drawerLayout is kept in a field because onOptionsItemSelected opens it when the home
        // icon is tapped.
        drawerLayout = (DrawerLayout) findViewById(R.id.navigation_drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        if(navigationView!=null){
            setupNavigationDrawerContent(navigationView);
        }
        setupNavigationDrawerContent(navigationView);
        setupNavigationDrawerContent(navigationView);

        final String patente = getIntent().getStringExtra("str_id2");
        final String nombre =  getIntent().getStringExtra("nombre");
        final String tipo =  getIntent().getStringExtra("tipo");
        final String tipoDeDato =  getIntent().getStringExtra("tipoDeDato");
        final String km =  getIntent().getStringExtra("dato");
        final String fecha =  getIntent().getStringExtra("fecha");
        final String nota = getIntent().getStringExtra("nota");
        final String kil = getIntent().getStringExtra("km");
        final String marcaYModelo = getIntent().getStringExtra("marcaYModelo");
        final String kilometros = getIntent().getStringExtra("kilometros");
        final String precio = getIntent().getStringExtra("precio");

        listLista = (ListView) findViewById(R.id.listLista);
        manager = new DataBaseManager(this);

        // ListView
        String[] from = new String[] { "fecha", "kilometros", "tipoDeDato", "precio", "dato" };
        // from and to pair up by index: fecha, kilometros, tipoDeDato, precio and dato fill the
        // date, kilometres, type, price and note TextViews. Both arrays must keep the same length
        // and order.
        int[] to = new int[] { R.id.txtDetalleGastosFecha, R.id.txtDetalleGastoskm, R.id.txtDetalleGastosDato, R.id.txtDetalleGastosPrecio, R.id.txtDetalleGastosNota};
        // Only "nombre" and "fecha" from the extras affect the listed rows. The other extras read
        // above are not used in this class.
        cursor = manager.gastosDelMes(nombre,fecha);
        // SimpleCursorAdapter requires the cursor to include an "_id" column. Flag 0 turns off
        // automatic requery and content observing, so the list shows the query result as it stood
        // when the activity was created.
        adapter = new SimpleCursorAdapter(this, R.layout.detalle_gastos, cursor, from, to, 0);
        listLista.setAdapter(adapter);
    }

    public void exit(){
        finish();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container , Bundle savedInstanceState){
        LinearLayout mLinearLayout= (LinearLayout) inflater.inflate(R.layout.list_activity, container, false);
        return mLinearLayout;
    }
    @Override
    protected void onDestroy() {
        // The cursor is closed before super.onDestroy because this activity, not the adapter, owns
        // it.
        cursor.close();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // android.R.id.home is the menu icon set in onCreate. It opens the drawer from the
            // start edge instead of navigating up.
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
    private void setupNavigationDrawerContent(NavigationView navigationView){
        // Every destination except email starts its activity and finishes this one. Email opens a
        // chooser and leaves this screen in place. Returning true marks the tapped item as
        // selected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener(){
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()){
                    case R.id.home:
                        Intent h = new Intent(getApplicationContext(), InicioActivity.class);
                        startActivity(h);
                        finish();
                        break;
                    case R.id.info:
                        Intent i = new Intent(getApplicationContext(), InfoActivity.class);
                        startActivity(i);
                        finish();
                        break;
                    case R.id.autos:
                        Intent j = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(j);
                        finish();
                        break;
                    case R.id.email:
                        Intent email = new Intent(Intent.ACTION_SEND);
                        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contacto@mycar.example"});
                        email.putExtra(Intent.EXTRA_SUBJECT, "desde Mi Auto");
                        // The "message/rfc822" type limits the chooser to apps that accept
                        // email-type content. The recipient and subject travel as the standard
                        // EXTRA_EMAIL and EXTRA_SUBJECT extras.
                        email.setType("message/rfc822");
                        startActivity(Intent.createChooser(email, "Choose an Email client :"));
                        break;
                    case R.id.contactos:
                        Intent n = new Intent(getApplicationContext(), ContactsActivity.class);
                        startActivity(n);
                        finish();
                        break;
                }
                return true;
            }
        });
    }

}
