package com.cydeto.jalvofen.models;

import androidx.annotation.Keep;

/**
 * One item of the news server's feed (news, promotions and company events alike): the list and
 * the details screen show it; image is a path relative to the server ("./upload/1.png"), or null.
 */
@Keep
public final class NewsItem {
    private int id;
    private String title;
    private String date;
    private String description;
    private String image;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    /** HTML. */
    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
