// Stand-in for the Netmera SDK's user profile: holds the user id it is given.
package com.netmera;

import java.util.Date;

public class NetmeraUser {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEmail(String email) {
    }

    public void setName(String name) {
    }

    public void setSurname(String surname) {
    }

    public void setDateOfBirth(Date dateOfBirth) {
    }

    public String getUserId() {
        return userId;
    }
}
