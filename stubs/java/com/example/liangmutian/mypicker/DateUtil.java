// Stand-in for the liangmutian mypicker library: the date helpers its pickers' callers use ("yyyy-MM-dd" dates).
package com.example.liangmutian.mypicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtil {
    /** "2024-03-07" gives [2024, 3, 7] (month 1-12). */
    public static List<Integer> getDateForString(String date) {
        String[] parts = date.split("-");
        List<Integer> ymd = new ArrayList<>();
        for (String part : parts) {
            ymd.add(Integer.valueOf(part.trim()));
        }
        return ymd;
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Today as "yyyy-MM-dd", the form getDateForString reads. */
    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
