package com.pelvimex.xdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtils {
    private static final String[] SERVER_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * Rewrites a server date ("yyyy-MM-dd HH:mm:ss", shorter forms, or milliseconds) in pattern;
     * text that is none of these comes back as it is.
     */
    public static String formatTime(String time, String pattern) {
        if (time == null) {
            return null;
        }
        if (time.matches("\\d{10,}")) {
            return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(time)));
        }
        for (String format : SERVER_FORMATS) {
            try {
                return new SimpleDateFormat(pattern).format(new SimpleDateFormat(format).parse(time));
            } catch (ParseException e) {
                // try the next, shorter form
            }
        }
        return time;
    }
}
