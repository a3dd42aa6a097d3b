/*
 * Collects a contact's name, phone, address, mobile, email and type, and stores each field as its
 * own row through DataBaseManager. All six rows share the contact name as title, the type
 * "contacto" and today's date. The toolbar serves as the action bar. Its save item calls guardar,
 * which after inserting opens ContactsActivity and finishes this screen. The hamburger icon opens
 * a navigation drawer whose items start other screens or compose an email.
 */
package com.ixsaRa.MyCar;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.text.DateFormat;
import java.util.Date;

public class AgregarContactoActivity extends AppCompatActivity implements
        View.OnClickListener, AdapterView.OnItemSelectedListener {

    Toolbar toolbar;
    ActionBar actionBar;
    DrawerLayout drawerLayout;
    private ListView lista;
    SimpleCursorAdapter adapter;
    private DbHelper helper;
    private SQLiteDatabase db;
    private DataBaseManager manager;
    private EditText editTextNombreContacto;
    private EditText editTextPhone;
    private EditText editTextAgregarMobil;
    private EditText editTextAgregarDireccion;
    private EditText editTextAgregarContactoEmail;
    private EditText editTextAgregarContactoTipo;
    private ListView ListaMenu;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.agregar_contacto_activity);

        // Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        /*con esto se observa que se puede crear una toolbar como actionbar*/
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar installed just above, so the icon and up
        // settings below apply to that toolbar.
        actionBar = getSupportActionBar();

        // icono de hamburguesar
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);

        // indicacion de flecha arriba hacia el Toolbar
        actionBar.setDisplayHomeAsUpEnabled(true);

        // inflating options menu
        toolbar.inflateMenu(R.menu.menu_agregar);

        // Only the guardar item is handled here. It returns true once consumed and false for any
        // other id, so other items are not marked handled.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                boolean toReturn = false;
                switch (menuItem.getItemId()) {
                    case R.id.guardar:
                        guardar();
                        toReturn = true;
                        break;
                }
                return toReturn;
            }
        });

        // Kept as a field because onOptionsItemSelected opens this drawer when the home icon is
        // tapped.
        drawerLayout = (DrawerLayout) findViewById(R.id.navigation_drawer_layout);

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);

        if (navigationView != null) {

            setupNavigationDrawerContent(navigationView);
        }

        setupNavigationDrawerContent(navigationView);

        // The layout ids do not match the field names: the name, phone, mobile and address inputs
        // are bound to detalle ids.
        editTextAgregarContactoEmail = (EditText) findViewById(R.id.editTextAgregarContactoEmail);
        editTextNombreContacto = (EditText) findViewById(R.id.detalleNombreContacto);
        editTextAgregarContactoTipo = (EditText) findViewById(R.id.editTextAgregarContactoTipo);
        editTextPhone = (EditText) findViewById(R.id.detalleTextPhone);
        editTextAgregarMobil = (EditText) findViewById(R.id.detalleTextAgregarMobil);
        editTextAgregarDireccion = (EditText) findViewById(R.id.detalleDireccionContacto);

    }

    /**
     * Builds six name/value pairs from the inputs and inserts one row per pair. Empty inputs are
     * still stored, as empty strings. It then shows the contact list and closes this form.
     */
    public void guardar() {

        String titulo, tipo, fecha;
        String tipoDeDato, dato, tipoDeDato2, dato2, tipoDeDato3, dato3,
                tipoDeDato4, dato4, tipoDeDato5, dato5, tipoDeDato6, dato6;
        Double precio;
        String kilometros;

        // The name is passed both as the title and as the sixth argument of every row, which is
        // what ties the six rows to one contact.
        titulo = editTextNombreContacto.getText().toString();
        tipo = "contacto";
        tipoDeDato = "nombre";
        dato = editTextNombreContacto.getText().toString();
        // Formatted with the device's default locale and the default date style, so the stored
        // text differs between locales.
        fecha = DateFormat.getDateInstance().format(new Date());

        tipoDeDato2 = "telefono";
        dato2 = editTextPhone.getText().toString();

        tipoDeDato3 = "direccion";
        dato3 = editTextAgregarDireccion.getText().toString();

        tipoDeDato4 = "mobil";
        dato4 = editTextAgregarMobil.getText().toString();

        tipoDeDato5 = "email";
        dato5 = editTextAgregarContactoEmail.getText().toString();

        tipoDeDato6 = "tipo";
        dato6 = editTextAgregarContactoTipo.getText().toString();

        // Contact rows carry no price or mileage, so these get a neutral 0.0 and an empty string.
        precio = 0.0;
        kilometros = "";
        // Arguments are positional. Where the car screen passes marcaYModelo, fecha, anio and
        // nota, this passes the field name, the field value, the date and the name.
        manager = new DataBaseManager(this);
        // one row per contact field
        manager.insertar(titulo, tipo, tipoDeDato, dato, fecha, titulo, precio,
                kilometros);
        manager.insertar(titulo, tipo, tipoDeDato2, dato2, fecha, titulo, precio,
                kilometros);
        manager.insertar(titulo, tipo, tipoDeDato3, dato3, fecha, titulo, precio,
                kilometros);
        manager.insertar(titulo, tipo, tipoDeDato4, dato4, fecha, titulo, precio,
                kilometros);
        manager.insertar(titulo, tipo, tipoDeDato5, dato5, fecha, titulo, precio,
                kilometros);
        manager.insertar(titulo, tipo, tipoDeDato6, dato6, fecha, titulo, precio,
                kilometros);

        // Finishing after starting ContactsActivity keeps the form off the back stack, so Back
        // does not reopen it.
        Intent intent = new Intent(this, ContactsActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_agregar, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only the home id, shown as the hamburger icon set in onCreate, is handled: it slides the
     * drawer in from the start edge. Everything else goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                return true;

        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Each drawer item starts its target screen and finishes this one, except email, which opens a
     * chooser and leaves this form in place. Returning true for every item marks the tapped item
     * as selected.
     */
    private void setupNavigationDrawerContent(NavigationView navigationView) {

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.home:
                        Intent home = new Intent(getApplicationContext(), InicioActivity.class);
                        startActivity(home);
                        finish();
                        break;

                    case R.id.email:
                        // Setting the type to message/rfc822 limits the chooser to apps that
                        // handle mail messages, with the recipient and subject filled in from the
                        // extras.
                        Intent email = new Intent(Intent.ACTION_SEND);
                        String[] to = {"contact@myapp.example"};
                        email.putExtra(Intent.EXTRA_EMAIL, to);
                        email.putExtra(Intent.EXTRA_SUBJECT, "desde Mi Auto");
                        email.setType("message/rfc822");
                        startActivity(Intent.createChooser(email,
                                "Choose an Email client :"));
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

                    case R.id.contactos:
                        Intent contactos = new Intent(getApplicationContext(), ContactsActivity.class);
                        startActivity(contactos);
                        finish();
                        break;

                }

                return true;
            }

        });
    }

    @Override
    public void onClick(View v) {
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

    }

    public void onNothingSelected(AdapterView<?> arg0) {


    }

}
