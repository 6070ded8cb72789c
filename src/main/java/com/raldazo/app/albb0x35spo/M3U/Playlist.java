package com.raldazo.app.albb0x35spo.M3U;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class Playlist {
    private String title;
    private String name;
    private List<PlaylistEntry> entries;

    public List<PlaylistEntry> getEntries() {
        return this.entries;
    }

    public void setName(String name) {
        this.name = name;
    }

    void setEntries(List<PlaylistEntry> entries) {
        this.entries = entries;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
