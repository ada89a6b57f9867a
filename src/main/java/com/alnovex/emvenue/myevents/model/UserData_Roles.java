package com.alnovex.emvenue.myevents.model;

import java.io.Serializable;

/**
 * Like the other model classes this one is Serializable, so Java serialisation of
 * any UserData that holds roles works.
 */
public class UserData_Roles implements Serializable {

    private int RoleID;
    private String Name;
    private int RoleGroupID;
    private String RoleGroupName;

    public int getRoleID() {
        return RoleID;
    }

    public void setRoleID(int roleID) {
        RoleID = roleID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getRoleGroupID() {
        return RoleGroupID;
    }

    public void setRoleGroupID(int roleGroupID) {
        RoleGroupID = roleGroupID;
    }

    public String getRoleGroupName() {
        return RoleGroupName;
    }

    public void setRoleGroupName(String roleGroupName) {
        RoleGroupName = roleGroupName;
    }
}
