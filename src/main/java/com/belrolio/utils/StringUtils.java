/*
 * Static helpers for text shown by the app. They build styled spans, format numbers and distances,
 * validate input with length checks or regular expressions, shorten text, join genre names and
 * replace null with "". Each method is independent; none keeps state.
 */
package com.belrolio.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;

import com.belrolio.data.model.ModelGenres;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Concatenates the three strings and styles each one with its own span at consecutive offsets.
     * For lengths 2, 3 and 1, the spans cover [0,2), [2,5) and [5,6). A null argument throws
     * NullPointerException.
     */
    public static SpannableString generateSpanTextByStyle(Context context, String string1, int resId1,
                                                          String string2, int resId2, String string3, int resId3) {
        int len1 = string1.length();
        int len2 = string2.length();
        int len3 = string3.length();

        String totalText = string1 + string2 + string3;
        SpannableString ss = new SpannableString(totalText);
        ss.setSpan(new TextAppearanceSpan(context, resId1), 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(context, resId2), len1, len1 + len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(context, resId3), len1 + len2, len1 + len2 + len3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * Formats with the default locale's grouping, then turns any dots into commas, so 1234567
     * becomes "1,234,567" even where grouping uses dots.
     */
    public static String addCommaSeparator(int value) {
        return String.format("%,d", value).replace(".", ",");
    }

    public static String removeCommaSeparator(String value) {
        return value.replace(",", "");
    }

    // Returns true when the address does NOT match the pattern
    public static boolean isEmailInvalid(String email) {
        // The local part allows letters, digits and ._%+-, and the domain must end with a dot and
        // 2 to 64 letters; matches() requires the whole string to fit.
        String regExpn =
                "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}";
        Pattern pattern = Pattern.compile(regExpn, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return !matcher.matches();
    }

    /**
     * Checks only the length, 9 to 11 characters inclusive; the characters themselves are not
     * checked.
     */
    public static boolean isPhoneValid(String phone) {
        return phone.length() >= 9 && phone.length() <= 11;
    }

    /**
     * Examples: 0.25 gives "250m", 12.34 gives "12.3km", exactly 100 gives "100.0km", and 150
     * gives the over-100 text. A negative value reaches the metre branch, so -0.5 gives "-500m".
     */
    public static String getStringKM(double distance) {
        Locale loc = Locale.getDefault();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(loc);
        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator(',');
        if (distance > 100) {
            return "100 km以上";
        } else {
            if (distance == 0) {
                return "0 km";
            } else if (distance < 1) {
                DecimalFormat df = new DecimalFormat("#,##0", symbols);
                String s = df.format(distance * 1000);
                return (s + "m");
            } else {
                DecimalFormat df1 = new DecimalFormat("#,##0.0", symbols);
                String s1 = df1.format(distance);
                return (s1 + "km");
            }
        }
    }

    /**
     * Screens out negative distances, which return "".
     */
    public static String getValueKM(double distance) {
        if (distance >= 0) {
            return getStringKM(distance);
        } else {
            return "";
        }
    }

    /**
     * Returns null or empty input as "" and keeps values that start with "http"; any other value
     * gets a fixed host prefix.
     */
    public static String makeUrlImage(String image) {
        if (image == null) {
            return "";
        }
        if (image.isEmpty()) {
            return "";
        }
        if (image.startsWith("http")) {
            return image;
        }
        return "https://images.example/" + image;
    }

    public static boolean isNumber(String s) {
        // Because the pattern uses *, the empty string also counts as a number.
        return s.matches("^[0-9]*$");
    }

    public static boolean isAnphabetForPass(String s) {
        // Requires 8 to 12 characters, each a letter, a digit, @, # or $.
        return s.matches("^([a-zA-Z0-9@#$]{8,12})$");
    }

    public static boolean isAnphabetForName(String s) {
        // Allows spaces, letters and digits, and also the empty string.
        return s.matches("^[ a-zA-Z0-9]*$");
    }

    /**
     * Keeps the first 48 characters and adds "...", so the result is at most 51 characters.
     */
    public static String generateString48(String value) {
        if (value.length() > 48) {
            String result = value.substring(0, 48) + "...";
            return result;
        } else {
            return value;
        }
    }


    /**
     * Joins names with "、". For [A,B,C,D] it returns "A、B、C"; for null or empty input it returns
     * "".
     */
    public static String makeGenreList(ArrayList<ModelGenres> list) {
        String name = "";
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    name = list.get(i).getName();
                } else {
                    name = name + "、" + list.get(i).getName();
                }
                // only the first three genres are listed
                if (i == 2) {
                    return name;
                }
            }
        }

        return name;
    }

    /**
     * name must be non-null; otherwise isEmpty() throws NullPointerException.
     */
    public static String addString(String name, String value) {
        if (name.isEmpty()) {
            return value;
        } else {
            return name + value;
        }

    }

    /**
     * Behaves the same as checkNull.
     */
    public static String FormatNull(String value) {
        if (value == null) {
            return "";
        }
        return value;
    }
    public static String checkNull(String value) {
        if (value == null) {
            return "";
        }
        return value;
    }
}
