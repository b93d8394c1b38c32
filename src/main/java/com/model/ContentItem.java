package com.model;

/**
 * One answer to a question, as the server sends it; every field stays null until its setter is
 * called. liked is "1" when the user has liked it. userId has a setter but no getter here, so it
 * cannot be read back through this class.
 */
public class ContentItem {

    String userId;
    String userImage;
    String userName;
    String date;
    String likeCount;
    String answer;
    String answerId;
    String liked;

    public String getLiked() {
        return liked;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }
    public String getUserImage() {
        return userImage;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getDate() {
        return date;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAnswer() {
        return answer;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
