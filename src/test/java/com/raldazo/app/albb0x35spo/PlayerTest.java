/*
 * Drives the drawer player activity, opened from MainActivity's relativeLayout button, against a
 * LocalServer that answers TOKEN at /token. drawer.baseUrl points at that server, so each play
 * downloads the suffix in the background. Only when it arrives does the player act: it sets the
 * stream to the tapped URL plus TOKEN, opens a dialog or starts an external player. awaitStream,
 * awaitDialog and awaitStarted wait for those outcomes. Static state on drawer and GlobalState
 * outlives each test, so serveToken resets the parts the tests count on. The tests cover internal
 * and fullscreen play, every-tenth-play ads, playlist and saved-channel lists, external players,
 * DownloadTask and playerExo.
 */
package com.raldazo.app.albb0x35spo;

import static io.table.ShortTableData.decode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.android.gms.ads.InterstitialAd;
import com.raldazo.app.albb0x35spo.M3U.GridAdapter;
import com.raldazo.app.albb0x35spo.M3U.GridTest;
import com.raldazo.app.albb0x35spo.M3U.M3UEntry;
import com.raldazo.app.albb0x35spo.M3U.PlaylistAdapter;
import com.raldazo.app.albb0x35spo.channels.ChannelAdapter;

import com.squareup.picasso.PicassoProvider;

import io.vov.vitamio.widget.VideoView;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * The body the server returns. Every expected stream URL is the tapped URL with this appended.
     */
    static final String TOKEN = "?token=7";
    LocalServer server;

    @Before
    public void serveToken() throws Exception {
        // A new server on a new port for each test. stop closes it so its accept loop ends.
        server = new LocalServer("/token", TOKEN);
        drawer.baseUrl = server.url("/token");
        // adCounter is static and counts plays between ads, so it must start at 0 for the counts
        // asserted below.
        drawer.adCounter = 0;
        // This value is checked later inside the request header and in external players' array
        // extras.
        GlobalState.currentUrl = "server-7";
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    /**
     * Reaches drawer as a user would, so its intent carries the extras MainActivity puts there.
     */
    static drawer player() {
        MainActivity home = HomeTest.home();
        home.findViewById(R.id.relativeLayout).performClick();
        return Robolectric.buildActivity(drawer.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    static void playerSetting(drawer activity, String value) {
        // Stores the player choice. The table value at entry 148 gives fullscreen internal play;
        // that value with "-plain" appended gives play that keeps the toolbar.
        activity.getSharedPreferences(decode(145), 0).edit().putString(decode(146), value).commit();
    }

    static VideoView video(drawer activity) {
        return activity.findViewById(R.id.videoView);
    }

    /** Waits for the stream URL with the downloaded suffix, which the player sets when it arrives. */
    static void awaitStream(VideoView video, String url) throws InterruptedException {
        // The video URI stays null until the suffix arrives, so a match also proves the download
        // finished.
        assertTrue(HomeTest.await(() -> Uri.parse(url + TOKEN).equals(video.getVideoURI())));
    }

    /** Waits for a dialog that shows once the downloaded suffix arrives. */
    static android.app.Dialog awaitDialog() throws InterruptedException {
        // The latest dialog is tracked process-wide, so a caller expecting a second dialog
        // dismisses the first before waiting again.
        assertTrue(HomeTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for an activity that starts once the downloaded suffix arrives. */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        // peek leaves the intent queued, so the get that follows returns the same one.
        assertTrue(HomeTest.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    static boolean fullscreen(drawer activity) {
        // Fullscreen means both the toolbar and rer1 are GONE; either one visible counts as not
        // fullscreen.
        return activity.findViewById(R.id.toolbar).getVisibility() == View.GONE
                && activity.findViewById(R.id.rer1).getVisibility() == View.GONE;
    }

    @Test
    public void playlistFetchFailsAndHidesTheLoader() throws Exception {
        drawer activity = player();
        RecyclerView list = activity.findViewById(R.id.playlist_recycler);
        assertTrue(list.getAdapter() instanceof PlaylistAdapter);
        assertTrue(list.getLayoutManager() instanceof CustomLayoutManager);
        // The progress view hides once the fetch ends, and with nothing served for the playlist
        // the list stays empty.
        assertTrue(HomeTest.await(() -> activity.findViewById(R.id._progress).getVisibility() == View.GONE));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void playingAppendsTheDownloadedSuffixAndSendsTheServerHeader() throws Exception {
        drawer activity = player();
        playerSetting(activity, decode(148) + "-plain");
        // If onPlay waited for the download, the 2 s delay would show in the elapsed time. Under 1
        // s proves the call returns before the answer.
        server.delayMillis = 2000;
        long start = System.currentTimeMillis();
        activity.onPlay("http://127.0.0.1/one.m3u8", "One", 1);
        // The tap returns at once; the suffix arrives later, off the UI thread.
        assertTrue(System.currentTimeMillis() - start < 1000);
        assertNull(video(activity).getVideoURI());
        awaitStream(video(activity), "http://127.0.0.1/one.m3u8");
        // The header named by table entry 116 is the currentUrl value wrapped by entries 117 and
        // 118.
        assertEquals(decode(117) + "server-7" + decode(118), video(activity).getHeaders().get(decode(116)));
        assertTrue(video(activity).isPlaying());
        assertFalse(fullscreen(activity));
    }

    @Test
    public void internalSettingPlaysFullscreenAndATapWhileFullscreenOnlyLeavesIt() throws Exception {
        drawer activity = player();
        playerSetting(activity, decode(148));
        // Fullscreen is entered at once, before the suffix arrives.
        activity.onPlay("http://127.0.0.1/one.m3u8", "One", 1);
        assertTrue(fullscreen(activity));
        awaitStream(video(activity), "http://127.0.0.1/one.m3u8");
        // A second onPlay while fullscreen only leaves fullscreen. The server count below proves
        // it sent no request.
        activity.onPlay("http://127.0.0.1/two.m3u8", "Two", 1);
        assertFalse(fullscreen(activity));
        // Queueing (next or previous from the playlist) always plays and stays fullscreen.
        activity.onQueue("http://127.0.0.1/two.m3u8", "Two", 1);
        assertTrue(fullscreen(activity));
        awaitStream(video(activity), "http://127.0.0.1/two.m3u8");
        // The tap that left fullscreen fetched and played nothing.
        assertEquals(2, server.requests.size());
    }

    @Test
    public void everyTenthPlayShowsALoadedInterstitialOrRetriesUntilOneIs() {
        drawer activity = player();
        playerSetting(activity, decode(148) + "-plain");
        InterstitialAd first = activity.interstitialAd;
        // From adCounter 0, nine plays leave the ad untouched. The tenth resets the counter to 0
        // and replaces the loaded ad with a new instance.
        for (int i = 0; i < 9; i++) {
            activity.onPlay("http://127.0.0.1/one.m3u8", "One", 1);
        }
        assertSame(first, activity.interstitialAd);
        activity.onPlay("http://127.0.0.1/one.m3u8", "One", 1);
        assertEquals(0, drawer.adCounter);
        assertNotSame(first, activity.interstitialAd);

        InterstitialAd notLoaded = new InterstitialAd(activity);
        activity.interstitialAd = notLoaded;
        // With an ad that never loaded, the counter keeps climbing past ten, so 11 plays leave 11.
        for (int i = 0; i < 11; i++) {
            activity.onPlay("http://127.0.0.1/one.m3u8", "One", 1);
        }
        assertEquals(11, drawer.adCounter);
        notLoaded.loadAd(null);
        // After pause and resume the counter is back at 0, while notLoaded still reports not
        // loaded.
        activity.onPause();
        activity.onResume();
        assertEquals(0, drawer.adCounter);
        assertFalse(notLoaded.isLoaded());
    }

    @Test
    public void videoTapBackAndDpadInFullscreen() {
        drawer activity = player();
        // Preferences file 75 gets value 78 under key 76; with it, a touch on the video enters
        // fullscreen.
        activity.getSharedPreferences(decode(75), 0).edit().putString(decode(76), decode(78)).commit();
        long now = SystemClock.uptimeMillis();
        video(activity).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(fullscreen(activity));

        // In fullscreen, DPAD_UP leaves adCounter at 0 while DPAD_DOWN raises it to 1.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(0, drawer.adCounter);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(1, drawer.adCounter);

        // The first back only leaves fullscreen. Outside fullscreen DPAD_DOWN is not handled, so
        // dispatch returns false and the count stays at 1. The second back finishes the activity.
        HomeTest.pressBack(activity);
        assertFalse(fullscreen(activity));
        assertFalse(activity.isFinishing());
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertEquals(1, drawer.adCounter);
        HomeTest.pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptySearchRefetchesWhileATermStopsAtTheHiddenDatabaseName() {
        drawer activity = player();
        // Idling runs posted work before the toolbar's menu and its search view are read.
        shadowOf(Looper.getMainLooper()).idle();
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.app_bar_search).getActionView();
        RecyclerView list = activity.findViewById(R.id.playlist_recycler);
        RecyclerView.Adapter before = list.getAdapter();
        // The idle sits inside assertThrows, so the expected exception is caught whether it comes
        // from setQuery or from work the idle runs.
        assertThrows(StringIndexOutOfBoundsException.class, () -> {
            search.setQuery("news", false);
            shadowOf(Looper.getMainLooper()).idle();
        });
        // An empty query puts in a new adapter and shows the progress view again.
        search.setQuery("", false);
        assertNotSame(before, list.getAdapter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id._progress).getVisibility());
    }

    @Test
    public void toolbarMenuRefreshesOpensSettingsAndGoesHome() {
        drawer activity = player();
        InterstitialAd loaded = activity.interstitialAd;
        RecyclerView list = activity.findViewById(R.id.playlist_recycler);
        RecyclerView.Adapter before = list.getAdapter();
        // Refresh replaces both the interstitial and the list's adapter.
        shadowOf(activity).clickMenuItem(R.id.nav_refresh);
        assertNotSame(loaded, activity.interstitialAd);
        assertNotSame(before, list.getAdapter());

        shadowOf(activity).clickMenuItem(R.id.nav_settings);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.class.getName(), settings.getComponent().getClassName());
        // Settings receives the value at entry 141 under extra key 140, and drawer finishes after
        // starting it.
        assertEquals(decode(141), settings.getStringExtra(decode(140)));
        assertTrue(activity.isFinishing());

        // The first drawer is finishing, so a second is built from the same intent. Its home
        // button finishes it too.
        drawer other = Robolectric.buildActivity(drawer.class, activity.getIntent()).setup().get();
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertTrue(other.isFinishing());
    }

    @Test
    public void arrowsPageBetweenPlaylistAndSavedChannelsWhichStopAtTheHiddenDatabaseName() {
        drawer activity = player();
        RecyclerView list = activity.findViewById(R.id.playlist_recycler);
        RecyclerView.Adapter before = list.getAdapter();
        // pageIndex is static and set by hand here. forwrd moves it from 1 to 0 and swaps the
        // adapter, and back moves it from 0 to 1. The index has changed before the back click
        // throws, as the last assertion shows.
        drawer.pageIndex = 1;
        activity.findViewById(R.id.forwrd).performClick();
        assertEquals(0, drawer.pageIndex);
        assertNotSame(before, list.getAdapter());
        assertThrows(StringIndexOutOfBoundsException.class, () -> activity.findViewById(R.id.back).performClick());
        assertEquals(1, drawer.pageIndex);
    }

    @Test
    public void leftAndRightFocusGoToTheArrows() {
        drawer activity = player();
        RecyclerView list = activity.findViewById(R.id.playlist_recycler);
        // Focus search from the list goes right to forwardButton and left to backButton.
        assertSame(activity.forwardButton, list.focusSearch(list, View.FOCUS_RIGHT));
        assertSame(activity.backButton, list.focusSearch(list, View.FOCUS_LEFT));
    }

    /** Saved channels wired into the player as showChannelList does, past its database read. */
    static ChannelAdapter savedChannels(drawer activity, String... names) {
        ArrayList<ChannelItem> items = new ArrayList<>();
        for (String name : names) {
            ChannelItem item = new ChannelItem();
            item.setName(name);
            item.setUrl("http://127.0.0.1/" + name + ".m3u8");
            items.add(item);
        }
        ChannelAdapter adapter = new ChannelAdapter(activity, activity, items);
        adapter.setPlayerListener(activity);
        adapter.setReselectListener(activity);
        adapter.setAutoPlay(true);
        activity.categoryAdapter = adapter;
        ((RecyclerView) activity.findViewById(R.id.playlist_recycler)).setAdapter(adapter);
        // Lets the list lay out its rows before row reads them as children.
        frame();
        return adapter;
    }

    /** Lets a frame pass, so a redraw's layout runs as it would before the next tap. */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static View row(drawer activity, int position) {
        // Child positions match adapter positions only while the list is unscrolled and every row
        // fits on screen.
        return ((RecyclerView) activity.findViewById(R.id.playlist_recycler)).getChildAt(position);
    }

    static void chooseFromLongPressMenu(View row, int position) {
        row.performLongClick();
        frame();
        // The long press opens a popup whose content is a ListView. performItemClick picks an
        // entry by position, with no item view.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedChannelRowsPlayReselectAndStepWithinBounds() throws Exception {
        drawer activity = player();
        playerSetting(activity, decode(148) + "-plain");
        ChannelAdapter adapter = savedChannels(activity, "a", "b", "c");
        // Tapping row b plays b, setting playingPosition to 1 and activeList to 2. Tapping the
        // playing row again leaves adCounter at 1 after the two taps.
        row(activity, 1).performClick();
        frame();
        awaitStream(video(activity), "http://127.0.0.1/b.m3u8");
        assertEquals(1, adapter.playingPosition);
        assertEquals(2, activity.activeList);
        row(activity, 1).performClick();
        assertEquals(1, drawer.adCounter);

        // Steps are bounded: previous at 0 stays at 0 and next at 2 stays at 2. After three nexts
        // the stream is c and adCounter ends at 4.
        adapter.playPrevious();
        assertEquals(0, adapter.playingPosition);
        awaitStream(video(activity), "http://127.0.0.1/a.m3u8");
        adapter.playPrevious();
        assertEquals(0, adapter.playingPosition);
        adapter.playNext();
        adapter.playNext();
        adapter.playNext();
        assertEquals(2, adapter.playingPosition);
        awaitStream(video(activity), "http://127.0.0.1/c.m3u8");
        assertEquals(4, drawer.adCounter);
    }

    @Test
    public void savedChannelFilterKeepsMatchingNames() throws Exception {
        drawer activity = player();
        ChannelAdapter adapter = savedChannels(activity, "News One", "Sport", "news two");
        // "NEWS" keeps "News One" and "news two" regardless of case. An empty filter brings back
        // all 3.
        adapter.getFilter().filter("NEWS");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HomeTest.await(() -> adapter.getItemCount() == 2));
        adapter.getFilter().filter("");
        assertTrue(HomeTest.await(() -> adapter.getItemCount() == 3));
    }

    @Test
    public void savedRowMenuOffersExternalPlayersOrTheirInstallDialog() throws Exception {
        drawer activity = player();
        savedChannels(activity, "a", "b");
        // The server waits 1.5 s, yet the menu choice returns in under 1 s. With no player
        // installed, a dialog shows once the suffix arrives.
        server.delayMillis = 1500;
        long start = System.currentTimeMillis();
        chooseFromLongPressMenu(row(activity, 1), 0);
        assertTrue(System.currentTimeMillis() - start < 1000);
        awaitDialog();
        server.delayMillis = 0;

        // Once the package at entry 18 is installed, the same choice starts it. The intent carries
        // the suffixed URL as data, that package, and currentUrl as the second element of the
        // array extra at entry 22.
        PackageInfo player = new PackageInfo();
        player.packageName = decode(18);
        shadowOf(activity.getPackageManager()).installPackage(player);
        chooseFromLongPressMenu(row(activity, 1), 0);
        Intent external = awaitStarted(activity);
        assertEquals(Uri.parse("http://127.0.0.1/b.m3u8" + TOKEN), external.getData());
        assertEquals(decode(18), external.getPackage());
        assertEquals("server-7", external.getStringArrayExtra(decode(22))[1]);

        // Menu item 1 on row a also starts an activity with the suffixed URL. Item 2 is expected
        // to throw.
        chooseFromLongPressMenu(row(activity, 0), 1);
        assertEquals(Uri.parse("http://127.0.0.1/a.m3u8" + TOKEN), awaitStarted(activity).getData());
        assertThrows(StringIndexOutOfBoundsException.class, () -> chooseFromLongPressMenu(row(activity, 0), 2));
    }

    @Test
    public void playlistRowsShowALetterTileAndTheirMenuOffersPlayersWithoutWaiting() throws Exception {
        drawer activity = player();
        PlaylistAdapter adapter = (PlaylistAdapter) ((RecyclerView) activity.findViewById(R.id.playlist_recycler)).getAdapter();
        M3UEntry entry = GridTest.entry("1", "Alpha", "");
        entry.setUrl("http://127.0.0.1/alpha.m3u8");
        // PlaylistFetchTask hands the entries on; setEntries keeps them, then stops at the hidden
        // database name.
        assertThrows(StringIndexOutOfBoundsException.class, () -> adapter.setEntries(new ArrayList<>(Arrays.asList(entry))));
        // refresh redraws from the entries setEntries kept. An empty logo gives a TextDrawable
        // letter tile.
        adapter.refresh();
        frame();
        assertTrue(((ImageView) row(activity, 0).findViewById(R.id.cimg)).getDrawable() instanceof TextDrawable);

        server.delayMillis = 1500;
        long start = System.currentTimeMillis();
        // With no player installed, menu items 1 and 2 each return within 1 s despite the 1.5 s
        // delay, and each ends in a dialog. After both, adCounter is 1.
        chooseFromLongPressMenu(row(activity, 0), 1);
        assertTrue(System.currentTimeMillis() - start < 1000);
        awaitDialog().dismiss();
        start = System.currentTimeMillis();
        chooseFromLongPressMenu(row(activity, 0), 2);
        assertTrue(System.currentTimeMillis() - start < 1000);
        awaitDialog();
        assertEquals(1, drawer.adCounter);

        server.delayMillis = 0;
        PackageInfo player = new PackageInfo();
        // Installing the package at entry 301 makes menu item 1 start it with the suffixed URL.
        player.packageName = decode(301);
        shadowOf(activity.getPackageManager()).installPackage(player);
        chooseFromLongPressMenu(row(activity, 0), 1);
        assertEquals(Uri.parse("http://127.0.0.1/alpha.m3u8" + TOKEN), awaitStarted(activity).getData());
    }

    @Test
    public void playerExternalPlayersShowTheirInstallDialogWhenMissing() throws Exception {
        drawer activity = player();
        // With neither player installed, each call ends in a dialog. The first is dismissed so
        // awaitDialog can see the second, and after the two calls adCounter is 2.
        activity.playInExternalPlayer("http://127.0.0.1/a.m3u8");
        awaitDialog().dismiss();
        activity.playInAltExternalPlayer("http://127.0.0.1/a.m3u8");
        awaitDialog();
        assertEquals(2, drawer.adCounter);

        PackageInfo player = new PackageInfo();
        // Once the package at entry 127 is installed, playInExternalPlayer starts it with the
        // suffixed URL and currentUrl as the second element of the array extra at entry 131.
        player.packageName = decode(127);
        shadowOf(activity.getPackageManager()).installPackage(player);
        activity.playInExternalPlayer("http://127.0.0.1/a.m3u8");
        Intent external = awaitStarted(activity);
        assertEquals(Uri.parse("http://127.0.0.1/a.m3u8" + TOKEN), external.getData());
        assertEquals("server-7", external.getStringArrayExtra(decode(131))[1]);
    }

    @Test
    public void downloadTaskFetchesTextWithTheAuthorizationHeaderOrNull() throws Exception {
        // get blocks until the task's result is ready. The first request's head must carry the
        // header named by entry 201. A 404 and a URL that does not parse both give null.
        assertEquals(TOKEN, new DownloadTask().execute(server.url("/token")).get());
        assertTrue(server.requests.get(0).contains("\n" + decode(201) + ":"));
        assertNull(new DownloadTask().execute(server.url("/missing")).get());
        assertNull(new DownloadTask().execute("not a url").get());
    }

    @Test
    public void decryptStopsAtTheHiddenKey() {
        assertThrows(IllegalArgumentException.class, () -> drawer.decrypt("AAAAAAAAAAAAAAAAAAAAAA=="));
    }

    /**
     * Native graphics makes drawing write real pixels, so the pixel check below means something.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gridTilesOpenPlayerExoWhichPlaysTheStream() throws Exception {
        // The host creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 2));
        GridAdapter adapter = new GridAdapter(activity);
        // Entry 7 has no logo and gets a letter tile. Entry 8's logo URL is on the server, which
        // answers 404 for any path but /token.
        adapter.setItems(new ArrayList<>(Arrays.asList(GridTest.entry("7", "Alpha", ""), GridTest.entry("8", "Beta", server.url("/logo.png")))));
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView.ViewHolder tile = grid.findViewHolderForAdapterPosition(0);
        ImageView letterTile = tile.itemView.findViewById(R.id.cimg);
        assertTrue(letterTile.getDrawable() instanceof TextDrawable);
        Bitmap drawn = Bitmap.createBitmap(letterTile.getWidth(), letterTile.getHeight(), Bitmap.Config.ARGB_8888);
        letterTile.draw(new Canvas(drawn));
        // A fully opaque center pixel shows that the letter tile was drawn, not just assigned.
        assertEquals(0xFF, Color.alpha(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2)));
        ((ViewGroup) tile.itemView.findViewById(R.id.viewitem)).getChildAt(0).performClick();
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(playerExo.class.getName(), start.getComponent().getClassName());
        String stream = decode(209) + "7" + decode(210);
        assertEquals(stream, start.getStringExtra(decode(208)));

        // playerExo also downloads the suffix from drawer.baseUrl and sends the same header as
        // drawer.
        playerExo player = Robolectric.buildActivity(playerExo.class, start).setup().get();
        VideoView video = player.videoView;
        awaitStream(video, stream);
        assertEquals(decode(117) + "server-7" + decode(118), video.getHeaders().get(decode(116)));
        assertTrue(video.isPlaying());
    }
}
