/*
 * Shows one car's screen, driven by the extras of the launching intent such as nombre, tipoDeDato
 * and a six-character kilometros reading. onCreate builds the toolbar, the navigation drawer and
 * three tabs that host Tab1, Tab2 and Tab3, each given the car name. It also seeds six
 * single-digit pickers from the reading. The floating buttons join the pickers into a six-digit
 * string and forward it, with the other extras, to the entry screens. actualizar_km saves the new
 * reading through DataBaseManager, recalculates alerts and restarts this screen with the new
 * value, while exportar writes the car's rows to a CSV file on external storage.
 */
package com.ixsaRa.MyCar;

import android.annotation.TargetApi;
import android.app.LocalActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class AutoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Requires API 16 because Notification.Builder.build() exists only from that level.
     */
    @TargetApi(16)
    public void notificacion() {
        // Posts a notification titled with the app name and the alertas text; tapping it opens
        // MainActivity.
        final String MyText = getResources().getString(R.string.alertas);

        @SuppressWarnings("deprecation") Notification notification = new Notification(R.drawable.mi_auto_ungry, MyText, System.currentTimeMillis());
        final String MyNotificationTitle = getResources().getString(R.string.app_name);

        Intent intent = new Intent(this, MainActivity.class);
        // The request code is the current time cut to an int, so each call asks for a distinct
        // PendingIntent; flags 0 means no special update or cancel behaviour.
        PendingIntent pIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, 0);

        Notification noti = new Notification.Builder(this)
                .setContentTitle(MyNotificationTitle)
                .setContentText(MyText)
                .setSmallIcon(R.drawable.mi_auto_ungry)
                .setContentIntent(pIntent)
                .build();
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // FLAG_AUTO_CANCEL removes the notification from the shade once the user taps it.
        noti.flags |= Notification.FLAG_AUTO_CANCEL;
        // The fixed id 0 makes every call replace the notification posted by the previous call
        // instead of adding another.
        notificationManager.notify(0, noti);
    }

    private static final String SHOWCASE_ID = "sequence";
    private DbHelper helper;
    private SQLiteDatabase db;
    /**
     * Holds the latest query result in exportar and actualizar_km; each of those closes it before
     * reassigning or leaving.
     */
    private Cursor cursor;
    /**
     * Created anew on each exportar and actualizar_km call, bound to this activity as its context.
     */
    private DataBaseManager manager;
    private String kilometros2;
    private String avisoAlerta;
    private Drawable avisoImagen;
    private FloatingActionButton fabCargarNafta;
    private FloatingActionButton agregarActividad;
    private FloatingActionButton agregarGasto;
    private FloatingActionButton agregarAlerta;
    SimpleAdapter adapter;
    ActionBar actionBar;
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    /**
     * Private preference file that stores the isFirstRun flag, which controls the one-time
     * showcase in onCreate.
     */
    SharedPreferences sharedPreferences = null;
    SharedPreferences.Editor editor;
    private static final String TAG = "ExampleActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_activity);

        //animaciones view
        final View view1 = findViewById(android.R.id.content);
        // Fades the whole content view in over 2000 ms each time the activity is created.
        Animation mLoadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        mLoadAnimation.setDuration(2000);
        view1.startAnimation(mLoadAnimation);

        // The floating buttons each call a method that reads the six pickers at click time, so
        // whatever digits are on screen get forwarded, not the reading the screen opened with.
        FloatingActionButton fabAgregarActividad = (FloatingActionButton) findViewById(R.id.fabAgregarActividad);
        fabAgregarActividad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                agregarActividad();
            }
        });

        FloatingActionButton fabAgregarGasto = (FloatingActionButton) findViewById(R.id.fabAgregarGasto);
        fabAgregarGasto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                agregarGasto();
            }
        });


        FloatingActionButton fabAgregarAlerta = (FloatingActionButton) findViewById(R.id.fabAgregarAlerta);
        fabAgregarAlerta.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                agregarAlertas();

            }
        });


        FloatingActionButton fabCargarNafta = (FloatingActionButton) findViewById(R.id.fabCargarNafta);
        fabCargarNafta.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cargarNafta();

            }
        });

        // The toolbar becomes the action bar, and its home button shows a menu icon;
        // onOptionsItemSelected turns a tap on it into opening the drawer.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Only the exportar item does anything here; every other item is ignored, and the listener
        // returns false in both cases.
        toolbar.inflateMenu(R.menu.menu_auto);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.exportar:
                        exportar();
                        break;
                    default:

                        break;
                }
                return false;
            }
        });


        // drawerLayout must be set before any home tap, because onOptionsItemSelected uses it
        // without a null check.
        drawerLayout = (DrawerLayout) findViewById(R.id.navigation_drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        if (navigationView != null) {
            setupNavigationDrawerContent(navigationView);
        }
        setupNavigationDrawerContent(navigationView);



        // The car name read here is copied into every tab's intent, so each tab activity can
        // filter its own data by car.
        String nombre = getIntent().getStringExtra("nombre");
        tabHost = (TabHost) findViewById(R.id.tabHost);

        // Intent-based tabs need a LocalActivityManager, and dispatchCreate has to run before
        // tabHost.setup(mlam) so that the embedded activities can be created and restored with
        // this one.
        LocalActivityManager mlam = new LocalActivityManager(this, false);
        tabHost = (TabHost) findViewById(R.id.tabHost);
        mlam.dispatchCreate(savedInstanceState);
        tabHost.setup(mlam);

        TabHost.TabSpec spec;
        Intent intent;

        // Create the first tab and add it to the tab host
        spec = tabHost.newTabSpec("tab_creation");
        // Tab 1 runs Tab1 inside this activity under the gastos label and icon; setContent is
        // called twice with the same intent, after the extra is added.
        intent = new Intent().setClass(this, Tab1.class);
        spec.setIndicator(getResources().getString(R.string.gastos),getResources().getDrawable(R.drawable.pesos)).setContent(intent);
        intent.putExtra("nombre", nombre);
        spec.setContent(intent);
        tabHost.addTab(spec);
        // Set the curren Tab
        tabHost.setCurrentTab(0);//para posicionar el tab al inicio

        // tab 2//
        TabHost.TabSpec spec2 = tabHost.newTabSpec("tab_creation");
        // Tab 2 follows the same pattern with Tab2 and the mantenimiento label.
        Intent intent2 = new Intent().setClass(this, Tab2.class);
        spec2.setIndicator(getResources().getString(R.string.mantenimiento), getResources().getDrawable(R.drawable.cuidado)).setContent(intent2);
        intent2.putExtra("nombre", nombre);
        spec2.setContent(intent2);
        tabHost.addTab(spec2);

        //tab 3//
        TabHost.TabSpec spec3 = tabHost.newTabSpec("tab_creation");
        // Tab 3 follows the same pattern with Tab3 and the alertas label.
        Intent intent3 = new Intent().setClass(this, Tab3.class);
        spec3.setIndicator(getResources().getString(R.string.alertas), getResources().getDrawable(R.drawable.ic_alarm_add_black_48dp)).setContent(intent3);
        intent3.putExtra("nombre", nombre);
        spec3.setContent(intent3);
        tabHost.addTab(spec3);

        // editar datos de auto//
        txtAutoDatosAuto = (TextView) findViewById(R.id.txtAutoDatosAuto);
        // btnActualizarKm is looked up here so the first-run showcase below can point at it.
        btnActualizarKm = (Button) findViewById(R.id.btnActualizarKm);
        nPickerActualizarKm1 = (NumberPicker) findViewById(R.id.nPickerActualizarKm1);
        nPickerActualizarKm2 = (NumberPicker) findViewById(R.id.nPickerActualizarKm2);
        nPickerActualizarKm3 = (NumberPicker) findViewById(R.id.nPickerActualizarKm3);
        nPickerActualizarKm4 = (NumberPicker) findViewById(R.id.nPickerActualizarKm4);
        nPickerActualizarKm5 = (NumberPicker) findViewById(R.id.nPickerActualizarKm5);
        nPickerActualizarKm6 = (NumberPicker) findViewById(R.id.nPickerActualizarKm6);
        // Each picker holds one decimal digit from 0 to 9, and together the six show the reading
        // with picker 1 as the most significant digit.
        nPickerActualizarKm1.setMinValue(0);
        nPickerActualizarKm1.setMaxValue(9);

        nPickerActualizarKm2.setMinValue(0);
        nPickerActualizarKm2.setMaxValue(9);

        nPickerActualizarKm3.setMinValue(0);
        nPickerActualizarKm3.setMaxValue(9);

        nPickerActualizarKm4.setMinValue(0);
        nPickerActualizarKm4.setMaxValue(9);

        nPickerActualizarKm5.setMinValue(0);
        nPickerActualizarKm5.setMaxValue(9);

        nPickerActualizarKm6.setMinValue(0);
        nPickerActualizarKm6.setMaxValue(9);

        String str_id = getIntent().getStringExtra("str_id");
        nombre = getIntent().getStringExtra("nombre");
        String tipo = getIntent().getStringExtra("tipo");
        String marcaYModelo = getIntent().getStringExtra("tipoDeDato");
        String dato = getIntent().getStringExtra("dato");
        String fecha = getIntent().getStringExtra("fecha");
        String nota = getIntent().getStringExtra("nota");
        String kilometros = getIntent().getStringExtra("kilometros");
        // A missing extra falls back to "000000" so the six charAt calls below can't fail on null;
        // any non-null reading must still have at least six characters.
        if (kilometros == null) {
            kilometros = "000000";
        }
        char km1 = kilometros.charAt(0);
        char km2 = kilometros.charAt(1);
        char km3 = kilometros.charAt(2);
        char km4 = kilometros.charAt(3);
        char km5 = kilometros.charAt(4);
        char km6 = kilometros.charAt(5);
        // Splits the reading into digits, so "012345" seeds the pickers with 0, 1, 2, 3, 4 and 5
        // in that order.
        int int_km1 = Character.getNumericValue(km1);
        int int_km2 = Character.getNumericValue(km2);
        int int_km3 = Character.getNumericValue(km3);
        int int_km4 = Character.getNumericValue(km4);
        int int_km5 = Character.getNumericValue(km5);
        int int_km6 = Character.getNumericValue(km6);
        nPickerActualizarKm1.setValue(int_km1);
        nPickerActualizarKm2.setValue(int_km2);
        nPickerActualizarKm3.setValue(int_km3);
        nPickerActualizarKm4.setValue(int_km4);
        nPickerActualizarKm5.setValue(int_km5);
        nPickerActualizarKm6.setValue(int_km6);
        // The header shows the car name and the value of the tipoDeDato extra, joined by " : ".
        txtAutoDatosAuto.setText(nombre + " : " + marcaYModelo);


        // On the first run a ShowcaseView highlights the update button, and the flag is then
        // committed synchronously as false, so the guide appears only while the preference file
        // lacks that flag.
        sharedPreferences = getSharedPreferences("com.myAppName", MODE_PRIVATE);
        boolean isFirstRun = getSharedPreferences("com.myAppName", MODE_PRIVATE)
                .getBoolean("isFirstRun", true);
        if (isFirstRun) {
            String primerAviso = getResources().getString(R.string.showcaseviewupdateKm2);
            setupNavigationDrawerContent(navigationView);
            ShowcaseView.Builder showCaseBuilder = new ShowcaseView.Builder(this);
            showCaseBuilder.setTarget(
                    new ViewTarget(findViewById(R.id.btnActualizarKm)));
            showCaseBuilder.setContentText(primerAviso);
            showCaseBuilder.setContentTitle(getResources().getString(R.string.showcaseviewUpdateKm));
            showCaseBuilder.hideOnTouchOutside();

            showCaseBuilder.build();


            editor = sharedPreferences.edit();
            editor.putBoolean("isFirstRun", false);
            editor.commit();
        }

    }


    /**
     * Inflates a separate copy of auto_activity without attaching it to the container and returns
     * its root, which must be a LinearLayout for the cast to hold; the click listener on that
     * copy's button has an empty body.
     */
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        LinearLayout mLinearLayout = (LinearLayout) inflater.inflate(R.layout.auto_activity, container, false);

        Button mButton = (Button) mLinearLayout.findViewById(R.id.btnActualizarKm);

        mButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


            }
        });
        return mLinearLayout;
    }


    /**
     * Opens AgregarGasto with the car's extras and the reading built from the pickers at this
     * moment.
     */
    public void agregarGasto() {
        String nombre = this.getIntent().getStringExtra("nombre");
        String tipo = getIntent().getStringExtra("tipo");
        String tipoDeDato = getIntent().getStringExtra("tipoDeDato");
        String dato = getIntent().getStringExtra("dato");
        String fecha = getIntent().getStringExtra("fecha");
        String nota = getIntent().getStringExtra("nota");
        String kilometros2 = getIntent().getStringExtra("kilometros");
        int k1 = nPickerActualizarKm1.getValue();
        int k2 = nPickerActualizarKm2.getValue();
        int k3 = nPickerActualizarKm3.getValue();
        int k4 = nPickerActualizarKm4.getValue();
        int k5 = nPickerActualizarKm5.getValue();
        int k6 = nPickerActualizarKm6.getValue();
        // The leading empty string forces string concatenation, so digits 0, 4, 5, 2, 1, 0 become
        // "045210"; without it k1 + k2 would add as integers.
        String kilometros = "" + k1 + k2 + k3 + k4 + k5 + k6;
        Intent g = new Intent(this, AgregarGasto.class);
        g.putExtra("nombre", nombre);
        g.putExtra("dato", dato);
        g.putExtra("tipoDeDato", tipoDeDato);
        g.putExtra("fecha", fecha);
        g.putExtra("nota", nota);
        g.putExtra("kilometros", kilometros);

        startActivity(g);
    }
    /**
     * Same flow as agregarGasto, but the target is AgregarActivity.
     */
    public void agregarActividad(){
        String nombre = this.getIntent().getStringExtra("nombre");
        String tipo = getIntent().getStringExtra("tipo");
        String tipoDeDato = getIntent().getStringExtra("tipoDeDato");
        String dato = getIntent().getStringExtra("dato");
        String fecha = getIntent().getStringExtra("fecha");
        String nota = getIntent().getStringExtra("nota");
        String kilometros2 = getIntent().getStringExtra("kilometros");
        int k1 = nPickerActualizarKm1.getValue();
        int k2 = nPickerActualizarKm2.getValue();
        int k3 = nPickerActualizarKm3.getValue();
        int k4 = nPickerActualizarKm4.getValue();
        int k5 = nPickerActualizarKm5.getValue();
        int k6 = nPickerActualizarKm6.getValue();
        String kilometros = "" + k1 + k2 + k3 + k4 + k5 + k6;
        Intent i = new Intent(this, AgregarActivity.class);
        i.putExtra("nombre", nombre);
        i.putExtra("dato", dato);
        i.putExtra("tipoDeDato",tipoDeDato);
        i.putExtra("fecha", fecha);
        i.putExtra("nota", nota);
        i.putExtra("kilometros", kilometros);
        startActivity(i);

    }
    /**
     * Same flow as agregarGasto, but the target is AgregarAlertaActivity.
     */
    public void agregarAlertas(){
        String nombre = this.getIntent().getStringExtra("nombre");
        String tipo = getIntent().getStringExtra("tipo");
        String tipoDeDato = getIntent().getStringExtra("tipoDeDato");
        String dato = getIntent().getStringExtra("dato");
        String fecha = getIntent().getStringExtra("fecha");
        String nota = getIntent().getStringExtra("nota");
        String kilometros2 = getIntent().getStringExtra("kilometros");
        int k1 = nPickerActualizarKm1.getValue();
        int k2 = nPickerActualizarKm2.getValue();
        int k3 = nPickerActualizarKm3.getValue();
        int k4 = nPickerActualizarKm4.getValue();
        int k5 = nPickerActualizarKm5.getValue();
        int k6 = nPickerActualizarKm6.getValue();
        String kilometros = "" + k1 + k2 + k3 + k4 + k5 + k6;
        Intent i = new Intent(this, AgregarAlertaActivity.class);
        i.putExtra("nombre",nombre);
        i.putExtra("dato", dato);
        i.putExtra("tipoDeDato",tipoDeDato);
        i.putExtra("fecha", fecha);
        i.putExtra("nota", nota);
        i.putExtra("kilometros", kilometros);
        startActivity(i);

    }
    /**
     * Same flow as agregarGasto, but it also forwards the marcaYModelo extra under its own key to
     * CargarNaftaActivity.
     */
    public void cargarNafta() {


        String nombre = this.getIntent().getStringExtra("nombre");
        String tipo = getIntent().getStringExtra("tipo");
        String marcaYModelo=getIntent().getStringExtra("marcaYModelo");
        String tipoDeDato = getIntent().getStringExtra("tipoDeDato");
        String dato = getIntent().getStringExtra("dato");
        String fecha = getIntent().getStringExtra("fecha");
        String nota = getIntent().getStringExtra("nota");
        String kilometros2 = getIntent().getStringExtra("kilometros");
        int k1 = nPickerActualizarKm1.getValue();
        int k2 = nPickerActualizarKm2.getValue();
        int k3 = nPickerActualizarKm3.getValue();
        int k4 = nPickerActualizarKm4.getValue();
        int k5 = nPickerActualizarKm5.getValue();
        int k6 = nPickerActualizarKm6.getValue();
        String kilometros = "" + k1 + k2 + k3 + k4 + k5 + k6;
        Intent i = new Intent(this, CargarNaftaActivity.class);
        i.putExtra("nombre", nombre);
        i.putExtra("dato", dato);
        i.putExtra("marcaYModelo", marcaYModelo);
        i.putExtra("tipoDeDato",tipoDeDato);
        i.putExtra("fecha", fecha);
        i.putExtra("nota", nota);
        i.putExtra("kilometros", kilometros);
        startActivity(i);
    }

    /**
     * Writes the car's rows from backupPorNombre2 to <external storage>/<app name>/<nombre>.csv,
     * one header line and then one line per row, and reports the folder in a toast.
     */
    public void exportar (){
        String nombre = this.getIntent().getStringExtra("nombre");
        manager = new DataBaseManager( this );
        Cursor c;
        // Both backup queries run and are closed right away, before any file work starts.
        cursor = manager.backupPorNombre(nombre);
        c = manager.backupPorNombre2(nombre);
        String csv = DatabaseUtils.dumpCursorToString(c);
        cursor.close();
        c.close();
        final String carpeta = getResources().getString(R.string.app_name);
        try
        {

            final File root = Environment.getExternalStorageDirectory();
            String path = root.getAbsolutePath();
            Log.i("ExampleActivity", "path.." + path);
            // The folder is created only when the storage root is writable; otherwise the method
            // skips writing without notice.
            if (root.canWrite()) {
                File fileDir = new File(root.getAbsolutePath()
                        + "/" + carpeta + "/");
                fileDir.mkdirs();
            }
                    if (root.canWrite()) {

                        // The cursor is queried again because the one opened above is already
                        // closed.
                        c = manager.backupPorNombre2(nombre);
                        String fileName = nombre + ".csv";
                        File fileDir = new File(root.getAbsolutePath()
                                + "/" + carpeta + "/");
                        // The file is named after the car, so cars with the same name share one
                        // export file.
                        File savedFile = new File(fileDir, fileName);
                        // FileWriter without append truncates, so each export replaces the
                        // previous file for the same car. Closing the writer flushes it.
                        FileWriter filewriter = new FileWriter(savedFile);
                        BufferedWriter out = new BufferedWriter(filewriter);
                        int rowcount = 0;
                        int colcount = 0;

                        // Row and column counts decide how many lines and fields get written.
                        rowcount = c.getCount();
                        colcount = c.getColumnCount();

                        // With no rows the file is still created, or truncated, but left empty,
                        // and no toast is shown.
                        if (rowcount > 0) {
                            c.moveToFirst();
                            // Column names are joined with commas and have no trailing comma;
                            // unlike the values, they are not passed through campoCsv.
                            for (int i = 0; i < colcount; i++) {
                                if (i != colcount - 1) {
                                    out.write(c.getColumnName(i) + ",");
                                } else {
                                    out.write(c.getColumnName(i));
                                }
                            }

                            out.newLine();

                            // One line per row, in cursor order, with the same comma layout as the
                            // header; a value holding a comma, quote or line break is quoted.
                            for (int i = 0; i < rowcount; i++) {
                                // moveToPosition(i) walks the rows in order, so line i + 1 of the
                                // file holds cursor row i.
                                c.moveToPosition(i);
                                for (int j = 0; j < colcount; j++) {
                                    if (j != colcount - 1)
                                        out.write(campoCsv(c.getString(j)) + ",");
                                    else
                                        out.write(campoCsv(c.getString(j)));
                                }
                                out.newLine();
                            }

                            out.flush();
                            Toast.makeText(getBaseContext(), "exportado en " + carpeta, Toast.LENGTH_LONG).show();
                        }
                        // The writer and the cursor are closed whether or not any rows were
                        // written.
                        out.close();
                        c.close();
                    }

        } catch (IOException e)
        {
            // Any IOException from creating or writing the file is logged and shown to the user,
            // along with the exception message.
            Log.e("ERROR:---","Could not write file to SDCard" + e.getMessage());
            Toast.makeText(getBaseContext(), "no se pudo exportar: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * One CSV value: in double quotes, with its quotes doubled, when it holds a comma, a quote or
     * a line break; as it is otherwise.
     */
    private static String campoCsv(String valor) {
        // (?s) lets the dot match line breaks, so a value with an embedded newline still matches.
        // For example, 5,5 becomes "5,5", and dijo "hola" becomes "dijo ""hola""" once quoted and
        // with its quotes doubled; null is returned as null.
        if (valor != null && valor.matches("(?s).*[,\"\r\n].*")) {
            return "\"" + valor.replace("\"", "\"\"") + "\"";
        }
        return valor;
    }


    /**
     * Saves the picker reading for this car, updates the alerts against it and restarts this
     * screen so that the pickers and tabs show the saved state.
     */
    public void actualizar_km(View v) {
        String str_id = getIntent().getStringExtra("str_id");
        String nombre = getIntent().getStringExtra("nombre");
        String tipo = getIntent().getStringExtra("tipo");
        String tipoDeDato = getIntent().getStringExtra("tipoDeDato");
        String dato = getIntent().getStringExtra("dato");
        String fecha = getIntent().getStringExtra("fecha");
        String nota = getIntent().getStringExtra("nota");
        String kilometros = getIntent().getStringExtra("kilometros");
        if (kilometros == null){
            kilometros = "000000";
        }
        char km1 = kilometros.charAt(0);
        char km2 = kilometros.charAt(1);
        char km3 = kilometros.charAt(2);
        char km4 = kilometros.charAt(3);
        char km5 = kilometros.charAt(4);
        char km6 = kilometros.charAt(5);
        int int_km1 = Character.getNumericValue(km1);
        int int_km2 = Character.getNumericValue(km2);
        int int_km3 = Character.getNumericValue(km3);
        int int_km4 = Character.getNumericValue(km4);
        int int_km5 = Character.getNumericValue(km5);
        int int_km6 = Character.getNumericValue(km6);

        String dato2 = "";

        String tipo2 = "auto";
        String nota2 = getIntent().getStringExtra("nota");
        String tipoDeDato2 = getIntent().getStringExtra("tipoDeDato");
        // The record is saved with type "auto", an empty dato and a price of 0.0, together with
        // the new reading.
        Double precio = 0.0;
        int k1 = nPickerActualizarKm1.getValue();
        int k2 = nPickerActualizarKm2.getValue();
        int k3 = nPickerActualizarKm3.getValue();
        int k4 = nPickerActualizarKm4.getValue();
        int k5 = nPickerActualizarKm5.getValue();
        int k6 = nPickerActualizarKm6.getValue();
        kilometros = "" + k1 + k2 + k3 + k4 + k5 + k6;

        // Leading zeros fall away in parsing, so "004200" becomes 4200; six digits always fit in
        // an int.
        int int_km = Integer.parseInt(kilometros);
        manager = new DataBaseManager( this );
        // The car record is updated first, then actualizarAlertas gets the new reading and car
        // name, and only after that does actualizarKMAlertas run.
        manager.modificarPrecio(str_id, nombre, tipo2, tipoDeDato2, dato2, fecha, nota2, precio, kilometros);
        manager.actualizarAlertas(int_km, nombre);
        manager.actualizarKMAlertas();
        Toast.makeText(getBaseContext(), getResources().getString(R.string.actualisastekm), Toast.LENGTH_LONG).show();

        // The activity starts itself again with the new reading as the kilometros extra, so
        // onCreate seeds the pickers from the saved value; dato is sent as the empty string.
        Intent i = new Intent(this, AutoActivity.class);
        i.putExtra("str_id", str_id);
        i.putExtra("nombre", nombre);
        i.putExtra("dato", dato2);
        i.putExtra("tipoDeDato",tipoDeDato);
        i.putExtra("fecha", fecha);
        i.putExtra("nota", nota);
        i.putExtra("kilometros", kilometros);
        startActivity(i);
        // finish() only schedules closing, so the alert checks below still run and their toasts
        // still show.
        finish();
        String aviso;
        Drawable avisoImagen;
        // Four alert queries run in turn, and each one that returns rows shows its own toast, so a
        // single update can show several warnings.
        cursor = manager.listarAlertasMenoresA1000();
        if(cursor.getCount()!=0){
            Toast.makeText(getBaseContext(), getResources().getString(R.string.aviso1000km), Toast.LENGTH_LONG).show();
            aviso=getResources().getString(R.string.aviso1000km);
            avisoImagen=getResources().getDrawable(R.drawable.mi_auto_good);
        }
        cursor.close();
        cursor = manager.listarAlertasMenoresA500();
        if(cursor.getCount()!=0){
            Toast.makeText(getBaseContext(), getResources().getString(R.string.aviso500km), Toast.LENGTH_LONG).show();
            aviso=getResources().getString(R.string.aviso500km);
            avisoImagen=getResources().getDrawable(R.drawable.mi_auto_mad);
        }
        cursor.close();
        cursor = manager.listarAlertasMenoresA100();
        if(cursor.getCount()!=0){
            Toast.makeText(getBaseContext(), getResources().getString(R.string.aviso100km), Toast.LENGTH_LONG).show();
            aviso=getResources().getString(R.string.aviso100km);
            avisoImagen=getResources().getDrawable(R.drawable.mi_auto_ungry);
        }
        cursor.close();
        cursor = manager.listarAlertaVencidas();
        if(cursor.getCount()!=0){
            Toast.makeText(getBaseContext(), getResources().getString(R.string.alertaVencida), Toast.LENGTH_LONG).show();
            aviso=getResources().getString(R.string.alertaVencida);
            avisoImagen=getResources().getDrawable(R.drawable.mi_auto_ungry);
        }
        cursor.close();

    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Maps codes 0 to 3 to fixed English reasons, and any other code to "unknown error".
     */
    private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch (errorCode) {
            case 0:
                errorReason = "internal error";
                break;
            case 1:
                errorReason = "invalid request";
                break;
            case 2:
                errorReason = "network Error";
                break;
            case 3:
                errorReason = "no fill";
                break;
            default:
                errorReason = "unknown error";
                break;
        }
        return errorReason;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Puts the same menu_auto items into the options menu that the toolbar inflates in
        // onCreate.
        getMenuInflater().inflate(R.menu.menu_auto, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            // The home button, shown with the menu icon, opens the drawer from the start edge and
            // consumes the event.
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                return true;
            default:

                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Each drawer item starts its screen and finishes this one, except email, which leaves this
     * activity open; the listener returns true for every item, including unknown ones.
     */
    private void setupNavigationDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.autos:
                                Intent autos = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(autos);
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
                            case R.id.home:
                                Intent home = new Intent(getApplicationContext(), InicioActivity.class);
                                startActivity(home);
                                finish();
                                break;
                            case R.id.email:

                                // Builds an ACTION_SEND with a fixed recipient and subject, and
                                // its message/rfc822 type limits the chooser to email apps.
                                Intent email = new Intent(Intent.ACTION_SEND);
                                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"soporte@example.com"});
                                email.putExtra(Intent.EXTRA_SUBJECT, "desde Mi Auto");

                                //need this to prompts email client only
                                email.setType("message/rfc822");

                                // The chooser lets the user pick the email app each time rather
                                // than using a saved default.
                                startActivity(Intent.createChooser(email, "Choose an Email client :"));
                                break;
                        }
                        return true;
                    }
                });
    }


    /**
     * Assigned in onCreate; getTabHost returns null before that.
     */
    private TabHost tabHost;
    /**
     * The six digit pickers, most significant first, are the shared source of the reading for
     * every forwarding method and for actualizar_km.
     */
    private NumberPicker nPickerActualizarKm1;
    private NumberPicker nPickerActualizarKm2;
    private NumberPicker nPickerActualizarKm3;
    private NumberPicker nPickerActualizarKm4;
    private NumberPicker nPickerActualizarKm5;
    private NumberPicker nPickerActualizarKm6;
    private Button btnActualizarKm;
    private TextView txtAutoDatosAuto;
    private ListView listLista;
    private ListView ListaMenu;

    /**
     * Returns the tab host set up in onCreate, with its three tabs in the order gastos,
     * mantenimiento, alertas.
     */
    public TabHost getTabHost() {

        return tabHost;
    }
}
