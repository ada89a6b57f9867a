/*
 * Mutable holder for one notification category as three strings: a status, a key and a value. Each
 * has a plain getter and setter with no checks, so any of them may be null.
 */
package com.lanmefen.grizzlies.model;

public class NotificationCategories {

    String notificationstatus;
    String notificationCategoryKey;
    String notificationCategoryValue;

    public String getNotificationstatus() {
        return notificationstatus;
    }

    public void setNotificationstatus(String notificationstatus) {
        this.notificationstatus = notificationstatus;
    }

    public String getNotificationCategoryKey() {
        return notificationCategoryKey;
    }

    public void setNotificationCategoryKey(String notificationCategoryKey) {
        this.notificationCategoryKey = notificationCategoryKey;
    }

    public String getNotificationCategoryValue() {
        return notificationCategoryValue;
    }

    public void setNotificationCategoryValue(String notificationCategoryValue) {
        this.notificationCategoryValue = notificationCategoryValue;
    }
}
