/*
 * Two static helpers: one returns the app's label by resolving the application info's label
 * resource, the other sets or clears the light status-bar flag on a view.
 */
package com.github.javiersantos.piracychecker.activities;

import android.content.Context;
import android.os.Build;
import android.view.View;

public final class ActivityUtilsKt {
    public static final String a(Context receiver) {
        return receiver.getString(receiver.getApplicationInfo().labelRes);
    }

    public static final void a(View receiver, boolean dark) {
        // Below API 23 (M) the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = receiver.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            receiver.setSystemUiVisibility(flags);
        }
    }
}
