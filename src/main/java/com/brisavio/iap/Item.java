/*
 * Eine Zeile der Kaufliste: Titel, Beschreibung und Ersparnis.
 */
package com.brisavio.iap;

/**
 * Values are set only in the constructor and there are no setters, so an Item keeps them; saving
 * is stored as the given text, not computed.
 */
public class Item {

    private String title;
    private String description;
    private String saving;

    public Item(String title, String description, String saving) {
        this.title = title;
        this.description = description;
        this.saving = saving;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSaving() {
        return saving;
    }
}
