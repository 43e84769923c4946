/*
 * Gives activity_drafts a screen of its own under BaseActivity; super.onCreate runs before
 * setContentView, as in every screen here.
 */
package com.example.zhibaoteacher.activity;

import android.os.Bundle;

import com.example.zhibaoteacher.R;

/**
 * Opened from the record list with no extras; it only sets its layout.
 */
public class DraftsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drafts);
    }
}
