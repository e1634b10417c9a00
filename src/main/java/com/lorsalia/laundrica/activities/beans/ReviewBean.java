/*
 * Holds one review as four strings: user name, text, rating and date. Nothing here parses or
 * checks them.
 */
package com.lorsalia.laundrica.activities.beans;

/**
 * One customer review with its rating.
 */
public class ReviewBean {
    private String userName;
    private String description;
    /**
     * Kept as text, so a star widget or an average must convert it first, for example "4" to 4.
     */
    private String rating;
    private String date;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
