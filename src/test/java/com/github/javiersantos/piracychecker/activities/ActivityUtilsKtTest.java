/*
 * Checks two ActivityUtilsKt helpers under Robolectric. The Context overload must answer the
 * app_name string resource. The View overload must add or remove only the light-status-bar flag.
 */
package com.github.javiersantos.piracychecker.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityUtilsKtTest {

    @Test
    public void appNameComesFromTheManifestLabel() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(com.raldazo.app.albb0x35spo.R.string.app_name), ActivityUtilsKt.a(context));
    }

    @Test
    public void lightStatusBarFlagIsSetAndClearedAlone() {
        View view = new View(RuntimeEnvironment.getApplication());
        // FULLSCREEN is set first so the test can see that unrelated bits survive. On false the
        // result must drop back to exactly FULLSCREEN, not to zero.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActivityUtilsKt.a(view, true);
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, view.getSystemUiVisibility());
        ActivityUtilsKt.a(view, false);
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, view.getSystemUiVisibility());
    }
}
