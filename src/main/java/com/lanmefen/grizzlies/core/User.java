package com.lanmefen.grizzlies.core;

import com.alnovex.venueidentity.model.IdentityUserObject;
import com.lanmefen.grizzlies.network.TokenResponse;

import java.io.Serializable;

/**
 * Serialized to JSON by UserPersistenceHandler, so renaming fields breaks users that were saved
 * earlier.
 */
public class User implements Serializable{

    private TokenResponse token;
    private IdentityUserObject meUser;
    /**
     * Defaults to false when a stored JSON has no such field.
     */
    private boolean isNewUser = false;
    public User() {
    }

    public TokenResponse getToken() {
        return token;
    }

    public void setToken(TokenResponse token) {
        this.token = token;
    }

    public IdentityUserObject getMeUser() {
        return meUser;
    }

    public void setMeUser(IdentityUserObject meUser) {
        this.meUser = meUser;
    }

    /**
     * Returns null when no token has been set.
     */
    public String getAccessToken(){
        if (token != null){
            return token.getAccessToken();
        }else {
            return null;
        }
    }

    /***
     * checks if the current logged-in user is a new user
     */
    public boolean isNewUser() {
        return this.isNewUser;
    }

    /***
     * Marks whether the current logged-in user is a new user
     * @param newUser if a new user is using the app
     */
    public void setNewUser(boolean newUser) {
        this.isNewUser = newUser;
    }
}
