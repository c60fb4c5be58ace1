/*
 * Shows, hides or toggles the soft keyboard through the system InputMethodManager. The target is
 * the Activity's focused view, a given EditText, or no view at all.
 */
package com.belrolio.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    /**
     * Throws, so that even instantiation through reflection fails; all members are static.
     */
    private KeyboardUtils() {
        throw new UnsupportedOperationException("You can't to create instantiate of class " + KeyboardUtils.class.getName());
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, a new detached View stands in so that getWindowToken has an
        // object to be called on.
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * This is used to activate keyboard of EditText
     * @param editText EditText to enable keyboard.
     * @param context Context for the InputMethodManager.
     */
    public static void showSoftInput(EditText editText, Context context){
        // Focus must be allowed and taken before showSoftInput, because the input method acts on
        // the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText,0);
    }

    public static void toggleSoftInput(Context context){
        InputMethodManager inputMethodManager =
                (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps a shown keyboard up until it is hidden explicitly; each call flips
        // between shown and hidden.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
    }
}
