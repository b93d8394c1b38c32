package com.model;

/**
 * Mutable string record; body can be set but has no getter here.
 */
public class Tip {
    String title;
    String body;
    String tag;

    public String getTitle() {
        return title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTag() {
        return tag;
    }

    public String getDescription() {
        return tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
