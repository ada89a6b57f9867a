/*
 * Wraps an OrderUserQuestions object behind a getter and setter; unlike its neighbours it does not
 * implement Serializable.
 */
package com.alnovex.emvenue.mobileordering.model;

public class MobileOrderingQuestions {

    private OrderUserQuestions userQuestions;

    public OrderUserQuestions getUserQuestions() {
        return userQuestions;
    }

    public void setUserQuestions(OrderUserQuestions userQuestions) {
        this.userQuestions = userQuestions;
    }
}
