/*
 * Drives MainActivity through Robolectric: its clock thread, its startup config request, its
 * countdown and update dialogs, its buttons and its back-press confirmation. Work that ends on
 * other threads or in posted messages is waited for with await, which sleeps and idles the main
 * looper in turn. The tests read and replace fields of MainActivity directly (clockThread,
 * interstitialAd, countdownDialog, adLoaded), so they need their package visibility. Started
 * screens and links are read back from the shadow activity's queue of started intents.
 */
package com.raldazo.app.albb0x35spo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.raldazo.app.albb0x35spo.M3U.MyApplication;

import io.table.ShortTableData;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * setup() runs the lifecycle through resume and makes the activity visible, so views exist and
     * startup work has begun when it returns.
     */
    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Idles the main looper until the condition holds or five seconds pass. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of a 100 ms sleep plus an idle, about ten seconds of sleep in all.
        // Idling runs the main-thread messages that background results post. The condition is read
        // once more after the loop, so a change made during the last idle still counts.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    @Test
    public void startTicksClockFetchesConfigAndWritesDefaults() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        MainActivity activity = home();
        AtomicInteger ticks = new AtomicInteger();
        ((TextView) activity.findViewById(R.id.date)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                ticks.incrementAndGet();
            }
        });
        // The watcher counts each text change of the date view. At least one change within await
        // shows the running clock thread reaches the view.
        assertTrue(activity.clockThread.isAlive());
        assertTrue(await(() -> ticks.get() >= 1));
        // The config request fails (no server answers), and its error toast shows.
        assertTrue(await(() -> ShadowToast.getLatestToast() != null));
        // After startup, the preferences file named by table entry 360 must hold the key at entry
        // 362.
        assertTrue(activity.getSharedPreferences(ShortTableData.decode(360), 0).contains(ShortTableData.decode(362)));
        // The interstitial loads during startup, so it reports loaded without any waiting.
        assertTrue(activity.interstitialAd.isLoaded());
    }

    @Test
    public void countdownAdClosesAtZero() throws Exception {
        MainActivity activity = home();
        // With a count of "1" the countDown text shows 1 first, then the dialog closes itself, and
        // the text it keeps then holds 0.
        activity.showCountdownAd("1");
        AlertDialog dialog = activity.countdownDialog;
        assertTrue(dialog.isShowing());
        TextView countDown = dialog.findViewById(R.id.countDown);
        assertTrue(await(() -> countDown.getText().toString().contains("1")));
        assertTrue(await(() -> !dialog.isShowing()));
        assertTrue(countDown.getText().toString().contains("0"));
    }

    @Test
    public void countdownAdClosesWhenBannerIsTapped() {
        MainActivity activity = home();
        activity.showCountdownAd("30");
        // Idling runs posted work, after which the static adLoaded is set. Tapping the banner then
        // closes the dialog and shows a toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainActivity.adLoaded);
        activity.countdownDialog.findViewById(R.id.adView).performClick();
        assertFalse(activity.countdownDialog.isShowing());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void updatePromptStaysAndOpensTheLink() throws Exception {
        MainActivity activity = home();
        // showUpdateDialog is private, so it is reached by reflection with a text and a URL.
        Method show = MainActivity.class.getDeclaredMethod("showUpdateDialog", String.class, String.class);
        show.setAccessible(true);
        show.invoke(activity, "update", "http://127.0.0.1/app");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The prompt cannot be cancelled. Its positive button starts an activity whose data is the
        // given URL, and the dialog stays showing afterwards.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Uri.parse("http://127.0.0.1/app"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(dialog.isShowing());
    }

    /**
     * Both down and up are sent, because an activity acts on the back key at key up after a
     * tracked key down.
     */
    static void pressBack(android.app.Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity activity = home();
        ShadowActivity shadow = shadowOf(activity);
        InterstitialAd loaded = activity.interstitialAd;
        // With a loaded ad, the click replaces interstitialAd with a new instance. With a fresh,
        // never-loaded ad, the same click shows exactly one toast instead.
        activity.findViewById(R.id.klikoads).performClick();
        assertNotSame(loaded, activity.interstitialAd);
        activity.interstitialAd = new InterstitialAd(activity);
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.klikoads).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        activity.findViewById(R.id.imageView6).performClick();
        assertEquals(Notification.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.relativeLayout).performClick();
        Intent player = shadow.getNextStartedActivity();
        assertEquals(drawer.class.getName(), player.getComponent().getClassName());
        // This button passes 0 under the extra key at table entry 348.
        assertEquals(0, player.getIntExtra(ShortTableData.decode(348), -1));
        activity.findViewById(R.id.like).performClick();
        assertEquals(Uri.parse(ShortTableData.decode(353)), shadow.getNextStartedActivity().getData());
    }

    @Test
    public void settingButtonShowsTheAdThenStopsAtTheHiddenServiceName() {
        MainActivity activity = home();
        InterstitialAd loaded = activity.interstitialAd;
        // assertThrows contains the click's NullPointerException, so the following check still
        // runs. That check shows the ad was replaced before the click failed.
        assertThrows(NullPointerException.class, () -> activity.findViewById(R.id.setting).performClick());
        assertNotSame(loaded, activity.interstitialAd);
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = home();
        // The first back opens a dialog whose negative button only closes it. Idling runs the
        // dismissal, and the activity keeps running. A second back answered with the positive
        // button finishes it.
        pressBack(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
