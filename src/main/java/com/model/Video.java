package com.model;

/**
 * Mutable string record for one video entry. views, likes, shares, comments and rating are stored
 * as text, so callers must parse them and cope with null or non-numeric values themselves.
 * description can be set but has no getter here.
 */
public class Video {
    String id;
    String name;
    String description;
    String image;
    String thumbnail;
    String link;
    String tags;
    String rating;
    String views;
    String likes;
    String shares;
    String comments;
    String createdAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * Stored exactly as given; no date format is enforced.
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getLikes() {
        return likes;
    }

    public void setShares(String shares) {
        this.shares = shares;
    }

    public String getShares() {
        return shares;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getComments() {
        return comments;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTags() {
        return tags;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getRating() {
        return rating;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getViews() {
        return views;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setViews(String views) {
        this.views = views;
    }

}
