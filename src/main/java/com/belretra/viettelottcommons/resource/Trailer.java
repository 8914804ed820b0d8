/*
 * Mutable trailer record with an id, a parent id, a location, a poster, timestamps and
 * multilingual name and description lists. Both text getters scan their MultiLingualText list for
 * an exact language match: getName uses the caller's language and getDescription uses
 * WindmillConfiguration.LANGUAGE.
 */
package com.belretra.viettelottcommons.resource;

import com.belretra.viettelottcommons.WindmillConfiguration;

import java.util.ArrayList;

public class Trailer {

    private String id = null;
    private String pid = null;

    private String type = null;
    private Location location;
    private Poster poster;

    private ArrayList<MultiLingualText> name = null;
    private ArrayList<MultiLingualText> description = null;
    private String created_time = null;
    private String updated_time = null;

    /**
     * Only id is set here; description stays null until setDescription is called, and the text
     * getters need it to be non-null.
     */
    public Trailer(String id){
        this.id=id;
    }

    public String getCreated_time() {
        return created_time;
    }

    // Falls back to the first entry when no text matches the configured language.
    public String getDescription() {
        // A null list throws NullPointerException at size(), and an empty list skips the loop so
        // get(0) throws IndexOutOfBoundsException.
        int length = this.description.size();
        for (int i = 0; i < length; i++) {
            MultiLingualText text = this.description.get(i);
            if (text.getLang().equals(WindmillConfiguration.LANGUAGE)) {
                return text.getText();
            }
        }
        return this.description.get(0).getText();
    }

    public String getId() {
        return id;
    }

    public Location getLocation() {
        return location;
    }

    // Falls back to the first entry when no text matches the requested language.
    public String getName(String lang) {
        // Example: with entries [en, vi], lang vi returns the second text, and lang fr finds no
        // match so the en text is returned; when languages repeat, the first match wins.
        int length = this.name.size();
        for (int i = 0; i < length; i++) {
            MultiLingualText text = this.name.get(i);
            if (text.getLang().equals(lang)) {
                return text.getText();
            }
        }
        return this.name.get(0).getText();
    }

    public String getPid() {
        return pid;
    }

    public Poster getPoster() {
        return poster;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public void setDescription(ArrayList<MultiLingualText> description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPoster(Poster poster) {
        this.poster = poster;
    }

}
