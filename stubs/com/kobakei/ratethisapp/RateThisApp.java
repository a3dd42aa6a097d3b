// Stand-in for the RateThisApp library, written for this app. It provides only the calls the
// app makes: onStart records each launch, and showRateDialogIfNeeded shows a plain dialog
// asking for a rating once the app has been launched 10 times over at least 7 days. The dialog
// is shown only once.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {

    private static final String PREFS_NAME = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_DIALOG_SHOWN = "dialog_shown";

    private static final int MIN_LAUNCH_TIMES = 10;
    private static final long MIN_DAYS = 7;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private RateThisApp() {
    }

    public static void onStart(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.apply();
    }

    public static boolean showRateDialogIfNeeded(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_DIALOG_SHOWN, false)) {
            return false;
        }
        long installDate = prefs.getLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        long days = (System.currentTimeMillis() - installDate) / DAY_MILLIS;
        if (prefs.getInt(KEY_LAUNCH_TIMES, 0) < MIN_LAUNCH_TIMES || days < MIN_DAYS) {
            return false;
        }

        prefs.edit().putBoolean(KEY_DIALOG_SHOWN, true).apply();
        // This stub offers only Calificar and No, gracias with fixed Spanish text, whereas
        // RateThisApp's own dialog also has a Later button and takes its texts from string
        // resources.
        new AlertDialog.Builder(context)
                .setTitle("Califica esta aplicación")
                .setMessage("Si te gusta usar esta aplicación, ¿podrías calificarla? "
                        + "Solo te tomará un momento. ¡Gracias!")
                .setPositiveButton("Calificar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse("market://details?id="
                                + context.getPackageName());
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                })
                .setNegativeButton("No, gracias", null)
                .show();
        return true;
    }
}
