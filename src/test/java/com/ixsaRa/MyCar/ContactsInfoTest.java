/*
 * Drives the contacts, info, help, blog and email screens through their widgets under Robolectric
 * and checks the stored rows, list contents and started intents. Screens are reached by firing
 * navigation-drawer or side-list items. The activity a step leads to comes from App.siguiente, and
 * the intent it started comes from App.iniciado. Rows are seeded with DataBaseManager.insertar
 * before a screen is opened, and row reads a list item's detail text straight from the adapter.
 */
package com.ixsaRa.MyCar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsInfoTest {

    /**
     * Fires the drawer item with flags 0 and returns App.siguiente cast to whatever T the caller
     * assigns it to; a wrong target type fails with ClassCastException at that assignment.
     */
    private static <T extends android.app.Activity> T drawer(android.app.Activity a, int item) {
        ((NavigationView) a.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        return App.siguiente();
    }

    /**
     * Builds the item view for pos through the adapter with no recycled view, so the text can be
     * read without the list having been laid out.
     */
    private static String row(android.app.Activity a, int pos) {
        ListView list = a.findViewById(R.id.listContactos);
        return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(R.id.detalle_nota)).getText().toString();
    }

    /** Job 1: the drawer's contacts screen lists the saved contact fields and opens the add form. */
    @Test
    public void contactsListsSavedFieldsAndOpensAddForm() {
        // One contact row and one car row: the expected count of 1 below shows that the contacts
        // list leaves the car row out.
        new DataBaseManager(App.context()).insertar("Ana", "contacto", "telefono", "555-1234", "x", "Ana", 0.0, "");
        new DataBaseManager(App.context()).insertar("ABC123", "auto", "Fiat Uno rojo", "", "x", "", 0.0, "012000");
        ContactsActivity c = drawer(App.inicio(), R.id.contactos);
        assertEquals(1, ((ListView) c.findViewById(R.id.listContactos)).getAdapter().getCount());
        // Row 0 shows the phone value passed as the fourth insertar argument of the contact row.
        assertEquals("555-1234", row(c, 0));
        c.findViewById(R.id.btnAgregarContacto).performClick();
        // App.iniciado gives the intent the click started; only its target class is checked.
        assertEquals(AgregarContactoActivity.class.getName(), App.iniciado().getComponent().getClassName());
    }

    /** Job 2: saving the add-contact form stores six rows and the contacts screen lists them. */
    @Test
    public void addContactStoresSixFieldsAndListsThem() {
        AgregarContactoActivity a = App.abrir(new Intent(App.context(), AgregarContactoActivity.class));
        // ids, values and the fields array below are parallel: index i of each must describe the
        // same form field, since the loop and the row checks pair them by position.
        int[] ids = {R.id.detalleNombreContacto, R.id.detalleTextPhone, R.id.detalleDireccionContacto,
                R.id.detalleTextAgregarMobil, R.id.editTextAgregarContactoEmail, R.id.editTextAgregarContactoTipo};
        String[] values = {"Ana", "555-1234", "Calle 1", "15-999", "ana@mail.example", "Mecanico"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(values[i]);
        }
        // Drains the main looper's pending tasks before the save is fired.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.guardar, 0);
        Cursor rows = new DataBaseManager(App.context()).listarContactos();
        String[] fields = {"nombre", "telefono", "direccion", "mobil", "email", "tipo"};
        assertEquals(6, rows.getCount());
        // Pairs the i-th cursor row with fields[i] and values[i], so it relies on listarContactos
        // returning the six rows in form order; all six share the name Ana.
        for (int i = 0; rows.moveToNext(); i++) {
            assertEquals("Ana", rows.getString(rows.getColumnIndexOrThrow("nombre")));
            assertEquals(fields[i], rows.getString(rows.getColumnIndexOrThrow("tipoDeDato")));
            assertEquals(values[i], rows.getString(rows.getColumnIndexOrThrow("dato")));
        }
        // Saving finishes the form, and the contacts screen is the activity that comes next.
        assertTrue(a.isFinishing());
        ContactsActivity c = App.siguiente();
        assertEquals(6, ((ListView) c.findViewById(R.id.listContactos)).getAdapter().getCount());
        // Position 4 is the email, the fifth value entered in the form.
        assertEquals("ana@mail.example", row(c, 4));
    }

    /** Job 3: the drawer's info screen shows the app's info text. */
    @Test
    public void infoShowsAppText() {
        InfoActivity info = drawer(App.inicio(), R.id.info);
        // Same string resource the help screen is checked against in the next test.
        assertEquals(App.context().getString(R.string.info), ((TextView) info.findViewById(R.id.txtdata)).getText().toString());
    }

    /** Jobs 4-6: side-menu help shows the app's text, blog opens the blog page, drawer email opens a mail chooser. */
    @Test
    public void helpBlogAndEmailReachTheirTargets() {
        Intent h = new Intent(App.context(), HistorialActivity.class).putExtra("nombre", "ABC123");
        ListView menu = App.<HistorialActivity>abrir(h).findViewById(R.id.listView1);
        // Clicks side-list position 5 with id 5 and a null view; that entry leads to
        // AyudaActivity.
        menu.performItemClick(null, 5, 5);
        AyudaActivity ayuda = App.siguiente();
        assertEquals(App.context().getString(R.string.info), ((TextView) ayuda.findViewById(R.id.txtdata)).getText().toString());
        menu.performItemClick(null, 3, 3);
        // The blog screen finishes itself right after starting its view intent.
        assertTrue(App.<blog>siguiente().isFinishing());
        Intent web = App.iniciado();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(App.context().getString(R.string.blog_url), web.getDataString());
        ((NavigationView) App.inicio().findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.email, 0);
        Intent chooser = App.iniciado();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // message/rfc822 is the email MIME type set on the send intent.
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"support@mycar.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
