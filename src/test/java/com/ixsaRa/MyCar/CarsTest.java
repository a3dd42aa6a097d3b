/*
 * Drives the app through Robolectric as a user would, following the Intent each click starts, and
 * checks both the views and the rows that DataBaseManager stores. Tests seed cars, expenses and
 * alerts straight through the manager; the helpers at the end read pickers, list rows, cursor
 * values and view trees as plain strings.
 */
package com.ixsaRa.MyCar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.ShowcaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Date;
import java.util.List;

/**
 * Robolectric gives each test a fresh application and storage, so the database starts empty and
 * _id values start at 1 in every test.
 */
@RunWith(RobolectricTestRunner.class)
public class CarsTest {

    /**
     * The car screen's odometer pickers, most significant digit first, in the order km()
     * concatenates them.
     */
    private static final int[] KM = {R.id.nPickerActualizarKm1, R.id.nPickerActualizarKm2,
            R.id.nPickerActualizarKm3, R.id.nPickerActualizarKm4, R.id.nPickerActualizarKm5,
            R.id.nPickerActualizarKm6};
    /**
     * One Date.toString() text for every seeded record, the same format the forms store, so all
     * seeded expenses fall in the current month for the monthly grouping.
     */
    private static final String NOW = new Date().toString();

    /** Job 1: the home lists one row per car, hints the add button when empty, warns of alerts and counts the launch. */
    @Test
    public void homeListsCarsHintsWhenEmptyAndWarnsOfAlerts() {
        // With no car stored yet, the launch shows the ShowcaseView hint.
        assertTrue(has(App.inicio().getWindow().getDecorView(), ShowcaseView.class));
        car("AB123", "010000");
        car("CD456", "020000");
        db().insertar("AB123", "gasto", "Nafta", "lleno", NOW, "", 100.0, "010000");
        // Remaining km 10300 - 10000 = 300: under 1000 and under 500 but not under 100, so the
        // first two warnings show and the third does not.
        db().insertarAlerta("AB123", "Aceite", 10000, 10300, "", "");
        // Remaining km 20000 - 20000 = 0 counts as reached and gives the overdue warning.
        db().insertarAlerta("CD456", "Filtro", 20000, 20000, "", "");
        MainActivity home = App.inicio();
        ListView list = (ListView) home.findViewById(R.id.listMain);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Ford Focus rojo", row(list, 0, R.id.txtAutoMarcaYModelo));
        assertEquals("AB123", row(list, 0, R.id.txtAutoPatente));
        assertEquals("010000", row(list, 0, R.id.txtAutoKm));
        assertFalse(has(home.getWindow().getDecorView(), ShowcaseView.class));
        assertTrue(ShadowToast.showedToast(str(R.string.aviso1000km)));
        assertTrue(ShadowToast.showedToast(str(R.string.aviso500km)));
        assertFalse(ShadowToast.showedToast(str(R.string.aviso100km)));
        assertTrue(ShadowToast.showedToast(str(R.string.alertaVencida)));
        // Two launches, here and at the test's first line, each add one to the launch counter.
        assertEquals(2, App.context().getSharedPreferences("RateThisApp", Context.MODE_PRIVATE)
                .getInt("launch_times", 0));
    }

    /** Job 2: the add button's form stores a car by button and by menu, with its guide shown once. */
    @Test
    public void addCarByButtonAndMenuStoresItAndHomeListsIt() {
        App.inicio().findViewById(R.id.fab).performClick();
        AgregarBebeActivity add = App.siguiente();
        // The guide shows two dialogs in this order, each checked after a 500 ms wait and then
        // dismissed.
        for (int id : new int[] {R.string.selectMake, R.string.actualisarKm}) {
            idle500();
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals(str(id), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
            d.dismiss();
        }
        fill(add, "AB123", "012345");
        add.findViewById(R.id.btnGuardar).performClick();
        MainActivity home = App.siguiente();
        assertEquals("AB123", row((ListView) home.findViewById(R.id.listMain), 0, R.id.txtAutoPatente));
        home.findViewById(R.id.fab).performClick();
        add = App.siguiente();
        idle500();
        // The count is still 2 from the first visit, so the second visit to the form shows no
        // guide.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        fill(add, "CD456", "000700");
        shadowOf(add).clickMenuItem(R.id.guardar);
        ListView list = (ListView) App.<MainActivity>siguiente().findViewById(R.id.listMain);
        assertEquals(2, list.getAdapter().getCount());
        // The make at spinner position 4 with model "Focus" and colour "rojo" must show as the
        // same text the car() helper stores directly.
        assertEquals("Ford Focus rojo", row(list, 1, R.id.txtAutoMarcaYModelo));
        assertEquals("000700", row(list, 1, R.id.txtAutoKm));
        // The km are kept as the six picked digits, leading zero included.
        assertEquals("012345", value(db().buscarPorNombre("AB123"), "kilometros"));
    }

    /** Job 3: a home row opens the car with its title, km on the pickers and only its rows in the three tabs. */
    @Test
    public void openCarShowsItsTitleKmAndTabs() {
        car("AB123", "012345");
        car("CD456", "020000");
        for (String plate : new String[] {"AB123", "CD456"}) {
            db().insertar(plate, "gasto", "Nafta", "lleno", NOW, "", 100.0, "012000");
            db().insertar(plate, "actividad", "Aceite", "cambio " + plate, NOW, "", 0.0, "012000");
            db().insertarAlerta(plate, "Frenos", 12000, 15000, "", "frenos " + plate);
        }
        db().insertar("AB123", "gasto", "Peaje", "ruta", NOW, "", 50.0, "012100");
        // Row 0 is AB123, whose title joins plate and make with " : ".
        AutoActivity auto = openCar(0);
        assertEquals("AB123 : Ford Focus rojo", ((TextView) auto.findViewById(R.id.txtAutoDatosAuto)).getText().toString());
        assertEquals("012345", km(auto));
        TabHost tabs = (TabHost) auto.findViewById(R.id.tabHost);
        ListView gastos = tabs.getCurrentView().findViewById(R.id.listaGasto);
        assertEquals(1, gastos.getAdapter().getCount());
        // Both AB123 expenses carry NOW, so the monthly list sums them into one row: 100 + 50 =
        // 150; CD456's expense stays out.
        assertEquals("150", row(gastos, 0, R.id.txtgastosPrecio));
        // Tab 1 lists only this car's activities and tab 2 only its alerts, although CD456 has one
        // of each.
        tabs.setCurrentTab(1);
        ListView cuidado = tabs.getCurrentView().findViewById(R.id.listaCuidado);
        assertEquals(1, cuidado.getAdapter().getCount());
        assertEquals("cambio AB123", row(cuidado, 0, R.id.detalle_nota));
        tabs.setCurrentTab(2);
        ListView alertas = tabs.getCurrentView().findViewById(R.id.listAlertas);
        assertEquals(1, alertas.getAdapter().getCount());
        assertEquals("frenos AB123", row(alertas, 0, R.id.detalle_nota));
    }

    /** Job 4: updating the odometer twice saves the car's km, recomputes its alerts and reopens with the reading. */
    @Test
    public void updateOdometerTwiceSavesKmAndRecomputesAlerts() {
        car("AB123", "010000");
        car("CD456", "020000");
        db().insertarAlerta("AB123", "Aceite", 10000, 15000, "", "");
        db().insertarAlerta("CD456", "Aceite", 20000, 25000, "", "");
        Activity auto = openCar(0);
        // Two readings, the second closer to the alert: remaining km go 15000 - 12000 = 3000, then
        // 15000 - 14800 = 200, which is under 500 and brings the warning checked at the end.
        for (String km : new String[] {"012000", "014800"}) {
            for (int i = 0; i < 6; i++) {
                ((NumberPicker) auto.findViewById(KM[i])).setValue(km.charAt(i) - '0');
            }
            auto.findViewById(R.id.btnActualizarKm).performClick();
            // Still one row under the plate: the update rewrites the car row instead of adding
            // one.
            assertEquals(1, db().buscarPorNombre("AB123").getCount());
            assertEquals(km, value(db().buscarPorNombre("AB123"), "kilometros"));
            assertEquals(Integer.parseInt(km), Integer.parseInt(value(db().listarAlertas("AB123"), "kmAuto")));
            assertEquals(15000 - Integer.parseInt(km), Integer.parseInt(value(db().listarAlertas("AB123"), "kmRestantes")));
            // The button starts the car screen again; opening it must show the saved reading on
            // the pickers.
            auto = App.siguiente();
            assertEquals(km, km(auto));
        }
        // The other car's alert keeps its own km, read back as text from the INTEGER column.
        assertEquals("20000", value(db().listarAlertas("CD456"), "kmAuto"));
        assertTrue(ShadowToast.showedToast(str(R.string.aviso500km)));
    }

    /** Job 5: the toolbar's export writes the car's records as CSV under the app's folder. */
    @Test
    public void exportWritesCsvOfTheCarRecords() throws Exception {
        car("AB123", "010000");
        car("CD456", "020000");
        db().insertar("AB123", "gasto", "Nafta", "lleno, con aditivo", NOW, "", 100.0, "010000");
        db().insertar("AB123", "actividad", "Aceite", "cambio", NOW, "", 0.0, "010000");
        Toolbar toolbar = (Toolbar) openCar(0).findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.exportar, 0);
        List<String> lines = Files.readAllLines(new File(Environment.getExternalStorageDirectory(),
                str(R.string.app_name) + "/AB123.csv").toPath());
        // Header plus AB123's three rows; CD456's car row, id 2, is left out, which is why the
        // expense and activity carry ids 3 and 4.
        assertEquals(4, lines.size());
        assertEquals("_id,nombre,tipo,tipoDeDato,dato,fecha,nota,precio,kilometros", lines.get(0));
        assertTrue(lines.get(1).startsWith("1,AB123,auto,Ford Focus rojo,"));
        // A value holding a comma is written inside double quotes.
        assertTrue(lines.get(2).startsWith("3,AB123,gasto,Nafta,\"lleno, con aditivo\","));
        assertTrue(lines.get(3).startsWith("4,AB123,actividad,Aceite,cambio,"));
    }

    /** Job 6: every drawer screen reaches home, cars, contacts, info and the email chooser. */
    @Test
    public void drawerItemsReachTheirScreensFromEveryDrawerScreen() {
        car("AB123", "010000");
        db().insertar("AB123", "gasto", "Nafta", "lleno", NOW, "", 100.0, "010000");
        AutoActivity auto = openCar(0);
        // Taken before the click below, which starts another screen from the expense list.
        Intent autoIntent = auto.getIntent();
        ((TabHost) auto.findViewById(R.id.tabHost)).getCurrentView()
                .<ListView>findViewById(R.id.listaGasto).performItemClick(null, 0, 0);
        // Five drawer screens: home, the car, info, the contact form, and whatever the expense row
        // started, which App.iniciado() takes from the queue.
        Intent[] screens = {App.inicio().getIntent(), autoIntent, new Intent(App.context(), InfoActivity.class),
                new Intent(App.context(), AgregarContactoActivity.class), App.iniciado()};
        // The first four items map to the target classes by index; the fifth, email, has no class
        // and is checked as a chooser wrapping a send Intent.
        int[] items = {R.id.autos, R.id.contactos, R.id.info, R.id.home, R.id.email};
        Class<?>[] targets = {MainActivity.class, ContactsActivity.class, InfoActivity.class, InicioActivity.class};
        for (Intent screen : screens) {
            for (int i = 0; i < items.length; i++) {
                Activity a = App.abrir(screen);
                ((NavigationView) a.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(items[i], 0);
                Intent next = App.iniciado();
                if (i < targets.length) {
                    assertEquals(screen + " " + i, targets[i].getName(), next.getComponent().getClassName());
                } else {
                    assertEquals(Intent.ACTION_CHOOSER, next.getAction());
                    Intent send = next.getParcelableExtra(Intent.EXTRA_INTENT);
                    assertEquals(Intent.ACTION_SEND, send.getAction());
                    assertEquals("message/rfc822", send.getType());
                }
            }
        }
        // The home item's InicioActivity passes straight to MainActivity and finishes itself.
        Activity inicio = App.abrir(new Intent(App.context(), InicioActivity.class));
        assertEquals(MainActivity.class.getName(), App.iniciado().getComponent().getClassName());
        assertTrue(inicio.isFinishing());
    }

    private static DataBaseManager db() {
        return new DataBaseManager(App.context());
    }

    /**
     * A car row: tipo "auto", the make text in tipoDeDato and the km as text.
     */
    private static void car(String plate, String km) {
        db().insertar(plate, "auto", "Ford Focus rojo", "", "2015", "rojo", 0.0, km);
    }

    private static String str(int id) {
        return App.context().getString(id);
    }

    /**
     * First runs what is already posted, then advances the main looper's clock 500 ms so delayed
     * posts run too.
     */
    private static void idle500() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static AutoActivity openCar(int position) {
        ((ListView) App.inicio().findViewById(R.id.listMain)).performItemClick(null, position, 0);
        return App.siguiente();
    }

    /**
     * Reads the six digits as text, so pickers 0,1,2,3,4,5 give "012345", matching the stored km
     * form.
     */
    private static String km(Activity a) {
        String km = "";
        for (int id : KM) {
            km += ((NumberPicker) a.findViewById(id)).getValue();
        }
        return km;
    }

    private static void fill(Activity a, String plate, String km) {
        ((EditText) a.findViewById(R.id.editTextAgregarPatente)).setText(plate);
        ((EditText) a.findViewById(R.id.editTextAgregarFabricante)).setText("Focus");
        ((EditText) a.findViewById(R.id.editTextAgregarColor)).setText("rojo");
        ((EditText) a.findViewById(R.id.editTextAgregarYear)).setText("2015");
        ((Spinner) a.findViewById(R.id.spnAgregarMarca)).setSelection(4);
        // The add form's own six km pickers, set digit by digit from km, e.g. "000700" sets
        // 0,0,0,7,0,0.
        int[] ids = {R.id.NumberPicker01, R.id.NumberPicker02, R.id.NumberPicker03,
                R.id.NumberPicker04, R.id.NumberPicker05, R.id.NumberPicker06};
        for (int i = 0; i < 6; i++) {
            ((NumberPicker) a.findViewById(ids[i])).setValue(km.charAt(i) - '0');
        }
    }

    private static String row(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String value(Cursor c, String column) {
        // Fails the test if the cursor is empty, then reads the column as text from the first row.
        assertTrue(c.moveToFirst());
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static boolean has(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
