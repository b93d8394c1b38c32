package com.model;

/**
 * One row of the health or benificialfood table. id can be set but has no getter here.
 */
public class Tip {
    String title;
    String id;
    String text;

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }
}
