// Stand-in for the Netmera SDK's user profile: takes what it is given and keeps nothing.
package com.netmera;

import java.util.Date;

public class NetmeraUser {
    public void setUserId(String userId) {
    }

    public void setEmail(String email) {
    }

    public void setName(String name) {
    }

    public void setSurname(String surname) {
    }

    public void setDateOfBirth(Date dateOfBirth) {
    }
}
