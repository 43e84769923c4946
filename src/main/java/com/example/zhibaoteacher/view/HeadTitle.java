/*
 * A title bar built from R.layout.view_head_title. The constructor inflates that layout into this
 * view, copies android:text from the layout tag into the title, and makes the back area finish the
 * hosting Activity. Screens change the back area and the right text through the getters.
 */
package com.example.zhibaoteacher.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhibaoteacher.R;

/**
 * A screen's title bar: a back area that closes the screen, the title given by android:text in
 * the layout, and a text on the right that the screen sets up.
 */
public class HeadTitle extends RelativeLayout {
    private final LinearLayout backLinearLayout;
    private final TextView rightTextView;

    public HeadTitle(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_head_title, this, true);
        backLinearLayout = findViewById(R.id.llHeadBack);
        rightTextView = findViewById(R.id.tvHeadRight);
        // Only android:text is requested, so index 0 is that attribute; if the tag has no text,
        // getText gives null and the title shows empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        ((TextView) findViewById(R.id.tvHeadTitle)).setText(a.getText(0));
        // A TypedArray is pooled and must be recycled once read.
        a.recycle();
        backLinearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context is finished; under any other context the back click
                // does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    /**
     * A screen may set its own click listener on this, which replaces the finishing one.
     */
    public LinearLayout getBackLinearLayout() {
        return backLinearLayout;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }
}
