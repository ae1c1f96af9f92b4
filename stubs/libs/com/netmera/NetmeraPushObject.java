// Stand-in for the Netmera SDK's push message: title, text, send time and inbox status (2 = unread).
package com.netmera;

public class NetmeraPushObject {
    public static final int STATUS_UNREAD = 2;

    private final NetmeraPushStyle pushStyle;
    private final long sendDate;
    int status = STATUS_UNREAD;

    public NetmeraPushObject(String title, String text, long sendDate) {
        this.pushStyle = new NetmeraPushStyle(title, text);
        this.sendDate = sendDate;
    }

    public NetmeraPushStyle getPushStyle() {
        return pushStyle;
    }

    public long getSendDate() {
        return sendDate;
    }

    public int getStatus() {
        synchronized (Netmera.class) {
            return status;
        }
    }
}
