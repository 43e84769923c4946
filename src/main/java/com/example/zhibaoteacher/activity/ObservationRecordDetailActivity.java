/*
 * Shows an observation record's detail screen by inflating the activity_observation_record_detail
 * layout when the activity is created.
 */
package com.example.zhibaoteacher.activity;

import android.os.Bundle;

import com.example.zhibaoteacher.R;

public class ObservationRecordDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_observation_record_detail);
    }
}
