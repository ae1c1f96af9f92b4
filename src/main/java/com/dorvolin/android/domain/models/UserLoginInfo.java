/*
 * A plain holder of the user's profile fields, filled through setters and read back through
 * getters. Being Serializable, the whole object is written and read as one, so the field set and
 * serialVersionUID together decide whether a stored copy can still be loaded.
 */
package com.dorvolin.android.domain.models;

import java.io.Serializable;

/**
 * Local copy of the logged-in user, kept in internal storage between runs. The birth date is
 * text in dd.MM.yyyy form.
 */
public class UserLoginInfo implements Serializable {
    /**
     * A fixed version id: changing it makes objects written before the change fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String customerId;
    private String id;
    private String name;
    private String surname;
    private String email;
    private String mobile;
    /**
     * Held as the dd.MM.yyyy text itself; nothing here checks or parses it.
     */
    private String birthDate;
    private String tckn;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getTckn() {
        return tckn;
    }

    public void setTckn(String tckn) {
        this.tckn = tckn;
    }
}
