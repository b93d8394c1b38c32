package com.model;

/**
 * One question on a user's profile. questionId and group can be set but not read here; likeCount
 * and answerCount are text, so any arithmetic needs parsing by the caller.
 */
public class Workout {
    String questionId;
    String group;
    String category;
    String question;
    String date;
    String likeCount;
    String answerCount;

    public String getCategory() {
        return category;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getDate() {
        return date;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswerCount() {
        return answerCount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setAnswerCount(String answerCount) {
        this.answerCount = answerCount;
    }
}
