/*
 * Shows the mission-way screen, which has text, picture and voice rows, each with an icon, and
 * sets the header's right-hand text to "确定" in blue. ButterKnife binds the views after the layout
 * is inflated. The generated binder sends taps on all three rows to the single onViewClicked
 * method.
 */
package com.example.zhibaoteacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;

public class MissionWayActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.ivText)
    ImageView ivText;
    @BindView(R.id.rlText)
    RelativeLayout rlText;
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.rlPic)
    RelativeLayout rlPic;
    @BindView(R.id.ivVoice)
    ImageView ivVoice;
    @BindView(R.id.rlVoice)
    RelativeLayout rlVoice;
    private boolean isText = true;
    private boolean isPic = false;
    private boolean isVoice = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_way);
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
    /**
     * One handler serves all three rows. The generated binder passes in the tapped row and the
     * switch picks the branch by its id, so an id outside these three does nothing.
     */
    @OnClick({R.id.rlText, R.id.rlPic, R.id.rlVoice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlText:
                //文字
                break;
            case R.id.rlPic:
                break;
            case R.id.rlVoice:
                break;
        }
    }

}
