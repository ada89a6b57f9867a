/*
 * Serializable get/set holder for a customer's first and last name, email and password, all plain
 * strings that stay null until set; nothing here checks their format.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;

public class TicketCustomerData implements Serializable {

    private String firstName;
    private String lastName;
    /**
     * Stored as given, with no trimming or change of case.
     */
    private String email;
    private String password;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
