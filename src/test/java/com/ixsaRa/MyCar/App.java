package com.ixsaRa.MyCar;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helpers that follow the app as the system runs it: from the launcher activity on, each
 * screen opens from the Intent the previous one started.
 */
final class App {

    private App() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app's launcher activity, as the phone does. */
    static MainActivity inicio() {
        return abrir(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
    }

    /** Starts the screen that the Intent names, up to resumed, and runs what it posted. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T abrir(Intent intent) {
        try {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            T activity = (T) Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The Intent the app started last (and not yet taken). */
    static Intent iniciado() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /** Opens the screen the app started last. */
    static <T extends Activity> T siguiente() {
        return abrir(iniciado());
    }
}
