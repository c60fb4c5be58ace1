/*
 * Inflates a fixed layout of an icon and a label into this LinearLayout, optionally filling both
 * from constructor arguments.
 */
package com.belrolio.ui.custom;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fast_pick.app.R;

public class ReceiveTypeLayout extends LinearLayout {
    private Context context;

    private ImageView icon;
    private int iconId = 0;
    private String title = "";
    private TextView name;

    public ReceiveTypeLayout(Context context) {
        super(context);

        this.context = context;

        init();
    }

    public ReceiveTypeLayout(Context context, int iconId, String title) {
        super(context);

        this.context = context;
        this.iconId = iconId;
        this.title = title;

        init();
    }

    private void init() {

        inflate(getContext(), R.layout.layout_receive_type, this);

        this.icon = findViewById(R.id.img_receiver);
        this.name = findViewById(R.id.tv_receiver);

        // An iconId of 0, the default left by the one-argument constructor, keeps whatever image
        // the layout defines.
        if (iconId != 0) {
            this.icon.setImageResource(iconId);
        }

        // Likewise an empty title leaves the layout's own label text in place.
        if (!title.isEmpty()) {
            this.name.setText(title);
        }


    }


}
