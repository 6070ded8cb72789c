/*
 * Checks that GridAdapter's filter keeps the playlist entries whose names match. entry builds the
 * M3UEntry values that other tests reuse. Filtering finishes through posted work, so the test
 * idles the main looper and then waits with await.
 */
package com.raldazo.app.albb0x35spo.M3U;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.raldazo.app.albb0x35spo.GlobalState;
import com.raldazo.app.albb0x35spo.HomeTest;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridTest {

    /**
     * Sets only index, name and logo; the URL is left for callers to set.
     */
    public static M3UEntry entry(String index, String name, String logo) {
        M3UEntry entry = new M3UEntry();
        entry.setIndex(index);
        entry.setName(name);
        entry.setLogo(logo);
        return entry;
    }

    @Test
    public void filterKeepsMatchingEntriesOfThePlaylist() throws Exception {
        Playlist playlist = new Playlist();
        playlist.setEntries(new ArrayList<>(Arrays.asList(entry("1", "Alpha", ""), entry("2", "alpine", ""), entry("3", "Beta", ""))));
        GlobalState.playlist = playlist;
        GridAdapter adapter = new GridAdapter(Robolectric.buildActivity(Activity.class).get());
        adapter.setItems(playlist.getEntries());
        // "ALP" matches "Alpha" and "alpine" regardless of case but not "Beta", so 2 items remain.
        adapter.getFilter().filter("ALP");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HomeTest.await(() -> adapter.getItemCount() == 2));
    }
}
