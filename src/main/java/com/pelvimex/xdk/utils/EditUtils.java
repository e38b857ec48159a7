/*
 * Installs two input filters on an EditText, run in order on each insertion. The first filter
 * removes surrogate chars and OTHER_SYMBOL chars. The length cap then applies to what remains.
 */
package com.pelvimex.xdk.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public class EditUtils {
    /**
     * Drops emoji and other symbol characters as they are typed and caps the text at maxLength characters.
     */
    public static void setEtFilter(EditText editText, int maxLength) {
        InputFilter noEmoji = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // The surrogate test drops every character outside the Basic Multilingual
                    // Plane, which holds most emoji. OTHER_SYMBOL catches symbols such as ☺ that
                    // sit inside it.
                    if (!Character.isSurrogate(c) && Character.getType(c) != Character.OTHER_SYMBOL) {
                        kept.append(c);
                    }
                }
                // Returning null tells the framework to keep the source as typed, which preserves
                // its spans. Filtered text is returned only when something was removed.
                return kept.length() == end - start ? null : kept;
            }
        };
        editText.setFilters(new InputFilter[]{noEmoji, new InputFilter.LengthFilter(maxLength)});
    }
}
