package com.model;

/**
 * One question of a discussion list, as the server sends it. likeCount and answerCount are stored
 * as text, so callers must parse them and cope with null or non-numeric values themselves; liked
 * and answered are "1" when the user has liked or answered it. description can be set but has no
 * getter here.
 */
public class Video {
    String id;
    String category;
    String description;
    String question;
    String date;
    String likeCount;
    String answerCount;
    String liked;
    String answered;
    String userName;
    String userImage;
    String userId;
    String photo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    /**
     * The photo's URL, "" for a text question.
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getQuestion() {
        return question;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAnswerCount() {
        return answerCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getLiked() {
        return liked;
    }

    public void setAnswerCount(String answerCount) {
        this.answerCount = answerCount;
    }

    public String getAnswered() {
        return answered;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    public void setAnswered(String answered) {
        this.answered = answered;
    }

}
