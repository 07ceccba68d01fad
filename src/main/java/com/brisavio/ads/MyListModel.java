/*
 * Eine Zeile der Übungsliste: der Name der Übung und die Art der Zeile.
 */
package com.brisavio.ads;

public class MyListModel {

    private String name;
    private int viewType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
