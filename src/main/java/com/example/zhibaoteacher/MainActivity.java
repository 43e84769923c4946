/*
 * Shows activity_main on top of the shared BaseActivity; everything the screen does comes from the
 * views and fragment that layout declares.
 */
package com.example.zhibaoteacher;

import android.os.Bundle;

import com.example.zhibaoteacher.activity.BaseActivity;

/**
 * The launcher screen; its layout holds HomeFragment.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
