/*
 * Mutable bean with a no-argument constructor and setters; both fields stay null until set, so
 * readers must allow a missing id or name.
 */
package com.lanmefen.grizzlies.model;


/**
 * A member role: its id and display name.
 */
public class MemberRole {
    private String roleID;
    private String roleName;

    public MemberRole() {
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

}
