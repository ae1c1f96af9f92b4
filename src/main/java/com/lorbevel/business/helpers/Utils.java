package com.lorbevel.business.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Bitmap, time and date-text helpers.
 */
public class Utils {
    /**
     * Transaction times as the servers send them: ISO-like date-times, or date and time digits
     * run together.
     */
    private static final String[] DATE_TIME_INPUTS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy HH:mm:ss"};
    private static final String DATE_TIME_OUTPUT = "dd.MM.yyyy HH:mm";

    public static Bitmap RotateBitmap(Bitmap source, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * top drawn over base, centred; the result has base's size.
     */
    public static Bitmap overlay(Bitmap base, Bitmap top) {
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0, 0, null);
        canvas.drawBitmap(top, (base.getWidth() - top.getWidth()) / 2f, (base.getHeight() - top.getHeight()) / 2f, null);
        return result;
    }

    /**
     * Seconds as remaining time: 320 gives "5 Dk 20 Sn", 3720 gives "1 Saat 2 Dk", 40 gives
     * "40 Sn".
     */
    public static String timeConversion(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int rest = seconds % 60;
        if (hours > 0)
            return hours + " Saat " + minutes + " Dk";
        if (minutes > 0)
            return minutes + " Dk " + rest + " Sn";
        return rest + " Sn";
    }

    /**
     * "2018-12-01T10:20:30" (fractions and zone after the seconds are ignored) gives
     * "01.12.2018 10:20". Text in no known form is returned as it is; null gives "".
     */
    public static String formatDate(String raw) {
        if (TextUtils.isEmpty(raw))
            return "";
        for (String pattern : DATE_TIME_INPUTS) {
            Date date = parse(raw, pattern);
            if (date != null)
                return new SimpleDateFormat(DATE_TIME_OUTPUT, Locale.US).format(date);
        }
        return raw;
    }

    /**
     * Date and time digits run together, "20181201" + "102030" (or "1020"), give
     * "01.12.2018 10:20". Other text is returned as it is.
     */
    public static String formatDateNew(String raw) {
        if (TextUtils.isEmpty(raw))
            return "";
        String digits = raw.replaceAll("[^0-9]", "");
        Date date = null;
        if (digits.length() == 14)
            date = parse(digits, "yyyyMMddHHmmss");
        else if (digits.length() == 12)
            date = parse(digits, "yyyyMMddHHmm");
        return date == null ? raw : new SimpleDateFormat(DATE_TIME_OUTPUT, Locale.US).format(date);
    }

    private static Date parse(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Each day moves one place up and the last comes first: {Mon..Sun} becomes {Sun, Mon..Sat}.
     */
    public static boolean[] shiftRight(boolean[] days) {
        boolean[] shifted = new boolean[days.length];
        for (int i = 0; i < days.length; i++) {
            shifted[(i + 1) % days.length] = days[i];
        }
        return shifted;
    }

    /**
     * The inverse of shiftRight: {Sun, Mon..Sat} becomes {Mon..Sun}.
     */
    public static boolean[] shiftLeft(boolean[] days) {
        boolean[] shifted = new boolean[days.length];
        for (int i = 0; i < days.length; i++) {
            shifted[i] = days[(i + 1) % days.length];
        }
        return shifted;
    }

    /**
     * Decodes a Base64 (DEFAULT) image; null, empty or undecodable text gives null.
     */
    public static Bitmap stringToBitmap(String encoded) {
        if (TextUtils.isEmpty(encoded))
            return null;
        try {
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
