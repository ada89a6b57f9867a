package com.alnovex.emvenue.myevents.model;

import java.io.Serializable;

public class SectionItem implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
