package com.ixsaRa.MyCar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and writes the app's data. The "autos" table holds one row per car, contact field,
 * expense or maintenance activity, told apart by tipo ("auto", "contacto", "gasto", "actividad")
 * and tied to a car by its plate in nombre. The "alertas" table holds the km alerts, tied to a car
 * by nombre2.
 */
public class DataBaseManager {

    public static final String TABLE_NAME = "autos";
    public static final String TABLE_ALERTAS = "alertas";

    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "nombre TEXT, tipo TEXT, tipoDeDato TEXT, dato TEXT, fecha TEXT, nota TEXT, "
            + "precio REAL, kilometros TEXT);";

    public static final String CREATE_TABLE_ALERTAS = "CREATE TABLE " + TABLE_ALERTAS + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "nombre2 TEXT, tipoDeAlerta TEXT, kmAuto INTEGER, kmAlerta INTEGER, "
            + "fechaAlerta TEXT, notaAlerta TEXT, kmRestantes INTEGER);";

    private DbHelper helper;

    public DataBaseManager(Context context) {
        helper = new DbHelper(context);
    }

    private static ContentValues valores(String nombre, String tipo, String tipoDeDato, String dato,
                                         String fecha, String nota, Double precio, String kilometros) {
        ContentValues valores = new ContentValues();
        valores.put("nombre", nombre);
        valores.put("tipo", tipo);
        valores.put("tipoDeDato", tipoDeDato);
        valores.put("dato", dato);
        valores.put("fecha", fecha);
        valores.put("nota", nota);
        valores.put("precio", precio);
        valores.put("kilometros", kilometros);
        return valores;
    }

    public void insertar(String nombre, String tipo, String tipoDeDato, String dato, String fecha,
                         String nota, Double precio, String kilometros) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.insert(TABLE_NAME, null,
                valores(nombre, tipo, tipoDeDato, dato, fecha, nota, precio, kilometros));
    }

    /**
     * Overwrites every column of the record with the given id.
     */
    public void modificarPrecio(String id, String nombre, String tipo, String tipoDeDato,
                                String dato, String fecha, String nota, Double precio,
                                String kilometros) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.update(TABLE_NAME, valores(nombre, tipo, tipoDeDato, dato, fecha, nota, precio, kilometros),
                "_id = ?", new String[]{id});
    }

    /**
     * Saves an edited note into both dato, which the lists show, and nota.
     */
    public void modificarNota(String id, String nota) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues valores = new ContentValues();
        valores.put("dato", nota);
        valores.put("nota", nota);
        db.update(TABLE_NAME, valores, "_id = ?", new String[]{id});
    }

    /**
     * One row per car, grouped by plate.
     */
    public Cursor AgruparPorNombre() {
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.query(TABLE_NAME, null, "tipo = ?", new String[]{"auto"}, "nombre", null, null);
    }

    /**
     * Every record stored under this plate.
     */
    public Cursor buscarPorNombre(String nombre) {
        return backupPorNombre(nombre);
    }

    /**
     * The car's maintenance history.
     */
    public Cursor filtrarPorNombre(String nombre) {
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.query(TABLE_NAME, null, "nombre = ? AND tipo = ?",
                new String[]{nombre, "actividad"}, null, null, null);
    }

    /**
     * The car's maintenance activities of one type.
     */
    public Cursor filtrarPorTipoDeDato(String tipoDeDato, String nombre) {
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.query(TABLE_NAME, null, "tipoDeDato = ? AND nombre = ? AND tipo = ?",
                new String[]{tipoDeDato, nombre, "actividad"}, null, null, null);
    }

    /**
     * The car's expenses, one row per month and year of fecha ("Thu Dec 17 15:35:43 UTC 2026"
     * gives "Dec" and "2026"), with precio summed. The other columns come from the month's first
     * row, so fecha is a full date text.
     */
    public Cursor gastosPorMes(String nombre) {
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.rawQuery("SELECT MIN(_id) AS _id, nombre, tipoDeDato, fecha, kilometros, "
                        + "SUM(precio) AS precio FROM " + TABLE_NAME
                        + " WHERE nombre = ? AND tipo = ?"
                        + " GROUP BY substr(fecha, 5, 3), substr(fecha, -4) ORDER BY _id",
                new String[]{nombre, "gasto"});
    }

    /**
     * The car's expenses in the same month and year as fecha, a full Date.toString() text.
     */
    public Cursor gastosDelMes(String nombre, String fecha) {
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.query(TABLE_NAME, null, "nombre = ? AND tipo = ?"
                        + " AND substr(fecha, 5, 3) = substr(?, 5, 3) AND substr(fecha, -4) = substr(?, -4)",
                new String[]{nombre, "gasto", fecha, fecha}, null, null, null);
    }

    /**
     * The car's expenses, one row per tipoDeDato, with precio summed.
     */
    public Cursor gastosPorTipo(String nombre) {
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.rawQuery("SELECT MIN(_id) AS _id, nombre, tipoDeDato, fecha, "
                        + "SUM(precio) AS precio FROM " + TABLE_NAME
                        + " WHERE nombre = ? AND tipo = ? GROUP BY tipoDeDato",
                new String[]{nombre, "gasto"});
    }

    /**
     * The car's expenses of one type.
     */
    public Cursor detalleGastosPorTipo(String tipoDeDato, String nombre) {
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.query(TABLE_NAME, null, "tipoDeDato = ? AND nombre = ? AND tipo = ?",
                new String[]{tipoDeDato, nombre, "gasto"}, null, null, null);
    }

    /**
     * The car row and its expenses and activities, for the CSV export.
     */
    public Cursor backupPorNombre(String nombre) {
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.query(TABLE_NAME, null, "nombre = ?", new String[]{nombre}, null, null, null);
    }

    /**
     * Same rows as backupPorNombre.
     */
    public Cursor backupPorNombre2(String nombre) {
        return backupPorNombre(nombre);
    }

    public Cursor listarContactos() {
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.query(TABLE_NAME, null, "tipo = ?", new String[]{"contacto"}, null, null, null);
    }

    private static ContentValues valoresAlerta(String nombre2, String tipoDeAlerta, int kmAuto,
                                               int kmAlerta, String fechaAlerta, String notaAlerta) {
        ContentValues valores = new ContentValues();
        valores.put("nombre2", nombre2);
        valores.put("tipoDeAlerta", tipoDeAlerta);
        valores.put("kmAuto", kmAuto);
        valores.put("kmAlerta", kmAlerta);
        valores.put("fechaAlerta", fechaAlerta);
        valores.put("notaAlerta", notaAlerta);
        valores.put("kmRestantes", kmAlerta - kmAuto);
        return valores;
    }

    /**
     * Adds an alert. The remaining km start as kmAlerta - kmAuto.
     */
    public void insertarAlerta(String nombre2, String tipoDeAlerta, int kmAuto, int kmAlerta,
                               String fechaAlerta, String notaAlerta) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.insert(TABLE_ALERTAS, null,
                valoresAlerta(nombre2, tipoDeAlerta, kmAuto, kmAlerta, fechaAlerta, notaAlerta));
    }

    public Cursor listarAlertas(String nombre) {
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.query(TABLE_ALERTAS, null, "nombre2 = ?", new String[]{nombre}, null, null, null);
    }

    /**
     * Overwrites the alert with the given id and recomputes its remaining km.
     */
    public void modificarAlerta(String id, String nombre2, String tipoDeAlerta, int kmAuto,
                                int kmAlerta, String fechaAlerta, String notaAlerta) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.update(TABLE_ALERTAS,
                valoresAlerta(nombre2, tipoDeAlerta, kmAuto, kmAlerta, fechaAlerta, notaAlerta),
                "_id = ?", new String[]{id});
    }

    public void eliminarAlerta(String id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(TABLE_ALERTAS, "_id = ?", new String[]{id});
    }

    /**
     * Stores the car's current km in all its alerts. actualizarKMAlertas must run afterwards to
     * refresh the remaining km.
     */
    public void actualizarAlertas(int km, String nombre) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues valores = new ContentValues();
        valores.put("kmAuto", km);
        db.update(TABLE_ALERTAS, valores, "nombre2 = ?", new String[]{nombre});
    }

    /**
     * Recomputes the remaining km of every alert.
     */
    public void actualizarKMAlertas() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("UPDATE " + TABLE_ALERTAS + " SET kmRestantes = kmAlerta - kmAuto");
    }

    /**
     * Alerts with remaining km above 0 and under 1000.
     */
    public Cursor listarAlertasMenoresA1000() {
        return alertasMenoresA(1000);
    }

    /**
     * Alerts with remaining km above 0 and under 500.
     */
    public Cursor listarAlertasMenoresA500() {
        return alertasMenoresA(500);
    }

    /**
     * Alerts with remaining km above 0 and under 100.
     */
    public Cursor listarAlertasMenoresA100() {
        return alertasMenoresA(100);
    }

    private Cursor alertasMenoresA(int km) {
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.query(TABLE_ALERTAS, null, "kmRestantes < ? AND kmRestantes > ?",
                new String[]{String.valueOf(km), "0"}, null, null, null);
    }

    /**
     * Alerts whose km have been reached: remaining km at or below 0.
     */
    public Cursor listarAlertaVencidas() {
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.query(TABLE_ALERTAS, null, "kmRestantes <= ?", new String[]{"0"},
                null, null, null);
    }
}
