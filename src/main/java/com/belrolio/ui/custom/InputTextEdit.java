/*
 * A titled input that shows its value either as a read-only TextView or as an EditText, with an
 * optional change button. The XML constructor reads title, hint, password, edit and text-only
 * flags, and init applies them after inflation. A click on the change button swaps the text view
 * for the focused editable field, unless the text-only flag is set, and then notifies the
 * listener. setText writes one value into both views, so either view shows it after the swap.
 */
package com.belrolio.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrolio.utility.view.OnClickItem;

import dev.renlatix.lap.belrolio.R;

public class InputTextEdit extends FrameLayout {

    private static final String TAG = "InputTextEdit";
    private TextView tvTitle, tvText;
    private Button btnChange;
    private EditText editInputText;
    private String title = "";
    private String hint = "";
    /**
     * These three flags are read only in init, so their values at construction decide the view's
     * behaviour.
     */
    private boolean isPassword;
    private boolean canEdit;
    private boolean isTextView;
    private OnClickItem listener;
    public InputTextEdit(Context context) {
        super(context);
        init();
    }

    public InputTextEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.InputTextEdit);
        title = arr.getString(R.styleable.InputTextEdit_ite_title);
        hint = arr.getString(R.styleable.InputTextEdit_ite_hint);
        isPassword = arr.getBoolean(R.styleable.InputTextEdit_ite_inputPassword, false);
        // canEdit defaults to true, so the change button appears unless the attribute turns it
        // off.
        canEdit = arr.getBoolean(R.styleable.InputTextEdit_ite_canEdit, true);
        isTextView = arr.getBoolean(R.styleable.InputTextEdit_ite_inputTextOnly, false);
        arr.recycle();
        init();
    }

    public InputTextEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setListener(OnClickItem onClickItem){
        this.listener = onClickItem;
    }

    private void init() {
        inflate(getContext(), com.fast_pick.app.R.layout.layout_input_edit, this);
        tvTitle = findViewById(com.fast_pick.app.R.id.input_edit_title);
        tvText = findViewById(com.fast_pick.app.R.id.txt_edit_text);
        editInputText = findViewById(com.fast_pick.app.R.id.input_edit_text);
        btnChange = findViewById(com.fast_pick.app.R.id.btn_change);

        if (isPassword) {
            // The password variation is combined with TYPE_CLASS_TEXT because a variation carries
            // no input class of its own.
            editInputText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }

        if (title.equals("")) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        editInputText.setHint(hint);

        if (canEdit) {
            btnChange.setVisibility(View.VISIBLE);
            btnChange.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the text-only flag set, a click leaves both views as they are and only
                    // notifies the listener.
                    if (!isTextView) {
                        editInputText.setVisibility(View.VISIBLE);
                        tvText.setVisibility(View.GONE);
                        editInputText.requestFocus();
                    }
                    if (listener != null){
                        // Every click passes true and 0 to the listener when one is set.
                        listener.onClickItem(true, 0);
                    }

                }
            });
        } else {
            btnChange.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the EditText even while the TextView is showing. setText keeps the two in step, but
     * typed edits reach only the EditText.
     */
    public CharSequence getText() {
        return editInputText.getText();
    }

    public EditText getEditInputText() {
        return editInputText;
    }

    /**
     * Replaces the whole input type, including the password flags set in init.
     */
    public void setEditInputText(int type) {
        editInputText.setInputType(type);
    }

    public void setText(String text) {
        editInputText.setText(text);
        tvText.setText(text);
    }

}
