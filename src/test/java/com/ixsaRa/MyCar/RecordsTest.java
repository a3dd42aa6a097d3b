/*
 * Adds and edits one car's records from its car screen under Robolectric: expenses, fuel loads,
 * activities, alerts, the month detail, and editing, deleting or completing an alert. Every test
 * seeds the car at 012000 km. auto opens it from row 0 of the home list and picks a tab, and fab
 * clicks a button and returns the screen it opened. fill and save drive a form, and one insists on
 * a single-row cursor. Stored values are read back through DataBaseManager and by counting the tab
 * lists.
 */
package com.ixsaRa.MyCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    private static final String P = "ABC123";
    /**
     * Fixed old date, used to show that editing an alert keeps its fechaAlerta.
     */
    private static final String VIEJA = "Mon Jan 01 10:00:00 UTC 2001";
    private final String hoy = new Date().toString();
    private DataBaseManager db;

    @Before
    public void seedCar() {
        db = new DataBaseManager(App.context());
        db.insertar(P, "auto", "Ford Fiesta rojo", "", hoy, "", 0.0, "012000");
    }

    /**
     * Opens a new AutoActivity from row 0, the only car seeded, on each call, so the tabs reflect
     * rows stored since the previous call.
     */
    private static AutoActivity auto(int tab) {
        ((ListView) App.inicio().findViewById(R.id.listMain)).performItemClick(null, 0, 0);
        AutoActivity auto = App.siguiente();
        ((TabHost) auto.findViewById(R.id.tabHost)).setCurrentTab(tab);
        return auto;
    }

    /**
     * Calls auto, so each lookup opens a fresh car screen and reads the list from the chosen tab's
     * current view.
     */
    private static ListView list(int tab, int id) {
        return (ListView) ((TabHost) auto(tab).findViewById(R.id.tabHost)).getCurrentView().findViewById(id);
    }

    private static <T extends Activity> T fab(AutoActivity auto, int id) {
        auto.findViewById(id).performClick();
        return App.siguiente();
    }

    private static void fill(Activity form, int spinner, int pos, int text, String value) {
        ((Spinner) form.findViewById(spinner)).setSelection(pos);
        ((EditText) form.findViewById(text)).setText(value);
    }

    /**
     * Asserting isFinishing makes a rejected form fail the test here.
     */
    private static void save(Activity form) {
        shadowOf(form).clickMenuItem(R.id.guardar);
        assertTrue(form.isFinishing());
    }

    private static String get(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private Cursor one(Cursor c) {
        assertEquals(1, c.getCount());
        c.moveToFirst();
        return c;
    }

    /**
     * Seeds a VTV alert for the car at 12000 with target 12400, opens it from the alerts tab and
     * fires menuItem. For every item except delete, it fills spinner position 3 (Frenos) and the
     * note "nueva" and sets picker 3 to 1. With those km values, that gives the 13400 the edit
     * test expects.
     */
    private EditarAlertaActivity alert(int menuItem) {
        db.insertarAlerta(P, "VTV", 12000, 12400, VIEJA, "vieja");
        list(2, R.id.listAlertas).performItemClick(null, 0, 0);
        EditarAlertaActivity form = App.siguiente();
        if (menuItem != R.id.menu_borrar) {
            fill(form, R.id.spnTipoAlerta, 3, R.id.editTextAgregarAlertaDato, "nueva");
            ((NumberPicker) form.findViewById(R.id.numberPickerAlerta3)).setValue(1);
        }
        ((Toolbar) form.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(menuItem, 0);
        return form;
    }

    /** Job 1: add an expense from the car screen, rejecting an empty or non-numeric price. */
    @Test
    public void addExpenseStoresItAtDialledKmAndRejectsBadPrice() {
        AutoActivity auto = auto(0);
        ((NumberPicker) auto.findViewById(R.id.nPickerActualizarKm6)).setValue(5);
        AgregarGasto form = fab(auto, R.id.fabAgregarGasto);
        for (String bad : new String[]{"", "abc"}) {
            fill(form, R.id.spnTipo, 2, R.id.editTextPrecio, bad);
            shadowOf(form).clickMenuItem(R.id.guardar);
            // An empty or non-numeric price leaves the form open, and nothing is stored.
            assertFalse(form.isFinishing());
        }
        assertEquals(0, db.gastosDelMes(P, hoy).getCount());
        // Spinner position 2 is the Neumáticos type checked below.
        fill(form, R.id.spnTipo, 2, R.id.editTextNota, "cubiertas");
        ((EditText) form.findViewById(R.id.editTextPrecio)).setText("1500.5");
        save(form);
        Cursor c = one(db.gastosDelMes(P, hoy));
        assertEquals("Neumáticos", get(c, "tipoDeDato"));
        assertEquals("cubiertas", get(c, "nota"));
        assertEquals(1500.5, c.getDouble(c.getColumnIndexOrThrow("precio")), 0);
        // The car screen's sixth km picker, set to 5, turned 012000 into 012005.
        assertEquals("012005", get(c, "kilometros"));
        // The first ten characters of Date.toString are the weekday, month and day of month, so
        // the stored date must be today's without matching the time.
        assertEquals(hoy.substring(0, 10), get(c, "fecha").substring(0, 10));
        assertEquals(1, list(0, R.id.listaGasto).getAdapter().getCount());
    }

    /** Job 2: load fuel opens the expense form with the fuel type selected. */
    @Test
    public void loadFuelStoresFuelExpense() {
        AgregarGasto form = fab(auto(0), R.id.fabCargarNafta);
        // The fuel button opens the form with the nafta type already selected.
        assertEquals(form.getString(R.string.nafta),
                ((Spinner) form.findViewById(R.id.spnTipo)).getSelectedItem());
        ((EditText) form.findViewById(R.id.editTextPrecio)).setText("3000");
        save(form);
        Cursor c = one(db.gastosDelMes(P, hoy));
        assertEquals(form.getString(R.string.nafta), get(c, "tipoDeDato"));
        assertEquals(3000, c.getDouble(c.getColumnIndexOrThrow("precio")), 0);
    }

    /** Job 3: add a maintenance activity; Tab2 lists it. */
    @Test
    public void addActivityStoresItAndTab2ListsIt() {
        AgregarActivity form = fab(auto(0), R.id.fabAgregarActividad);
        fill(form, R.id.spnTipo, 0, R.id.editTextNota, "10w40");
        save(form);
        Cursor c = one(db.filtrarPorNombre(P));
        assertEquals("Cambio de aceite", get(c, "tipoDeDato"));
        assertEquals("10w40", get(c, "dato"));
        // With no km entered, the activity takes the car's 012000.
        assertEquals("012000", get(c, "kilometros"));
        assertEquals(1, list(1, R.id.listaCuidado).getAdapter().getCount());
    }

    /** Job 4: add a km alert; Tab3 lists it and the app's start warns at 500 km. */
    @Test
    public void addAlertStoresTargetKmAndWarnsOnStart() {
        AgregarAlertaActivity form = fab(auto(0), R.id.fabAgregarAlerta);
        fill(form, R.id.spnTipoAlerta, 6, R.id.editTextAgregarAlertaDato, "vtv");
        ((NumberPicker) form.findViewById(R.id.numberPickerAlerta4)).setValue(4);
        save(form);
        Cursor c = one(db.listarAlertas(P));
        assertEquals("VTV", get(c, "tipoDeAlerta"));
        assertEquals(12000, c.getInt(c.getColumnIndexOrThrow("kmAuto")));
        assertEquals(12400, c.getInt(c.getColumnIndexOrThrow("kmAlerta")));
        assertEquals("vtv", get(c, "notaAlerta"));
        assertEquals(hoy.substring(0, 10), get(c, "fechaAlerta").substring(0, 10));
        assertEquals(1, list(2, R.id.listAlertas).getAdapter().getCount());
        // 400 km to go is under 500, so the start screen's latest toast is the 500 km warning.
        App.inicio();
        assertEquals(form.getString(R.string.aviso500km), ShadowToast.getTextOfLatestToast());
    }

    /** Job 5: a Tab1 month row lists only that month's expenses. */
    @Test
    public void monthRowShowsOnlyThatMonthsExpenses() {
        // The same date with the year replaced by 2001, plus one with the month swapped to Feb, or
        // to Jan when the current month is January.
        String otroAnio = hoy.substring(0, hoy.length() - 4) + "2001";
        String otroMes = hoy.replace(hoy.substring(4, 7), hoy.contains("Jan") ? "Feb" : "Jan");
        for (String fecha : new String[]{hoy, otroAnio, otroMes, hoy}) {
            db.insertar(P, "gasto", "Seguro", "n", fecha, "n", 100.0, "012000");
        }
        ListView meses = list(0, R.id.listaGasto);
        // Four expenses form three month rows: this month (twice), 2001 and the other month. Row 0
        // must be this month's row, which holds two expenses.
        assertEquals(3, meses.getAdapter().getCount());
        meses.performItemClick(null, 0, 0);
        GastosDetalle detalle = App.siguiente();
        assertEquals(2, ((ListView) detalle.findViewById(R.id.listLista)).getAdapter().getCount());
    }

    /** Job 6: editing an alert saves the type, distance and edited note, keeping its date; an overdue one shows 0 km left. */
    @Test
    public void editAlertSavesEditedNoteAndKeepsDate() {
        alert(R.id.menu_editar);
        Cursor c = one(db.listarAlertas(P));
        assertEquals("Frenos", get(c, "tipoDeAlerta"));
        assertEquals(13400, c.getInt(c.getColumnIndexOrThrow("kmAlerta")));
        assertEquals("nueva", get(c, "notaAlerta"));
        // The date stays the seeded old one even though the form was saved today.
        assertEquals(VIEJA, get(c, "fechaAlerta"));
        assertEquals(MainActivity.class.getName(), App.iniciado().getComponent().getClassName());
        // Target 11900 is already behind the car's 12000.
        db.insertarAlerta(P, "VTV", 12000, 11900, VIEJA, "vencida");
        // Position 1 opens this second, overdue alert.
        list(2, R.id.listAlertas).performItemClick(null, 1, 0);
        EditarAlertaActivity vencida = App.siguiente();
        // An overdue alert shows 0 km left on picker 4.
        assertEquals(0, ((NumberPicker) vencida.findViewById(R.id.numberPickerAlerta4)).getValue());
        ((Toolbar) vencida.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_editar, 0);
        Cursor v = one(db.listarAlertaVencidas());
        // Saving it unchanged moves the target to the car's 12000 km, and the alert still counts
        // as past due.
        assertEquals(12000, v.getInt(v.getColumnIndexOrThrow("kmAlerta")));
    }

    /** Job 7: deleting an alert removes it and opens the home list. */
    @Test
    public void deleteAlertRemovesItAndOpensHome() {
        alert(R.id.menu_borrar);
        assertEquals(0, db.listarAlertas(P).getCount());
        assertEquals(MainActivity.class.getName(), App.iniciado().getComponent().getClassName());
    }

    /** Job 8: a done alert is deleted and recorded as an activity filled from the edited form. */
    @Test
    public void doneAlertBecomesActivity() {
        // Completing the alert deletes it and opens FromAlertToActivity, which takes the type and
        // note from the edited form.
        alert(R.id.menu_ok);
        assertEquals(0, db.listarAlertas(P).getCount());
        FromAlertToActivity form = App.siguiente();
        save(form);
        Cursor c = one(db.filtrarPorNombre(P));
        assertEquals("Frenos", get(c, "tipoDeDato"));
        assertEquals("nueva", get(c, "dato"));
        // The activity's km is the one the conversion screen was started with.
        assertEquals(form.getIntent().getStringExtra("km"), get(c, "kilometros"));
    }
}
