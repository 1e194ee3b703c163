// Stand-in for the rate prompt library (called under its obfuscated names): counts launches in SharedPreferences and asks with an AlertDialog.
package a.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class a_2 {

    private static final String PREFS = "rate_prompt";
    private static final String KEY_INSTALL = "install_date";
    private static final String KEY_LAUNCHES = "launch_times";
    private static final String KEY_ASK = "ask_again";
    private static final String KEY_LATER = "later_date";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static a_2 instance;

    private final SharedPreferences prefs;
    private int installDays = 10;
    private int launchTimes = 10;
    private int laterDays = 1;
    private boolean showLater = true;
    private e listener;

    private a_2(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // The shared instance.
    public static a_2 a(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new a_2(app != null ? app : context);
        }
        return instance;
    }

    // Days after install before asking.
    public a_2 b(int days) {
        installDays = days;
        return this;
    }

    // Launches before asking.
    public a_2 a(int times) {
        launchTimes = times;
        return this;
    }

    // Days before asking again after "later".
    public a_2 c(int days) {
        laterDays = days;
        return this;
    }

    // Whether "later" is offered.
    public a_2 a(boolean show) {
        showLater = show;
        return this;
    }

    public a_2 a(e listener) {
        this.listener = listener;
        return this;
    }

    // Counts this launch; the first one also records the install date.
    public void a() {
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getLong(KEY_INSTALL, 0) == 0)
            editor.putLong(KEY_INSTALL, System.currentTimeMillis());
        editor.putInt(KEY_LAUNCHES, prefs.getInt(KEY_LAUNCHES, 0) + 1);
        editor.commit();
    }

    // Shows the rate dialog when the conditions are met; returns whether it showed.
    public static boolean a(Activity activity) {
        a_2 rate = a((Context) activity);
        if (activity.isFinishing() || !rate.shouldAsk())
            return false;
        rate.show(activity);
        return true;
    }

    private boolean shouldAsk() {
        long now = System.currentTimeMillis();
        long later = prefs.getLong(KEY_LATER, 0);
        return prefs.getBoolean(KEY_ASK, true)
                && prefs.getInt(KEY_LAUNCHES, 0) >= launchTimes
                && now - prefs.getLong(KEY_INSTALL, now) >= installDays * DAY
                && (later == 0 || now - later >= laterDays * DAY);
    }

    private void show(final Activity activity) {
        CharSequence label = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    openStore(activity);
                    prefs.edit().putBoolean(KEY_ASK, false).commit();
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    prefs.edit().putBoolean(KEY_ASK, false).commit();
                } else {
                    prefs.edit().putLong(KEY_LATER, System.currentTimeMillis()).commit();
                }
                if (listener != null)
                    listener.a(which);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Rate " + label)
                .setMessage("If you enjoy " + label + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate it now", click)
                .setNegativeButton("No, thanks", click);
        if (showLater)
            builder.setNeutralButton("Remind me later", click);
        builder.show();
    }

    // Opens the app's store page.
    private static void openStore(Activity activity) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
