/*
 * Loads, saves and deletes the single stored current user.
 */
package com.lanmefen.grizzlies.core;

public interface UserPersistence {
    User loadCurrentUser();
    void saveCurrentUser(User user);
    void deleteCurrentUser();
}
