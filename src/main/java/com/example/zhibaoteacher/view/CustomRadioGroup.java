/*
 * Lays its children out left to right and wraps to a new line when the next child would pass the
 * content width. It also keeps its RadioButton children mutually exclusive. That exclusivity is
 * wired in addView: each RadioButton gets a listener that unchecks the others and reports the
 * newly checked button's text. onMeasure and onLayout apply the same wrapping rule, so the
 * measured size matches the placement. The spacing setters don't request a layout, so new spacing
 * shows at the next layout pass.
 */
package com.example.zhibaoteacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * Holds RadioButtons that flow onto new lines, one of them checked at a time; the listener gets
 * the checked button's text.
 */
public class CustomRadioGroup extends ViewGroup {
    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * Gets the text, not the id, of the button just checked; may stay null, and then checks are
     * only made exclusive.
     */
    private OnclickListener listener;

    public interface OnclickListener {
        void OnText(String text);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public void setListener(OnclickListener listener) {
        this.listener = listener;
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        // The other addView overloads and XML inflation all end up here, so buttons from a layout
        // file get the listener too; it replaces any OnCheckedChangeListener a button already had.
        if (child instanceof RadioButton) {
            ((RadioButton) child).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // Unchecks, including the setChecked(false) calls in the loop below, return at
                    // once, so the loop doesn't recurse and the listener hears only about checks.
                    if (!isChecked) {
                        return;
                    }
                    for (int i = 0; i < getChildCount(); i++) {
                        // Children that aren't RadioButtons are left alone; afterwards only the
                        // button that was just checked stays checked.
                        if (getChildAt(i) != button && getChildAt(i) instanceof RadioButton) {
                            ((RadioButton) getChildAt(i)).setChecked(false);
                        }
                    }
                    if (listener != null) {
                        listener.OnText(button.getText().toString());
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The space left for children inside the padding; measureChild itself also allows for the
        // padding when it measures each child.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // x > 0 keeps a child wider than a whole line on its own line instead of leaving an
            // empty one. E.g. maxWidth 300, spacing 10, widths 120, 120, 80: after two children x
            // = 260, and 260 + 80 > 300, so the third starts a new line at y = lineHeight +
            // verticalSpacing.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + horizontalSpacing;
            // Subtracting the spacing added after this child keeps the trailing gap out of the
            // reported width.
            width = Math.max(width, x - horizontalSpacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // resolveSize lets an EXACTLY spec win and caps the content size at an AT_MOST bound; the
        // height is the lines above plus the last line's height.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the final laid-out width, so placement matches onMeasure as long as the
        // group got the width it measured.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            // x and y are relative to the content area, so the padding is added only when placing.
            int left = getPaddingLeft() + x, top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + horizontalSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
