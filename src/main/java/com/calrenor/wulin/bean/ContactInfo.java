/*
 * Mutable holder for an invite count and a list of staff strings, exposed through plain getters
 * and setters.
 */
package com.calrenor.wulin.bean;

import java.util.List;

public class ContactInfo {
    int invitedCount;
    /**
     * Left null until setRegisterStaff is called.
     */
    List<String> registerStaff;

    public int getInvitedCount() {
        return invitedCount;
    }

    public void setInvitedCount(int invitedCount) {
        this.invitedCount = invitedCount;
    }

    public List<String> getRegisterStaff() {
        return registerStaff;
    }

    public void setRegisterStaff(List<String> registerStaff) {
        this.registerStaff = registerStaff;
    }
}
