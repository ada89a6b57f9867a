/*
 * Serializable bean of first name, last name and email strings, each null until set; the setters
 * store any value, including empty or null, without checks.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.io.Serializable;

public class EmvenueTpRecipient implements Serializable {

    private String firstName;
    private String lastName;
    private String email;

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
}
