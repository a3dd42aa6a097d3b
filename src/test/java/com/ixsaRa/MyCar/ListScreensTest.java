/*
 * Walks the list screens of one seeded car under Robolectric: history, the per-type list, activity
 * editing, expense lists by month and by type, the km update, alerts and the side list. Each test
 * seeds the car in car(), then opens a screen with App.abrir using the extras intent and acts on a
 * ListView through list, tap and count. It checks where a step led with next, which asserts the
 * class of App.iniciado's intent and returns that intent so the test can open it in turn. row adds
 * rows for the same car at 012000 km.
 */
package com.ixsaRa.MyCar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    private static final String CAR = "ABC123";
    private static final String MAKE = "Fiat Uno rojo";
    /**
     * Evaluated once when the class loads, so every row stored with NOW in a run falls in the same
     * month.
     */
    private static final String NOW = new Date().toString();
    private final DataBaseManager db = new DataBaseManager(App.context());

    @Before
    public void car() {
        // Seeded before every test as the first row, so it is the row that str_id "1" in extras
        // points at, and later rows start at id 2.
        db.insertar(CAR, "auto", MAKE, "", NOW, "", 0.0, "012000");
    }

    /**
     * Puts the same reading under both kilometros and km, and the make under both tipoDeDato and
     * marcaYModelo, so each screen finds the values under whichever key it reads.
     */
    private static Intent extras(Class<?> screen) {
        return new Intent(App.context(), screen).putExtra("str_id", "1").putExtra("nombre", CAR)
                .putExtra("tipoDeDato", MAKE).putExtra("marcaYModelo", MAKE)
                .putExtra("kilometros", "012000").putExtra("km", "012000");
    }

    private void row(String tipo, String tipoDeDato, String nota, String fecha, double precio) {
        db.insertar(CAR, tipo, tipoDeDato, nota, fecha, nota, precio, "012000");
    }

    private static Intent next(Class<?> screen) {
        Intent intent = App.iniciado();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static ListView list(Activity a, int id) {
        return a.findViewById(id);
    }

    private static void tap(Activity a, int list, int pos) {
        // Clicks with a null view, so the screens' item listeners must work from the position or
        // id alone.
        list(a, list).performItemClick(null, pos, pos + 1);
    }

    private static int count(Activity a, int list) {
        return list(a, list).getAdapter().getCount();
    }

    /** Job 1: the history lists the car's activities, adds one, opens a type's rows with their km and note, and closes. */
    @Test
    public void historyListsActivitiesAndLeadsOn() {
        // Three activities, two of them Aceite, plus an Aceite expense that both the history's
        // count of 3 and the type list's count of 2 leave out.
        row("actividad", "Aceite", "cambio", NOW, 0);
        row("actividad", "Frenos", "pastillas", NOW, 0);
        row("actividad", "Aceite", "filtro", NOW, 0);
        row("gasto", "Aceite", "pago", NOW, 90);
        ActivityController<HistorialActivity> h =
                Robolectric.buildActivity(HistorialActivity.class, extras(HistorialActivity.class)).setup();
        assertEquals(3, count(h.get(), R.id.listLista));
        h.get().findViewById(R.id.btnAdd).performClick();
        assertEquals(CAR, next(AgregarActivity.class).getStringExtra("nombre"));
        // Row 0 is the first Aceite activity, so the type list opens for Aceite.
        tap(h.get(), R.id.listLista, 0);
        Intent byType = next(ListByTipeActivity.class);
        assertEquals("Aceite", byType.getStringExtra("tipoDeDato"));
        h.destroy();
        ListView tipo = list(App.abrir(byType), R.id.listLista);
        assertEquals(2, tipo.getAdapter().getCount());
        View fila = tipo.getAdapter().getView(0, null, tipo);
        // The first Aceite row shows the km and the note of the first insert.
        assertEquals("012000", ((TextView) fila.findViewById(R.id.detalleKm)).getText().toString());
        assertEquals("cambio", ((TextView) fila.findViewById(R.id.detalle_nota)).getText().toString());
    }

    /** Job 1b: a type's list adds an activity of the car at the km the list was opened with. */
    @Test
    public void byTypeListAddsActivityAtItsKm() {
        row("actividad", "Aceite", "cambio", NOW, 0);
        // Overrides km with 012500, which the new activity must store instead of the car's 012000.
        Intent historial = extras(HistorialActivity.class).putExtra("km", "012500");
        tap(App.abrir(historial), R.id.listLista, 0);
        App.siguiente().findViewById(R.id.btnAdd).performClick();
        AgregarActivity a = App.siguiente();
        assertEquals(CAR, ((TextView) a.findViewById(R.id.txtPatente)).getText().toString());
        ((EditText) a.findViewById(R.id.editTextNota)).setText("filtro");
        shadowOf(a).clickMenuItem(R.id.guardar);
        Cursor c = db.filtrarPorNombre(CAR);
        // moveToLast picks the newest row, relying on filtrarPorNombre returning rows in insertion
        // order.
        assertTrue(c.moveToLast());
        assertEquals("filtro", c.getString(c.getColumnIndexOrThrow("nota")));
        assertEquals("012500", c.getString(c.getColumnIndexOrThrow("kilometros")));
        // Reopening the history shows the new activity next to the old one.
        assertEquals(2, count(App.abrir(historial), R.id.listLista));
    }

    /** Job 2: a tapped activity shows in the edit screen, and saving writes the note back. */
    @Test
    public void editActivitySavesNoteToItsRow() {
        row("actividad", "Aceite", "cambio", NOW, 0);
        Intent byType = extras(ListByTipeActivity.class).putExtra("tipoDeDato", "Aceite").putExtra("str_id2", "2");
        tap(App.abrir(byType), R.id.listLista, 0);
        EditarActividadActivity e = App.siguiente();
        assertEquals("Aceite", ((TextView) e.findViewById(R.id.txtTipo)).getText().toString());
        assertEquals(NOW, ((TextView) e.findViewById(R.id.txtFecha)).getText().toString());
        EditText nota = (EditText) e.findViewById(R.id.editTextNota);
        assertEquals("cambio", nota.getText().toString());
        nota.setText("hecho");
        shadowOf(e).clickMenuItem(R.id.guardar);
        Cursor c = db.filtrarPorTipoDeDato("Aceite", CAR);
        assertTrue(c.moveToFirst());
        // Saving writes the edited note into both the dato and nota columns, which the seeded row
        // had set to the same value.
        assertEquals("hecho", c.getString(c.getColumnIndexOrThrow("dato")));
        assertEquals("hecho", c.getString(c.getColumnIndexOrThrow("nota")));
        // After saving, the edit screen starts MainActivity.
        next(MainActivity.class);
    }

    /** Job 3: the expense lists by month and by type show the car's rows and lead where their buttons say. */
    @Test
    public void expenseListsByMonthAndTypeLeadOn() {
        // Two expenses this month and one in January 2024 give two month rows, with month row 0
        // holding the two current ones. The type view has Nafta and Seguro, and Nafta's detail
        // holds lleno and viejo.
        row("gasto", "Nafta", "lleno", NOW, 100);
        row("gasto", "Seguro", "anual", NOW, 50);
        row("gasto", "Nafta", "viejo", "Mon Jan 01 10:00:00 UTC 2024", 70);
        ListarGastosActivity m = App.abrir(extras(ListarGastosActivity.class));
        assertEquals(2, count(m, R.id.listLista));
        tap(m, R.id.listLista, 0);
        assertEquals(2, count(App.abrir(next(GastosDetalle.class)), R.id.listLista));
        // The same button id switches views: it reads listarPorTipo on the month list and
        // listarPorMes on the type screens.
        Button byType = m.findViewById(R.id.btnPorTipo);
        assertEquals(App.context().getString(R.string.listarPorTipo), byType.getText().toString());
        byType.performClick();
        ListarGastosPorTipo t = App.abrir(next(ListarGastosPorTipo.class));
        assertEquals(2, count(t, R.id.listLista));
        t.findViewById(R.id.btn_add).performClick();
        assertEquals(CAR, next(AgregarGasto.class).getStringExtra("nombre"));
        tap(t, R.id.listLista, 0);
        GastosDetallePorTipo d = App.abrir(next(GastosDetallePorTipo.class));
        assertEquals(2, count(d, R.id.listLista));
        for (Activity a : new Activity[]{t, d}) {
            Button byMonth = a.findViewById(R.id.btnPorTipo);
            assertEquals(App.context().getString(R.string.listarPorMes), byMonth.getText().toString());
            byMonth.performClick();
            assertEquals(CAR, next(ListarGastosActivity.class).getStringExtra("nombre"));
        }
        tap(d, R.id.listLista, 0);
        // The first Nafta detail row is the first expense inserted, right after the car row, hence
        // id "2".
        assertEquals("2", next(EditarActividadActivity.class).getStringExtra("str_id"));
    }

    /** Job 4: each expense list opens the km update with the car's extras, and it stores the new km. */
    @Test
    public void updateKmFromExpenseListsStoresCarKm() {
        row("gasto", "Nafta", "lleno", NOW, 100);
        ListarGastosPorTipo t = App.abrir(extras(ListarGastosPorTipo.class));
        tap(t, R.id.listLista, 0);
        // The month list, the type list and the per-type detail opened by the tap above each carry
        // the km update button.
        Activity[] screens = {App.abrir(extras(ListarGastosActivity.class)), t, App.siguiente()};
        for (int i = 0; i < screens.length; i++) {
            screens[i].findViewById(R.id.btnActualizarKm).performClick();
            Intent k = next(ActualizarKmActivity.class);
            assertEquals(CAR, k.getStringExtra("nombre"));
            assertEquals("1", k.getStringExtra("str_id"));
            assertEquals("012000", k.getStringExtra("kilometros"));
            ActualizarKmActivity a = App.abrir(k);
            ((NumberPicker) a.findViewById(R.id.nPickerActualizarKm6)).setValue(i + 1);
            a.findViewById(R.id.btnActualizarKm).performClick();
            Cursor c = db.AgruparPorNombre();
            assertTrue(c.moveToFirst());
            assertEquals("01200" + (i + 1), c.getString(c.getColumnIndexOrThrow("kilometros")));
            // Only the km changes; the make stays in the car row's tipoDeDato.
            assertEquals(MAKE, c.getString(c.getColumnIndexOrThrow("tipoDeDato")));
        }
    }

    /** Job 5: the alerts screen lists the car's alerts, warns per threshold, and leads on. */
    @Test
    public void alertsListWarnAndLeadOn() {
        // The car's alert is 700 km ahead of 12000, inside the 1000 km warning but not the 500 km
        // one. XYZ999's alert is 10 km behind its 30000, so it is overdue.
        db.insertarAlerta(CAR, "Aceite", 12000, 12700, NOW, "cambiar");
        db.insertarAlerta("XYZ999", "VTV", 30000, 29990, NOW, "vencida");
        ListarAlertasActivity a = App.abrir(extras(ListarAlertasActivity.class));
        // Only this car's alert is listed, while the two toasts below also cover XYZ999's overdue
        // alert.
        assertEquals(1, count(a, R.id.listListaAlertas));
        Context c = App.context();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast(c.getString(R.string.aviso1000km)));
        assertFalse(ShadowToast.showedToast(c.getString(R.string.aviso500km)));
        assertTrue(ShadowToast.showedToast(c.getString(R.string.alertaVencida)));
        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification, and tapping it opens InicioActivity.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(c.getString(R.string.alertas), n.tickerText.toString());
        assertEquals(c.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(InicioActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        a.findViewById(R.id.BtnAgregarAlerta).performClick();
        assertEquals("012000", next(AgregarAlertaActivity.class).getStringExtra("kilometros"));
        tap(a, R.id.listListaAlertas, 0);
        // The edit screen gets the car under the key nombre2.
        assertEquals(CAR, next(EditarAlertaActivity.class).getStringExtra("nombre2"));
    }

    /** Job 6: the side menu's seven entries reach their destinations. */
    @Test
    public void sideMenuReachesItsSevenDestinations() {
        Activity a = App.abrir(extras(ListarGastosActivity.class));
        // Seven entries. Index 4 is the mail entry, which starts a chooser rather than a screen,
        // hence the null slot in the to array.
        assertEquals(7, count(a, R.id.listView1));
        Class<?>[] to = {InicioActivity.class, MainActivity.class, ContactsActivity.class, blog.class,
                null, AyudaActivity.class, InfoActivity.class};
        for (int i = 0; i < to.length; i++) {
            tap(a, R.id.listView1, i);
            if (to[i] == null) {
                // The chooser wraps the send intent; this list mails a different address than the
                // drawer's email entry.
                Intent mail = App.iniciado().getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals("message/rfc822", mail.getType());
                assertArrayEquals(new String[]{"contacto@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
            } else {
                next(to[i]);
            }
        }
    }
}
