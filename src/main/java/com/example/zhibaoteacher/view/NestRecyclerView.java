/*
 * Makes the list report the full height of all its rows instead of scrolling inside itself, for
 * use inside a scrolling page; the shifted bound keeps the size within a MeasureSpec's size bits.
 */
package com.example.zhibaoteacher.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that takes the height of all its rows, for use inside a scrolling page.
 */
public class NestRecyclerView extends RecyclerView {

    public NestRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
