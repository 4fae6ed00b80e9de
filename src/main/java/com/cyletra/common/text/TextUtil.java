/*
 * Reports whether a string is non-null and holds at least one non-whitespace character.
 */
package com.cyletra.common.text;

public class TextUtil {

    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
