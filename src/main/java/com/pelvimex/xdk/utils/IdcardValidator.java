/*
 * Validates resident id numbers in two forms. Both forms need a known region prefix and a real
 * birth date, checked through isDate. A 15-digit number has its yyMMdd date read as 19yyMMdd. An
 * 18-character number also must end in the check character computed from a weighted sum of its
 * first 17 digits, taken mod 11.
 */
package com.pelvimex.xdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Resident id numbers: 18 characters (birth date yyyyMMdd, check character) or the older 15 digits
 * (birth date yyMMdd of the 1900s).
 */
public class IdcardValidator {
    /**
     * The first two digits must be one of these region codes.
     */
    private static final List<String> PROVINCES = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54",
            "61", "62", "63", "64", "65", "71", "81", "82", "91");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        if (idcard.matches("\\d{15}")) {
            // Characters 6 to 11 hold yyMMdd; the prefix "19" turns them into a full yyyyMMdd
            // date.
            return PROVINCES.contains(idcard.substring(0, 2)) && isDate("19" + idcard.substring(6, 12));
        }
        if (!idcard.matches("\\d{17}[\\dXx]") || !PROVINCES.contains(idcard.substring(0, 2))
                || !isDate(idcard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        // Each of the first 17 digits is multiplied by its weight. The sum mod 11 indexes
        // CHECK_CODES; for example a remainder of 2 requires 'X', and a lowercase 'x' passes
        // because of toUpperCase.
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }

    /** A real calendar day from 1900 up to today. */
    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates such as 19990230 rather than rolling them into March.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // Future dates fail. The string comparison with "1900" rejects any date whose text
            // sorts before it, such as 1899xxxx.
            return !date.after(new Date()) && yyyyMMdd.compareTo("1900") >= 0;
        } catch (ParseException e) {
            return false;
        }
    }
}
