package com.model;

/**
 * Mutable string record. header and version have setters but no getters, so their values cannot be
 * read back through this class.
 */
public class Document {
    String header;
    String content;
    String footer;
    String source;
    String version;

    public String getContent() {
        return content;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFooter() {
        return footer;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getSource() {
        return source;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setSource(String source) {
        this.source = source;
    }

}
