/*
 * Serializable group of OrderQuestions under a title; the list is stored and returned by
 * reference, so changes made through either accessor are shared, and it is null until set.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.util.ArrayList;

import java.io.Serializable;

public class OrderUserQuestions implements Serializable {

    private String title;
    private ArrayList<OrderQuestions> questions;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<OrderQuestions> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<OrderQuestions> questions) {
        this.questions = questions;
    }
}
