/*
 * Reads values from the app's default SharedPreferences through static helpers keyed by three
 * decoded names. It also keeps one lazily created instance and shows short messages as toasts on
 * devices below API 21.
 */
package com.raldazo.app.albb0x35spo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Toast;

import static io.table.ShortTableData.decode;

public class PrefsHelper
{
    public static String KEY_PRIMARY = decode(429);
    public static String KEY_SECONDARY = decode(430);
    public static String KEY_TERTIARY = decode(431);

    private static SharedPreferences getPrefs(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static PrefsHelper instance = null;
    public static PrefsHelper getInstance() {
        // Created on the first call; later calls return that same object.
        if (instance == null) {
            instance = new PrefsHelper();
            return instance;
        } else
            return instance;
    }

    public static String getString(final Context context, final String key, final String def) {
        // Returns def when the key has no stored value.
        return getPrefs(context).getString(key, def);
    }


    void showMessage( Context c, View v, String str ) {
        if( Build.VERSION.SDK_INT >= 21 ) {
            // Only builds the text here; nothing is shown on API 21 and up
            new SpannableStringBuilder().append( str );
        } else {
            // Below API 21 the message appears as a short toast.
            Toast t = Toast.makeText( c, str, Toast.LENGTH_SHORT );
            t.show();
        }
    }
}
