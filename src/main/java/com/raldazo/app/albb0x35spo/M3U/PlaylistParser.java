/*
 * Reads the whole stream as one string and splits it into pieces. A piece with the header marker
 * sets the playlist's name and title. Every other piece is cut into an M3UEntry and appended,
 * numbered from 1 in parse order. An entry piece that throws is logged and dropped without
 * stopping the loop.
 */
package com.raldazo.app.albb0x35spo.M3U;

import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.Scanner;

import io.table.ShortTableData;

@SuppressWarnings("WeakerAccess")

public class PlaylistParser {
    private static final String HEADER_TAG = ShortTableData.decode(266);
    private static final String INFO_TAG = ShortTableData.decode(267);
    private static final String GROUP_TAG = ShortTableData.decode(268);
    private static final String NAME_TAG = ShortTableData.decode(269);
    private static final String LOGO_TAG = ShortTableData.decode(270);
    private static final String URL_TAG = ShortTableData.decode(271);
    private static final String END_TAG = ShortTableData.decode(272);

    private String readStream(InputStream stream) {
        try {
            // Takes everything up to the first match of the decoded delimiter as one token; an
            // empty stream gives one fallback string, a NoSuchElementException another.
            Scanner s = new Scanner(stream).useDelimiter(ShortTableData.decode(211));
            return s.hasNext() ? s.next() : ShortTableData.decode(212);
        } catch (NoSuchElementException e) {
            return ShortTableData.decode(213);
        }
    }

    public Playlist parse(InputStream stream) {
        Playlist playlist = new Playlist();
        // The list is set first so every entry can be appended through getEntries.
        playlist.setEntries(new ArrayList<M3UEntry>());
        String data = readStream(stream);
        // A later header piece overwrites the name and title set by an earlier one.
        String[] stringArray = data.split(ShortTableData.decode(214));

        // Advances only once a piece has been cut apart, so with pieces header, A, broken, B the
        // two entries get 1 and 2.
        int count = 1;
        for (String line : stringArray) {
            if (line.contains(ShortTableData.decode(215))) {
                if (line.contains(ShortTableData.decode(216))) {
                    // The title skips a prefix as long as the decoded prefix text and ends at the
                    // end marker; with no end marker, substring throws here, outside the try.
                    String header = line.substring(ShortTableData.decode(217).length(), line.indexOf(ShortTableData.decode(218)));
                    String playlistName = line.substring(line.indexOf(ShortTableData.decode(219)) + ShortTableData.decode(220).length()).replace(ShortTableData.decode(221), ShortTableData.decode(222));
                    playlist.setName(playlistName);
                    playlist.setTitle(header);
                }
                else {
                    // A header piece without the second marker resets name and title to fixed
                    // defaults.
                    playlist.setName(ShortTableData.decode(223));
                    playlist.setTitle(ShortTableData.decode(224));
                }
            }

            else {
                String uri;
                try {
                    M3UEntry playlistEntry;
                    String name;

                    playlistEntry = new M3UEntry();
                    // The first line carries metadata, the second the name and URL; a piece with
                    // only one line makes lines[1] throw, and the piece is skipped.
                    String[] lines = line.split(ShortTableData.decode(225));

                    if (lines[0].contains(ShortTableData.decode(226))) {
                        lines[0].substring(0, lines[0].indexOf(ShortTableData.decode(227))).replace(ShortTableData.decode(228), ShortTableData.decode(229)).replace(ShortTableData.decode(230), ShortTableData.decode(231));
                    }

                    // With this marker, the tvg name is the text before it and the logo everything
                    // after it, each with replacements applied.
                    if(lines[0].contains(ShortTableData.decode(232))) {
                        String tvgName = lines[0].substring(0, lines[0].indexOf(ShortTableData.decode(233))).replace(ShortTableData.decode(234), ShortTableData.decode(235)).replace(ShortTableData.decode(236), ShortTableData.decode(237));
                        playlistEntry.setTvgName(tvgName);

                        String type = lines[0].substring(1, lines[0].indexOf(ShortTableData.decode(238))).replace(ShortTableData.decode(239), ShortTableData.decode(240)).replace(ShortTableData.decode(241), ShortTableData.decode(242));


                         String logo = lines[0].substring(lines[0].indexOf(ShortTableData.decode(243)) + ShortTableData.decode(244).length()).replace(ShortTableData.decode(245), ShortTableData.decode(246)).replace(ShortTableData.decode(247), ShortTableData.decode(248)).replace(ShortTableData.decode(249), ShortTableData.decode(250));
                        playlistEntry.setLogo(logo);
                    }
                    else
                    {
                        // Without the marker, the whole metadata line after two replacements
                        // becomes the tvg name, and the logo gets a fixed default.
                        String tvgName = lines[0].replace(ShortTableData.decode(251), ShortTableData.decode(252)).replace(ShortTableData.decode(253), ShortTableData.decode(254));
                        playlistEntry.setTvgName(tvgName);
                        playlistEntry.setLogo(ShortTableData.decode(255));

                    }

                     // The name is the second line up to its marker; the URL starts at the marker
                     // itself, not after it.
                     name = lines[1].substring(0,lines[1].indexOf(ShortTableData.decode(256))).replace(ShortTableData.decode(257), ShortTableData.decode(258));
                     uri = lines[1].substring(lines[1].indexOf(ShortTableData.decode(259))).replace(ShortTableData.decode(260), ShortTableData.decode(261)).replace(ShortTableData.decode(262), ShortTableData.decode(263));


                    playlistEntry.setIndex(String.valueOf(count++));
                    playlistEntry.setName(name);
                    // Every entry gets the same fixed type, whatever its content.
                    playlistEntry.setType(ShortTableData.decode(264));
                    playlistEntry.setUrl(uri);

                    playlist.getEntries().add(playlistEntry);
                } catch (Exception e) {
                    Log.e(ShortTableData.decode(265), e.toString());
                }
            }
        }

        return playlist;
    }
}
