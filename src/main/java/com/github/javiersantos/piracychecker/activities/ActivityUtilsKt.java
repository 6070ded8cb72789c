package com.github.javiersantos.piracychecker.activities;

import android.content.Context;
import android.os.Build;
import android.view.View;

public final class ActivityUtilsKt {
    public static final String a(Context receiver) {
        // This needs the manifest label to be a string resource. With a literal label, labelRes is
        // zero and getString throws.
        String string = receiver.getString(receiver.getApplicationInfo().labelRes);
        return string;
    }

    public static final void a(View receiver, boolean dark) {
        if (Build.VERSION.SDK_INT >= 23) {
            int flags = receiver.getSystemUiVisibility();
            // 8192 (0x2000) is the light status bar flag
            if (dark) {
                flags |= 8192;
            } else {
                flags &= ~8192;
            }
            receiver.setSystemUiVisibility(flags);
        }
    }
}
