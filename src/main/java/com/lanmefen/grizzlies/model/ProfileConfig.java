/*
 * Holds profile configuration lists parsed by Gson and resolves a member type id to its role name.
 */
package com.lanmefen.grizzlies.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileConfig {

    @SerializedName("MemberRoles")
    @Expose
    private List<MemberRole> memberRoles = null;
    @SerializedName("ContactRep")
    @Expose
    private List<ContactRep> contactRep = null;

    public List<MemberRole> getMemberRoles() {
        return memberRoles;
    }

    public void setMemberRoles(List<MemberRole> memberRoles) {
        this.memberRoles = memberRoles;
    }

    public List<ContactRep> getContactRep() {
        return contactRep;
    }

    public void setContactRep(List<ContactRep> contactRep) {
        this.contactRep = contactRep;
    }

    /**
     * Returns the name of the first role whose id matches memberType ignoring case, or null when
     * none matches or the list is null or empty; memberType must be non-null once any role exists.
     */
    public String getMemberRoleById(String memberType) {
        if (this.memberRoles != null && this.memberRoles.size() > 0) {
            for (MemberRole role : memberRoles) {
                if (memberType.equalsIgnoreCase(role.getRoleID())) {
                    return role.getRoleName();
                }
            }
        }

        return null;
    }

}
