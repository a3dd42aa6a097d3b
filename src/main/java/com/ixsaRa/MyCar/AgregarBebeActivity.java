/*
 * Collects a car's details in a form and stores them as a single database row through
 * DataBaseManager, then returns to MainActivity. The plate, two free-text fields, the year and a
 * make chosen from a spinner are read as text. Six single-digit pickers are joined into the
 * odometer reading. Saving starts either from the save button (onClick calls guardar) or from any
 * options menu item, because onOptionsItemSelected repeats the same steps. On first run, as read
 * from shared preferences, a guided tour highlights the spinner and one picker.
 */
package com.ixsaRa.MyCar;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;

import com.google.android.gms.ads.InterstitialAd;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class AgregarBebeActivity extends Activity implements
        View.OnClickListener, AdapterView.OnItemSelectedListener {

    Toolbar toolbar;
    ActionBar actionBar;
    DrawerLayout drawerLayout;
    private ListView lista;
    SimpleCursorAdapter adapter;
    private DbHelper helper;
    private SQLiteDatabase db;
    /**
     * Created anew on every save, in both guardar and onOptionsItemSelected.
     */
    private DataBaseManager manager;
    private Button btnGuardar;
    private EditText editTextAgregarPatente, editTextAgregarFabricante,
            editTextAgregarColor, editTextAgregarYear;
    private ListView ListaMenu;
    /**
     * Six single-digit pickers that together form the odometer reading, taken in order 01 to 06 as
     * its digits from left to right.
     */
    private NumberPicker NumberPicker01, NumberPicker02, NumberPicker03,
            NumberPicker04, NumberPicker05, NumberPicker06;

    private InterstitialAd interstitial;
    /*
     * advertising ID
     */
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    private static final String SHOWCASE_ID = "sequence";
    private static final String TAG = "ExampleActivity";


    /**
     * Builds the form: fades the whole content view in over 2000 ms, binds the text fields and
     * save button, limits each picker to one digit, fills the make spinner and, on first run,
     * starts the tour.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.agregar_bebe_activity);

        View view = findViewById(android.R.id.content);

        Animation mLoadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        mLoadAnimation.setDuration(2000);
        view.startAnimation(mLoadAnimation);

        editTextAgregarPatente = (EditText) findViewById(R.id.editTextAgregarPatente);
        editTextAgregarFabricante = (EditText) findViewById(R.id.editTextAgregarFabricante);
        editTextAgregarColor = (EditText) findViewById(R.id.editTextAgregarColor);
        editTextAgregarYear = (EditText) findViewById(R.id.editTextAgregarYear);

        btnGuardar = (Button) findViewById(R.id.btnGuardar);
        btnGuardar.setOnClickListener(this);

        NumberPicker01 = (NumberPicker) findViewById(R.id.NumberPicker01);
        NumberPicker02 = (NumberPicker) findViewById(R.id.NumberPicker02);
        NumberPicker03 = (NumberPicker) findViewById(R.id.NumberPicker03);
        NumberPicker04 = (NumberPicker) findViewById(R.id.NumberPicker04);
        NumberPicker05 = (NumberPicker) findViewById(R.id.NumberPicker05);
        NumberPicker06 = (NumberPicker) findViewById(R.id.NumberPicker06);

        // Bounding every picker to 0..9 makes each one exactly one decimal digit, so concatenating
        // them when saving always yields a six-character reading.
        NumberPicker01.setMinValue(0);
        NumberPicker01.setMaxValue(9);

        NumberPicker02.setMinValue(0);
        NumberPicker02.setMaxValue(9);

        NumberPicker03.setMinValue(0);
        NumberPicker03.setMaxValue(9);

        NumberPicker04.setMinValue(0);
        NumberPicker04.setMaxValue(9);

        NumberPicker05.setMinValue(0);
        NumberPicker05.setMaxValue(9);

        NumberPicker06.setMinValue(0);
        NumberPicker06.setMaxValue(9);

        // carga el spinner con opciones de marcas de autos
        ArrayAdapter<CharSequence> adaptador = ArrayAdapter.createFromResource(
                this, R.array.marcas, android.R.layout.simple_spinner_item);

        adaptador
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner spinner = (Spinner) findViewById(R.id.spnAgregarMarca);
        spinner.setAdapter(adaptador);
        spinner.setOnItemSelectedListener(this);

        // getPosition looks up the entry whose text equals the selectMake string, so if the marcas
        // array contains that prompt the spinner opens on it rather than on the first make.
        int spinnerPosition = adaptador.getPosition(getResources().getString(R.string.selectMake));

        // set the default according to value
        spinner.setSelection(spinnerPosition);

        // The flag defaults to true when the key has never been written, so a fresh install shows
        // the tour.
        SharedPreferences prefs = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        Boolean isFirstRun = prefs.getBoolean("isFirstRun", true);

        if (isFirstRun) {

            ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(500); // half second between each showcase view

            // Items are shown in the order they are added: the make spinner first, then the third
            // digit picker, each dismissed with OK.
            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, SHOWCASE_ID);

            sequence.setConfig(config);

            sequence.addSequenceItem(spinner, getResources().getString(R.string.selectMake), "OK");
            sequence.addSequenceItem(
                    NumberPicker03, getResources().getString(R.string.actualisarKm), "OK");

            sequence.start();
        }
    }

    /**
     * Reads every field at the moment of saving and inserts one row with tipo "auto", an empty
     * date and a price of 0.0, then opens MainActivity and closes this screen.
     */
    public void guardar() {

        String titulo, tipo, marcaYModelo, marca, fabricante, color, fecha, anio, nota;
        Double precio;
        String kilometros;


        titulo = editTextAgregarPatente.getText().toString();
        tipo = "auto";
        // Looked up by id again because the spinner exists only as a local variable in onCreate.
        Spinner spn01 = (Spinner) findViewById(R.id.spnAgregarMarca);
        marca = spn01.getSelectedItem().toString();
        fabricante = editTextAgregarFabricante.getText().toString();
        color = editTextAgregarColor.getText().toString();
        // The three texts are joined with single spaces, for example "Ford", "Focus" and "Red"
        // become "Ford Focus Red".
        marcaYModelo = marca + " " + fabricante + " " + color;
        fecha = "";
        anio = editTextAgregarYear.getText().toString();
        nota = editTextAgregarColor.getText().toString();
        precio = 0.0;

        // The leading empty string turns this into string concatenation rather than integer
        // addition. Pickers set to 0,1,2,3,4,5 give "012345" and keep the leading zero, whereas
        // summing the ints would give 15.
        kilometros = "" + NumberPicker01.getValue() + NumberPicker02.getValue()
                + NumberPicker03.getValue() + NumberPicker04.getValue()
                + NumberPicker05.getValue() + NumberPicker06.getValue();

        // Arguments are positional: title, type, make-and-model text, date, year, note, price and
        // kilometres.
        manager = new DataBaseManager(this);
        manager.insertar(titulo, tipo, marcaYModelo, fecha, anio, nota, precio,
                kilometros);

        // Finishing after starting MainActivity removes this form from the back stack, so Back
        // does not reopen it.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflating menu_agregar and returning true makes its items appear in the options menu.
        getMenuInflater().inflate(R.menu.menu_agregar, menu);

        return true;
    }

    /**
     * Performs the same save as guardar without checking which item was chosen, so any menu item
     * stores the car and leaves the screen. It then returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        String titulo, tipo, marcaYModelo, marca, fabricante, color, fecha, anio, nota;
        Double precio;
        String kilometros;

        titulo = editTextAgregarPatente.getText().toString();
        tipo = "auto";
        Spinner spn01 = (Spinner) findViewById(R.id.spnAgregarMarca);
        marca = spn01.getSelectedItem().toString();
        fabricante = editTextAgregarFabricante.getText().toString();
        color = editTextAgregarColor.getText().toString();
        marcaYModelo = marca + " " + fabricante + " " + color;
        fecha = "";
        anio = editTextAgregarYear.getText().toString();
        nota = editTextAgregarColor.getText().toString();
        precio = 0.0;

        kilometros = "" + NumberPicker01.getValue() + NumberPicker02.getValue()
                + NumberPicker03.getValue() + NumberPicker04.getValue()
                + NumberPicker05.getValue() + NumberPicker06.getValue();

        manager = new DataBaseManager(this);
        manager.insertar(titulo, tipo, marcaYModelo, fecha, anio, nota, precio,
                kilometros);

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();

        return false;
    }

    /**
     * The only view registered with this listener in onCreate is the save button, so every click
     * here saves.
     */
    @Override
    public void onClick(View v) {
        guardar();

    }

    /**
     * Reads the current make but stores nothing. guardar reads the spinner again at save time, so
     * the stored make is whatever is selected when saving.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

        String item = ((Spinner) findViewById(R.id.spnAgregarMarca)).getSelectedItem()
                .toString();

    }

    public void onNothingSelected(AdapterView<?> arg0) {


    }

}
