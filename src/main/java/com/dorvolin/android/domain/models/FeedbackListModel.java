/*
 * Serializable holder for a list of feedback entries, each a flat set of string fields. The list
 * starts empty rather than null.
 */
package com.dorvolin.android.domain.models;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedbackListModel implements Serializable {
    public ArrayList<FeedbackItem> items = new ArrayList<>();

    /**
     * Every field is a String, including createdAt, so any parsing is left to the code that reads
     * it.
     */
    public static class FeedbackItem implements Serializable{
        public String id;
        public String name;
        public String surName;
        public String phone;
        public String eMail;
        public String subject;
        public String lineCode;
        public String lineTitle;
        public String stopCode;
        public String stopTitle;
        public String body;
        public String photo1;
        public String photo2;
        public String createdAt;
    }
}
