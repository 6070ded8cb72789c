/*
 * Mutable holder for one playlist entry's text fields, filled in through setters and read through
 * getters. Every field starts as null. getId returns the index field. tvgName has a setter and no
 * getter in this class.
 */
package com.raldazo.app.albb0x35spo.M3U;

public final class M3UEntry {
    private String index;
    private String name;
    private String logo;
    private String type;
    private String url;
    private String tvgName;





    public final String getName() {
        return this.name;
    }

    public final void setTvgName(String name) {
        this.tvgName = name;
    }

    public final String getType() {
        return this.type;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getLogo() {
        return this.logo;
    }

    public final void setUrl(String uri) {
        this.url = uri;
    }

    public final void setLogo(String logo) {
        this.logo = logo;
    }

    public final String getId() {
        return this.index;
    }

    public final void setIndex(String index) {
        this.index = index;
    }
}
