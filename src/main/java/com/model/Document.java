package com.model;

/**
 * One answer on a user's profile. answerId and version have setters but no getters, so their values
 * cannot be read back through this class.
 */
public class Document {
    String answerId;
    String answer;
    String date;
    String likeCount;
    String version;

    public String getAnswer() {
        return answer;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDate() {
        return date;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

}
