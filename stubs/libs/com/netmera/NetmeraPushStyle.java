// Stand-in for the Netmera SDK's push display content.
package com.netmera;

public class NetmeraPushStyle {
    private final String contentTitle;
    private final String contentText;

    NetmeraPushStyle(String contentTitle, String contentText) {
        this.contentTitle = contentTitle;
        this.contentText = contentText;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentText() {
        return contentText;
    }
}
