package com.belrolio.utility.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fast_pick.app.R;

/**
 * The app's alert dialog (layout dialog_mdialog): an optional title, a message, an OK button, a
 * Cancel button when built withCancel, and a close mark in the corner. Every button dismisses the
 * dialog first and then calls its listener, if any; a null listener only dismisses.
 *
 * The close mark is hidden unless setHideClose(false) is called or a close listener is set
 * (setOnClickClose). An empty title (or title id 0) hides the title row.
 */
public class MDialog extends android.app.Dialog {

    /**
     * OK button callback. A single method, so callers may pass a lambda.
     */
    public interface OnClickListener {
        void onClickOK();
    }

    /**
     * One object for all three buttons, as DialogUtils.showAlertAll passes it to setOnClickOk,
     * setOnClickCancel and setOnClickClose.
     */
    public interface OnClickAllListener extends OnClickListener {
        void onClickCancel();

        void onClickClose();
    }

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvClose;
    private Button btnOk;
    private Button btnCancel;

    private OnClickListener onClickOk;
    private OnClickAllListener onClickCancel;
    private OnClickAllListener onClickClose;

    /**
     * withCancel shows the Cancel button beside OK (confirm dialogs); false leaves only OK.
     */
    public MDialog(Context context, boolean withCancel) {
        super(context, R.style.Theme_Dialog);
        // The title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mdialog);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        tvTitle = findViewById(R.id.mdialog_title);
        tvMessage = findViewById(R.id.mdialog_message);
        tvClose = findViewById(R.id.mdialog_close);
        btnOk = findViewById(R.id.mdialog_ok);
        btnCancel = findViewById(R.id.mdialog_cancel);

        // Long messages (a cancel policy, for example) scroll inside the message view.
        tvMessage.setMovementMethod(new ScrollingMovementMethod());
        tvTitle.setVisibility(View.GONE);
        tvClose.setVisibility(View.GONE);
        btnCancel.setVisibility(withCancel ? View.VISIBLE : View.GONE);

        btnOk.setOnClickListener(view -> {
            dismiss();
            if (onClickOk != null) {
                onClickOk.onClickOK();
            }
        });
        btnCancel.setOnClickListener(view -> {
            dismiss();
            if (onClickCancel != null) {
                onClickCancel.onClickCancel();
            }
        });
        tvClose.setOnClickListener(view -> {
            dismiss();
            if (onClickClose != null) {
                onClickClose.onClickClose();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 0 leaves the title hidden.
     */
    @Override
    public void setTitle(int titleId) {
        if (titleId == 0) {
            setTitle("");
        } else {
            setTitle(getContext().getText(titleId));
        }
    }

    public void setMessage(CharSequence message) {
        tvMessage.setText(message);
    }

    public void setMessage(int messageId) {
        if (messageId != 0) {
            tvMessage.setText(messageId);
        }
    }

    public void setBoldMessage(boolean bold) {
        tvMessage.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * Labels of the two buttons as string ids: the Cancel label first, then the OK label. Info
     * dialogs pass their OK label twice; 0 keeps the default label.
     */
    public void setTitleButtonConfirm(int cancelTextId, int okTextId) {
        if (cancelTextId != 0) {
            btnCancel.setText(cancelTextId);
        }
        if (okTextId != 0) {
            btnOk.setText(okTextId);
        }
    }

    /**
     * Despite the name, callers pass a drawable (e.g. R.drawable.bg_btn_gray): it becomes the OK
     * button's background. 0 keeps the default.
     */
    public void setOnClickOkColor(int backgroundId) {
        if (backgroundId != 0) {
            btnOk.setBackgroundResource(backgroundId);
        }
    }

    /**
     * true hides the close mark, false shows it.
     */
    public void setHideClose(boolean hide) {
        tvClose.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setOnClickOk(OnClickListener listener) {
        this.onClickOk = listener;
    }

    public void setOnClickCancel(OnClickAllListener listener) {
        this.onClickCancel = listener;
    }

    /**
     * Setting a close listener also shows the close mark.
     */
    public void setOnClickClose(OnClickAllListener listener) {
        this.onClickClose = listener;
        tvClose.setVisibility(View.VISIBLE);
    }
}
