/*
 * Walks the app's secondary screens under Robolectric: the notification screen reached from home,
 * the settings list and its back handling, the MoreSetting editor that shows and saves a choice,
 * the boot receiver and service that reopen home, and the PrefsHelper preference reader. Each test
 * builds a component through create, start and resume, acts on it by clicking views or calling it
 * directly, then checks the intents its shadow recorded, the finishing flag, the latest toast or
 * the stored preferences. Extra keys, values and preference names are all taken from decode by
 * table index.
 */
package com.raldazo.app.albb0x35spo;

import static io.table.ShortTableData.decode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void notificationShowsDateAndBackFinishes() {
        MainActivity home = HomeTest.home();
        home.findViewById(R.id.imageView6).performClick();
        // The intent that the home click recorded is replayed to build the Notification screen, so
        // it starts with whatever extras home put in it.
        Notification screen = Robolectric.buildActivity(Notification.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(screen.findViewById(R.id.adView12).isShown());
        assertNotNull(((TextView) screen.findViewById(R.id.date)).getText());
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    static Settings settings(Intent intent) {
        return Robolectric.buildActivity(Settings.class, intent).setup().get();
    }

    @Test
    public void settingsRowsOpenMoreSettingAndRateLink() {
        Settings screen = settings(new Intent().putExtra(decode(440), decode(441)));
        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(R.id.ge).performClick();
        // getNextStartedActivity removes the intent it returns, so the call at the player row sees
        // only that row's intent.
        Intent general = shadow.getNextStartedActivity();
        assertEquals(MoreSetting.class.getName(), general.getComponent().getClassName());
        assertEquals(decode(437), general.getStringExtra(decode(436)));
        screen.findViewById(R.id.player).performClick();
        assertEquals(decode(439), shadow.getNextStartedActivity().getStringExtra(decode(438)));

        // The first rate click is only recorded, because by default the shadow application does
        // not check that anything can handle the intent.
        screen.findViewById(R.id.rate).performClick();
        assertNotNull(shadow.getNextStartedActivity());
        // From here on, an intent that no activity resolves makes startActivity throw
        // ActivityNotFoundException, so the second rate click is expected to end in a toast
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.rate).performClick();
        assertNotNull(ShadowToast.getLatestToast());

        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingsBackReturnsToThePlayerWhenItCameFromThere() {
        Settings screen = settings(new Intent().putExtra(decode(440), decode(441)));
        HomeTest.pressBack(screen);
        // With the 440 extra holding the 441 value, back opens the drawer screen before finishing.
        assertEquals(drawer.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // With any other value, back only finishes the screen and starts nothing.
        Settings other = settings(new Intent().putExtra(decode(440), decode(441) + "-other"));
        HomeTest.pressBack(other);
        assertNull(shadowOf(other).getNextStartedActivity());
        assertTrue(other.isFinishing());
    }

    static MoreSetting moreSetting(String value) {
        // The value under key 407 picks the control the screen shows: the 408 value alone shows
        // the checkbox, and with -player appended it shows the radio group.
        return Robolectric.buildActivity(MoreSetting.class, new Intent().putExtra(decode(407), value)).setup().get();
    }

    @Test
    public void moreSettingCheckboxShowsTheStoredChoice() {
        // Written with commit before the screen is built, because the checkbox state asserted
        // below is set during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences(decode(394), 0).edit().putString(decode(395), decode(397)).commit();
        MoreSetting screen = moreSetting(decode(408));
        assertEquals(View.VISIBLE, screen.checkBox.getVisibility());
        assertEquals(View.GONE, screen.radioGroup.getVisibility());
        assertTrue(screen.checkBox.isChecked());
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void moreSettingRadioGroupStoresTheCheckedLabel() {
        Context context = RuntimeEnvironment.getApplication();
        MoreSetting screen = moreSetting(decode(408) + "-player");
        assertEquals(View.VISIBLE, screen.radioGroup.getVisibility());
        assertTrue(screen.radioButton2.isChecked());
        // The save branch reads the extra under key 381, the screen under 407.
        screen.getIntent().putExtra(decode(381), decode(382));
        ((RadioButton) screen.findViewById(R.id.radioButton3)).setChecked(true);
        // Save stores the label of the checked button in the 383 preferences under key 384, then
        // finishes and shows a toast.
        screen.findViewById(R.id.save).performClick();
        assertEquals(screen.radioButton3.getText().toString(),
                context.getSharedPreferences(decode(383), 0).getString(decode(384), null));
        assertTrue(screen.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void moreSettingCheckboxBranchesStoreOnOrOff() {
        Context context = RuntimeEnvironment.getApplication();
        MoreSetting checked = moreSetting(decode(408));
        checked.getIntent().putExtra(decode(381), decode(382) + "-general");
        ((CheckBox) checked.findViewById(R.id.radioButton)).setChecked(true);
        checked.findViewById(R.id.save).performClick();
        // Appending -general to the 381 value sends save into the checkbox branch: checked stores
        // the 388 value under 386 and 387, and unchecked, below, stores the 392 value under 390
        // and 391.
        assertEquals(decode(388), context.getSharedPreferences(decode(386), 0).getString(decode(387), null));

        MoreSetting unchecked = moreSetting(decode(408));
        unchecked.getIntent().putExtra(decode(381), decode(382) + "-general");
        ((CheckBox) unchecked.findViewById(R.id.radioButton)).setChecked(false);
        unchecked.findViewById(R.id.save).performClick();
        assertEquals(decode(392), context.getSharedPreferences(decode(390), 0).getString(decode(391), null));
        assertTrue(unchecked.isFinishing());
    }

    @Test
    public void bootStartsTheServiceWhichOpensHomeBySetting() {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver is called directly with the 445 action rather than through a broadcast, and
        // it is expected to start MyService.
        new StartMyServiceAtBootReceiver().onReceive(app, new Intent(decode(445)));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), service.getComponent().getClassName());

        app.getSharedPreferences(decode(411), 0).edit().putString(decode(412), decode(414)).commit();
        // A new service run with flags 0 and start id 1 reads the 411/412 setting, and the 414
        // value makes it open home.
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a service, which has
        // no task of its own.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        app.getSharedPreferences(decode(411), 0).edit().putString(decode(412), decode(414) + "-off").commit();
        Robolectric.buildService(MyService.class).create().startCommand(0, 2);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void prefsHelperReadsDefaultsAndShowsNoToastFromApi21() {
        Context context = RuntimeEnvironment.getApplication();
        // PrefsHelper.getString reads the default shared preferences, so a value put there comes
        // back and a missing key yields the given default.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("url", "http://127.0.0.1/list").commit();
        assertEquals("http://127.0.0.1/list", PrefsHelper.getString(context, "url", "none"));
        assertEquals("none", PrefsHelper.getString(context, "name", "none"));
        assertSame(PrefsHelper.getInstance(), PrefsHelper.getInstance());
        // With a null second argument, showMessage is expected to show no toast on the SDK level
        // these tests run at.
        PrefsHelper.getInstance().showMessage(context, null, "offline");
        assertNull(ShadowToast.getLatestToast());
    }
}
