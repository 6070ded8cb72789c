/*
 * App-wide static values: autoPlay starts true, while playlist and currentUrl start null until
 * assigned.
 */
package com.raldazo.app.albb0x35spo;

import com.raldazo.app.albb0x35spo.M3U.Playlist;

public class GlobalState {
    static public Boolean autoPlay = true;
    public static Playlist playlist;
    public static String currentUrl = null;
}
