/*
 * Exercises DataBaseManager's queries against rows inserted inside each test: grouping per car,
 * expense sums per month and per type, alert buckets by km still to go, and updates or deletes by
 * id. columna drains one column of a cursor into a list and closes it. gasto inserts an expense
 * row with a fixed note and km. The ids "1" and "2" used in the last test rely on the tables
 * starting empty for each test.
 */
package com.ixsaRa.MyCar;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBaseManagerTest {

    /**
     * Written in the java.util.Date.toString layout, the same layout the screen tests store with
     * new Date().toString().
     */
    private static final String ENERO = "Mon Jan 05 10:00:00 UTC 2026";
    private DataBaseManager manager;

    @Before
    public void setUp() {
        manager = new DataBaseManager(App.context());
    }

    /**
     * Consumes the cursor and closes it, so each cursor can be read only once; checking two
     * columns of gastosPorTipo takes two queries.
     */
    private static List<String> columna(Cursor cursor, String columna) {
        List<String> valores = new ArrayList<>();
        while (cursor.moveToNext()) {
            valores.add(cursor.getString(cursor.getColumnIndexOrThrow(columna)));
        }
        cursor.close();
        return valores;
    }

    private void gasto(String auto, String tipo, String fecha, double precio) {
        manager.insertar(auto, "gasto", tipo, "nota", fecha, "nota", precio, "010000");
    }

    /** AgruparPorNombre: one row per car and no contact, expense or activity row. */
    @Test
    public void groupsOneRowPerCar() {
        // Two cars plus a contact, an expense and an activity row; only the two car rows may come
        // back.
        manager.insertar("AB123", "auto", "Ford Ka rojo", "", "", "2010", 0.0, "010000");
        manager.insertar("CD456", "auto", "Fiat Uno azul", "", "", "2012", 0.0, "020000");
        manager.insertar("Juan", "contacto", "telefono", "555", ENERO, "Juan", 0.0, "");
        gasto("AB123", "Nafta", ENERO, 10);
        manager.insertar("AB123", "actividad", "Frenos", "pastillas", ENERO, "pastillas", 0.0, "010000");

        assertEquals(List.of("AB123", "CD456"), columna(manager.AgruparPorNombre(), "nombre"));
    }

    /** The expense lists: only that car's expenses, summed per month and year, and per type. */
    @Test
    public void sumsTheCarsExpensesPerMonthAndPerType() {
        // For AB123, January 2026 gets 10.5 + 5.25 = 15.75, February 2026 gets 7.5 and January
        // 2025 gets 3.5; the CD456 expense and the 50.5 activity row count toward none of these.
        gasto("AB123", "Nafta", ENERO, 10.5);
        gasto("AB123", "Seguro", "Tue Jan 20 10:00:00 UTC 2026", 5.25);
        gasto("AB123", "Nafta", "Sun Feb 01 10:00:00 UTC 2026", 7.5);
        gasto("AB123", "Nafta", "Sun Jan 05 10:00:00 UTC 2025", 3.5);
        gasto("CD456", "Nafta", ENERO, 100.5);
        manager.insertar("AB123", "actividad", "Nafta", "", ENERO, "", 50.5, "010000");

        assertEquals(List.of("15.75", "7.5", "3.5"), columna(manager.gastosPorMes("AB123"), "precio"));
        // A date in January 2026 selects the two single expenses of that month and not the January
        // 2025 one.
        assertEquals(List.of("10.5", "5.25"),
                columna(manager.gastosDelMes("AB123", "Sat Jan 31 23:00:00 UTC 2026"), "precio"));
        assertEquals(List.of("Nafta", "Seguro"), columna(manager.gastosPorTipo("AB123"), "tipoDeDato"));
        // Nafta sums 10.5 + 7.5 + 3.5 = 21.5 across both years; Seguro is 5.25.
        assertEquals(List.of("21.5", "5.25"), columna(manager.gastosPorTipo("AB123"), "precio"));
        assertEquals(List.of("10.5", "7.5", "3.5"),
                columna(manager.detalleGastosPorTipo("Nafta", "AB123"), "precio"));
    }

    /** The alert thresholds after the car's km is updated: under 1000, 500, 100 and past due. */
    @Test
    public void sortsAlertsByTheKmStillToGo() {
        // Each alert's target is 10000 plus the km still to go, with kmAuto 0. Once the car is at
        // 10000, 900 falls under 1000 only, 400 under 500 and 1000, and 50 under all three. -100
        // is past due, and 5000 is in no list.
        for (int adelante : new int[]{900, 400, 50, -100, 5000}) {
            manager.insertarAlerta("AB123", "km" + adelante, 0, 10000 + adelante, ENERO, "");
        }
        manager.actualizarAlertas(10000, "AB123");
        manager.actualizarKMAlertas();

        assertEquals(List.of("km900", "km400", "km50"),
                columna(manager.listarAlertasMenoresA1000(), "tipoDeAlerta"));
        assertEquals(List.of("km400", "km50"), columna(manager.listarAlertasMenoresA500(), "tipoDeAlerta"));
        assertEquals(List.of("km50"), columna(manager.listarAlertasMenoresA100(), "tipoDeAlerta"));
        assertEquals(List.of("km-100"), columna(manager.listarAlertaVencidas(), "tipoDeAlerta"));
    }

    /** modificarPrecio, modificarAlerta and eliminarAlerta touch only the row with that id. */
    @Test
    public void changesOnlyTheRowWithThatId() {
        manager.insertar("AB123", "auto", "Ford Ka rojo", "", "", "", 0.0, "010000");
        manager.insertar("CD456", "auto", "Fiat Uno azul", "", "", "", 0.0, "020000");
        manager.insertarAlerta("AB123", "Aceite", 10000, 15000, ENERO, "aceite");
        manager.insertarAlerta("AB123", "Frenos", 10000, 20000, ENERO, "frenos");
        manager.insertarAlerta("AB123", "VTV", 10000, 30000, ENERO, "vtv");

        // Id "1" is the AB123 car row here and the Aceite alert on the next line, since car and
        // alert ids are counted separately; only AB123's km changes, to 011000.
        manager.modificarPrecio("1", "AB123", "auto", "Ford Ka rojo", "", "", "", 0.0, "011000");
        manager.modificarAlerta("1", "AB123", "Aceite", 10000, 16000, ENERO, "sintetico");
        // Removes Frenos, the second alert, leaving Aceite with its new note and VTV.
        manager.eliminarAlerta("2");

        assertEquals(List.of("011000", "020000"), columna(manager.AgruparPorNombre(), "kilometros"));
        assertEquals(List.of("sintetico", "vtv"), columna(manager.listarAlertas("AB123"), "notaAlerta"));
    }
}
