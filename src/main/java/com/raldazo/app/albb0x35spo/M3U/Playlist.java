/*
 * Holds a playlist's title, name and entry list; entries stay null until setEntries, which only
 * same-package code such as PlaylistParser can call.
 */
package com.raldazo.app.albb0x35spo.M3U;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class Playlist {
    private String title;
    private String name;
    private List<M3UEntry> entries;

    public List<M3UEntry> getEntries() {
        // Returns the live list, so adding to it changes this playlist.
        return this.entries;
    }

    public void setName(String name) {
        this.name = name;
    }

    void setEntries(List<M3UEntry> entries) {
        this.entries = entries;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
