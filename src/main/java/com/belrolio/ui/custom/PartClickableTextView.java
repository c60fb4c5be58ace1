/*
 * Turns chosen words inside the view's current text into tappable links, each running its own
 * click listener.
 */
package com.belrolio.ui.custom;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

public class PartClickableTextView extends TextView {

    public PartClickableTextView(Context context) {
        super(context);
    }

    public PartClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PartClickableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Make text inside this TextView clickable.
     *
     * @param wordAndListeners Pairs of a word and its listener. The first occurrence of each word
     *                         in the current text becomes clickable and triggers its listener.
     **/
    public void makeLinks(Pair<String, OnClickListener>... wordAndListeners) {
        String allTheText = getText().toString();
        // Spans go on a copy of the current text, while the plain string beside it is only used to
        // find word positions.
        SpannableString spanableText = new SpannableString(this.getText());
        for (Pair wordAndListener : wordAndListeners) {
            ClickableSpan clickable = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Collapses the text selection to offset 0 and redraws before handing the tap
                    // to the word's listener.
                    Selection.setSelection(((Spannable) ((TextView) view).getText()), 0);
                    view.invalidate();
                    ((OnClickListener) wordAndListener.second).onClick(view);
                }
            };

            // Only the first occurrence is linked, and a word not found in the text is skipped.
            // Example: in "Agree to Terms" the word "Terms" starts at 9, so its span covers 9 to
            // 14.
            int startIndexOfLink = allTheText.indexOf((String) wordAndListener.first);
            if (startIndexOfLink < 0) {
                continue;
            }
            spanableText.setSpan(clickable, startIndexOfLink, startIndexOfLink + ((String) wordAndListener.first).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // ClickableSpans get taps only through LinkMovementMethod; SPANNABLE keeps the text a
        // Spannable, so the cast in onClick holds.
        this.setMovementMethod(LinkMovementMethod.getInstance());
        this.setText(spanableText, BufferType.SPANNABLE);
    }
}
