/*
 * Holds one question, its answer options, whether it is required, and two access-control texts: a
 * denial message and the option named as the positive one.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

public class OrderQuestions implements Serializable {

    private String question;
    private String accessDeniedMessage;
    /**
     * Null, not empty, until set.
     */
    private String[] options;
    /**
     * A primitive, so a question never given this flag reads as not required.
     */
    private boolean required;
    /**
     * A single option string; nothing here checks that it appears in options.
     */
    private String accessControlPositiveOption;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAccessDeniedMessage() {
        return accessDeniedMessage;
    }

    public void setAccessDeniedMessage(String accessDeniedMessage) {
        this.accessDeniedMessage = accessDeniedMessage;
    }

    public String[] getOptions() {
        return options;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getAccessControlPositiveOption() {
        return accessControlPositiveOption;
    }

    public void setAccessControlPositiveOption(String accessControlPositiveOption) {
        this.accessControlPositiveOption = accessControlPositiveOption;
    }
}
