/*
 * Shows the mission-to screen. It inflates activity_mission_to and binds the header, the selection
 * text, the all-toggle row and the student list through ButterKnife. It then sets the header's
 * right-hand text to "确定" in the blue colour resource. Taps on the rlAll row reach onViewClicked
 * through the generated binding class.
 */
package com.example.zhibaoteacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;

public class MissionToActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.tvHadChoice)
    TextView tvHadChoice;
    @BindView(R.id.ivAll)
    ImageView ivAll;
    @BindView(R.id.rlAll)
    RelativeLayout rlAll;
    @BindView(R.id.lvStudent)
    ListView lvStudent;
    private boolean isAll = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_to);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and initView then relies on headTitle already being set.
        ButterKnife.bind(this);
        initView();

    }
    private void initView() {
        headTitle.getRightTextView().setText("确定");
        headTitle.getRightTextView().setTextColor(getResources().getColor(R.color.blue));
        headTitle.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
    @OnClick(R.id.rlAll)
    public void onViewClicked() {
    }
}
