/*
 * Shows one stored maintenance alert for a car and lets the user edit it, delete it or pass it on
 * to another screen, using only values carried in the launching Intent. onCreate loads six
 * one-digit NumberPickers with the kilometres still left before the alert. It also fills the note
 * field and preselects the type spinner from the extras. Each of the three toolbar actions reads
 * the pickers back and adds the car's current kilometres to get the alert's absolute kilometre
 * mark. Each then works through DataBaseManager, starts the next activity and finishes this one.
 * The "kmAlerta" and "kmAuto" extras must hold integer strings, because they are parsed without
 * checks.
 */
package com.ixsaRa.MyCar;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public class EditarAlertaActivity extends AppCompatActivity implements
        View.OnClickListener, AdapterView.OnItemSelectedListener {
    ActionBar actionBar;
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    private ListView ListaMenu;
    SimpleAdapter adapter;
    private TextView txtPatente, agregarAlertaNombre;
    private TextView txtAgregarAlerta;
    private DatePicker datePickerAgregarAlerta;
    private SQLiteDatabase db;
    private DbHelper helper;
    private Cursor cursor;
    private EditText editTextAgregarAlertaDato;
    private ListView lista;
    private DataBaseManager manager;
    /**
     * Six single-digit wheels that together form a six-digit kilometre count, read from left
     * (picker 1, most significant) to right (picker 6, units).
     */
    private NumberPicker numberPickerAlerta1, numberPickerAlerta2, numberPickerAlerta3, numberPickerAlerta4, numberPickerAlerta5, numberPickerAlerta6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agregar_alerta);
        View v = findViewById(android.R.id.content);
        Animation mLoadAnimation = AnimationUtils.loadAnimation(getApplicationContext(),android.R.anim.fade_in);
        mLoadAnimation.setDuration(2200);
        v.startAnimation(mLoadAnimation);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Toolbar items are handled by the listener below rather than by onOptionsItemSelected,
        // which this class does not override.
        toolbar.inflateMenu(R.menu.menu_edit2);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_editar:
                        menu_editar();
                        break;
                    case R.id.menu_borrar:
                        menu_borrar();
                        break;
                    case R.id.menu_ok:
                        menu_ok();
                        break;
                }
                // Returning false reports the click as not consumed, but the chosen action has
                // already run and finished the activity by this point.
                return false;
            }
        });

        agregarAlertaNombre = (TextView) findViewById(R.id.agregarAlertaNombre);
        editTextAgregarAlertaDato = (EditText) findViewById(R.id.editTextAgregarAlertaDato);
        txtPatente = (TextView) findViewById(R.id.txtPatente);

        numberPickerAlerta1 = (NumberPicker) findViewById(R.id.numberPickerAlerta1);
        numberPickerAlerta2 = (NumberPicker) findViewById(R.id.numberPickerAlerta2);
        numberPickerAlerta3 = (NumberPicker) findViewById(R.id.numberPickerAlerta3);
        numberPickerAlerta4 = (NumberPicker) findViewById(R.id.numberPickerAlerta4);
        numberPickerAlerta5 = (NumberPicker) findViewById(R.id.numberPickerAlerta5);
        numberPickerAlerta6 = (NumberPicker) findViewById(R.id.numberPickerAlerta6);

        // Each wheel is limited to 0..9, so the six together can show any value from 0 to 999999.
        numberPickerAlerta1.setMinValue(0);
        numberPickerAlerta1.setMaxValue(9);

        numberPickerAlerta2.setMinValue(0);
        numberPickerAlerta2.setMaxValue(9);

        numberPickerAlerta3.setMinValue(0);
        numberPickerAlerta3.setMaxValue(9);

        numberPickerAlerta4.setMinValue(0);
        numberPickerAlerta4.setMaxValue(9);

        numberPickerAlerta5.setMinValue(0);
        numberPickerAlerta5.setMaxValue(9);

        numberPickerAlerta6.setMinValue(0);
        numberPickerAlerta6.setMaxValue(9);
        //recibirDatos
        String nombre = getIntent().getStringExtra("nombre");
        String km = getIntent().getStringExtra("km");
        String marcaYModelo = getIntent().getStringExtra("marcaYModelo");
        // "str_id2" is the identifier that the toolbar actions later pass to eliminarAlerta and
        // modificarAlerta, and "nombre2" is the text shown in txtPatente.
        String _id = getIntent().getStringExtra("str_id2");
        String patente = getIntent().getStringExtra("nombre2");
        String kmAuto = getIntent().getStringExtra("kmAuto");
        String kmAlerta = getIntent().getStringExtra("kmAlerta");//numerico
        String fechaAlerta = getIntent().getStringExtra("fechaAlerta");
        String notaAlerta = getIntent().getStringExtra("notaAlerta");
        String tipoDeAlerta = getIntent().getStringExtra("tipoDeAlerta");
        String tipoDeDato = getIntent().getStringExtra("tipoDeDato");


        // Integer.parseInt throws NumberFormatException when either extra is absent (null) or not
        // an integer, so callers must always supply both.
        int int_kmAlerta = Integer.parseInt(kmAlerta);
        int int_kmAuto = Integer.parseInt(kmAuto);
        // Kilometros que faltan (0 si la alerta ya vencio), rellenados con ceros a seis digitos,
        // uno por selector
        String txtAlerta = String.valueOf(Math.max(0, int_kmAlerta-int_kmAuto));
        // Left-pads to six characters so each wheel gets one digit. For example, kmAlerta 15000
        // and kmAuto 12345 give 2655, which becomes "002655" and sets the pickers to 0,0,2,6,5,5.
        // A difference above 999999 is not padded, and only its first six characters are used.
        while(txtAlerta.length() < 6){
            txtAlerta = "0" + txtAlerta;
        }
        char uno = txtAlerta.charAt(0);
        char dos = txtAlerta.charAt(1);
        char tres = txtAlerta.charAt(2);
        char cuatro = txtAlerta.charAt(3);
        char cinco = txtAlerta.charAt(4);
        char seis = txtAlerta.charAt(5);
        // For the characters '0' to '9', getNumericValue returns 0 to 9, which always falls inside
        // each picker's range.
        int int_uno = Character.getNumericValue(uno);
        int int_dos = Character.getNumericValue(dos);
        int int_tres = Character.getNumericValue(tres);
        int int_cuatro = Character.getNumericValue(cuatro);
        int int_cinco = Character.getNumericValue(cinco);
        int int_seis = Character.getNumericValue(seis);
        numberPickerAlerta1.setValue(int_uno);
        numberPickerAlerta2.setValue(int_dos);
        numberPickerAlerta3.setValue(int_tres);
        numberPickerAlerta4.setValue(int_cuatro);
        numberPickerAlerta5.setValue(int_cinco);
        numberPickerAlerta6.setValue(int_seis);
        // txtPatente is read back by every toolbar action as the car name, so this text decides
        // which car the saved or deleted alert belongs to.
        agregarAlertaNombre.setText(tipoDeDato);
        txtPatente.setText(patente);
        editTextAgregarAlertaDato.setText(notaAlerta);


        // Se prepara el spinner
        ArrayAdapter<CharSequence> adaptador = ArrayAdapter.createFromResource(this, R.array.tipo, android.R.layout.simple_spinner_item);
        adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner spin = (Spinner)findViewById(R.id.spnTipoAlerta);

        spin.setAdapter(adaptador);
        spin.setOnItemSelectedListener(this);
        // getPosition matches tipoDeAlerta against the entries of R.array.tipo with equals, so the
        // extra must match an array entry exactly to preselect it.
        int spinnerPosition = adaptador.getPosition(tipoDeAlerta);
        spin.setSelection(spinnerPosition);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        Spinner mySpinner = (Spinner) findViewById(R.id.spnTipoAlerta);
        String text = mySpinner.getSelectedItem().toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
    @Override
    public void onClick(View v) {
    }


    /**
     * Sends the car data ("str_id", "nombre", "km" from kmAuto, "marcaYModelo") and the alert's
     * data (original tipoDeDato, selected type, typed note) to FromAlertToActivity. It then
     * deletes the alert stored under "str_id2" and closes this screen.
     */
    public void menu_ok() {
        String nombre = txtPatente.getText().toString();

        // Joins the six digit values into one string, such as "002655". parseInt then drops the
        // leading zeros and yields 2655.
        String txt_km = ""+numberPickerAlerta1.getValue()+numberPickerAlerta2.getValue()+numberPickerAlerta3.getValue()+numberPickerAlerta4.getValue()+numberPickerAlerta5.getValue()+numberPickerAlerta6.getValue();
        int kmA = Integer.parseInt(txt_km);
        String _id = getIntent().getStringExtra("str_id2");
        String km2 = getIntent().getStringExtra("kilometros");
        String km = getIntent().getStringExtra("kmAuto");//numerico
        int int_km = Integer.parseInt(km);
        // Turns the remaining distance back into an absolute odometer mark, for example 2655 +
        // 12345 = 15000.
        int kmAlerta = kmA+int_km;
        String fechaAlerta = getIntent().getStringExtra("km");

        Spinner mySpinner = (Spinner)findViewById(R.id.spnTipoAlerta);
        String tipoAlerta = mySpinner.getSelectedItem().toString();
        String notaEscrita = editTextAgregarAlertaDato.getText().toString();

        String nombre2 = txtPatente.getText().toString();
        String kmAuto = getIntent().getStringExtra("kmAuto");//numerico
        String marcaYModelo = getIntent().getStringExtra("marcaYModelo");
        String notaAlerta = getIntent().getStringExtra("notaAlerta");
        String tipoDeDato = getIntent().getStringExtra("tipoDeDato");

        Intent i =  new Intent(this, FromAlertToActivity.class);
        //regresar los datos del auto
        i.putExtra("str_id", _id);
        i.putExtra("nombre", nombre2);
        i.putExtra("km", kmAuto);
        //regresar los datos de la alerta
        i.putExtra("tipoDeDato", tipoDeDato);
        i.putExtra("tipoDeAlerta", tipoAlerta);
        i.putExtra("notaAlerta", notaEscrita);

        i.putExtra("marcaYModelo", marcaYModelo);

        // The row is deleted before the next activity starts, so that screen no longer finds the
        // old alert in the database.
        manager = new DataBaseManager(this);
        manager.eliminarAlerta(_id);

        startActivity(i);
        finish();
    }
    /**
     * Deletes the alert stored under "str_id2" and returns to MainActivity. It passes the car
     * name, "marcaYModelo" and the "kilometros" extra, which travels as "dato".
     */
    public void menu_borrar() {
        String nombre2 = txtPatente.getText().toString();

        String txt_km = ""+numberPickerAlerta1.getValue()+numberPickerAlerta2.getValue()+numberPickerAlerta3.getValue()+numberPickerAlerta4.getValue()+numberPickerAlerta5.getValue()+numberPickerAlerta6.getValue();
        int kmA = Integer.parseInt(txt_km);

        String _id = getIntent().getStringExtra("str_id2");
        String km2 = getIntent().getStringExtra("kilometros");//numerico
        String km = getIntent().getStringExtra("kmAuto");//numerico
        int int_km = Integer.parseInt(km);
        int kmAlerta = kmA+int_km;
        String fechaAlerta = getIntent().getStringExtra("km");

        Spinner mySpinner = (Spinner)findViewById(R.id.spnTipoAlerta);
        String tipoAlerta = mySpinner.getSelectedItem().toString();
        String notaAlerta = editTextAgregarAlertaDato.getText().toString();

        String nombre = txtPatente.getText().toString();
        String kmAuto = getIntent().getStringExtra("kmAuto");//numerico
        String marcaYModelo = getIntent().getStringExtra("marcaYModelo");
        String notaOriginal = getIntent().getStringExtra("notaAlerta");

        manager = new DataBaseManager(this);
        manager.eliminarAlerta(_id);

        String modelo = getIntent().getStringExtra("marcaYModelo");
        String modeloExtra = getIntent().getStringExtra("modelo");
        // Because of the finish() below, pressing Back from MainActivity cannot return to this
        // screen for the deleted alert.
        Intent i =  new Intent(this, MainActivity.class);
        i.putExtra("nombre", nombre2);
        i.putExtra("marcaYModelo", modelo);
        i.putExtra("dato", km2);

        startActivity(i);
        finish();
    }
    /**
     * Saves the edited alert and returns to MainActivity. The stored row gets the car name,
     * selected type, current kilometres, absolute alert kilometres (picker value plus kmAuto), the
     * original date and the typed note.
     */
    public void menu_editar() {
        String nombre2 = txtPatente.getText().toString();

        String txt_km = ""+numberPickerAlerta1.getValue()+numberPickerAlerta2.getValue()+numberPickerAlerta3.getValue()+numberPickerAlerta4.getValue()+numberPickerAlerta5.getValue()+numberPickerAlerta6.getValue();
        int kmA = Integer.parseInt(txt_km);

        String _id = getIntent().getStringExtra("str_id2");
        String km2 = getIntent().getStringExtra("kilometros");//numerico
        String km = getIntent().getStringExtra("kmAuto");//numerico
        int int_km = Integer.parseInt(km);
        int kmAlerta = kmA+int_km;
        // The date is passed through unchanged from the "fechaAlerta" extra, because no control on
        // this screen sets it.
        String fechaAlerta = getIntent().getStringExtra("fechaAlerta");

        Spinner mySpinner = (Spinner)findViewById(R.id.spnTipoAlerta);
        String tipoAlerta = mySpinner.getSelectedItem().toString();
        String notaEscrita = editTextAgregarAlertaDato.getText().toString();

        String nombre = txtPatente.getText().toString();
        String kmAuto = getIntent().getStringExtra("kmAuto");//numerico
        String marcaYModelo = getIntent().getStringExtra("marcaYModelo");
        String notaAlerta = getIntent().getStringExtra("notaAlerta");

        manager = new DataBaseManager(this);
        // Calls run in this order: modificarAlerta writes the edited row, then actualizarAlertas
        // receives the car's current kilometres and name, then actualizarKMAlertas takes no
        // arguments.
        manager.modificarAlerta(_id,nombre2,tipoAlerta,int_km,kmAlerta,fechaAlerta,notaEscrita);
        manager.actualizarAlertas(int_km,nombre2);
        manager.actualizarKMAlertas();

        String modelo = getIntent().getStringExtra("marcaYModelo");
        Intent i =  new Intent(this, MainActivity.class);
        i.putExtra("nombre", nombre2);
        i.putExtra("marcaYModelo", modelo);
        // These extras match the ones menu_borrar sends, so MainActivity opens for the same car
        // after either action.
        i.putExtra("dato", km2);

        startActivity(i);

        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit2, menu);
        return true;
    }
}
