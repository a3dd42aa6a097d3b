// Stand-in for MaterialShowcaseView's MaterialShowcaseSequence, written for this app. It
// provides only the calls the app makes: each item is shown as a plain dialog, one after
// another, and a sequence id that has been completed is never shown again.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {

    private static final String PREFS_NAME = "MaterialShowcaseSequence";

    private final Activity activity;
    private final String sequenceId;
    private final List<String[]> items = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ShowcaseConfig config = new ShowcaseConfig();

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    /**
     * The target view is ignored in this stub, which only shows the content in a plain dialog,
     * unlike MaterialShowcaseView, which draws its showcase around the target.
     */
    public void addSequenceItem(View target, String content, String dismissText) {
        items.add(new String[] {content, dismissText});
    }

    public void start() {
        if (activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(sequenceId, false)) {
            return;
        }
        showItem(0);
    }

    private void showItem(final int index) {
        if (index == items.size()) {
            activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit().putBoolean(sequenceId, true).apply();
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                String[] item = items.get(index);
                new AlertDialog.Builder(activity)
                        .setMessage(item[0])
                        .setPositiveButton(item[1], null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                showItem(index + 1);
                            }
                        })
                        .show();
            }
        };
        if (config.delay == 0) {
            show.run();
        } else {
            handler.postDelayed(show, config.delay);
        }
    }
}
