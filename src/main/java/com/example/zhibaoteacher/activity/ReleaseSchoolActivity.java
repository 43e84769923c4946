/*
 * Collects a release's title, content, gallery pictures and chosen children, then starts
 * ReleaseService with them and closes. Pictures come back from PictureSelector under
 * CHOOSE_REQUEST and children from ChoiceChildActivity under request 111; both results land in
 * onActivityResult, which then stamps the current ids onto every picture. The header's right text
 * acts as the publish button, and release() starts nothing while no picture is picked.
 */
package com.example.zhibaoteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.service.ReleaseService;
import com.example.zhibaoteacher.util.GlideEngine;
import com.example.zhibaoteacher.util.MyUtil;
import com.example.zhibaoteacher.view.HeadTitle;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * Writes a release: title, content, pictures from the gallery and the children in them; publishing
 * hands it to ReleaseService, which uploads it in the background.
 */
public class ReleaseSchoolActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvPic)
    TextView tvPic;
    @BindView(R.id.tvChild)
    TextView tvChild;

    /**
     * Replaced as a whole by each gallery result, so picking again drops the earlier pictures; it
     * is sent under the extra LIST.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * Comma-joined names returned by the child picker; they are sent back to ChoiceChildActivity
     * on its next open and counted for tvChild.
     */
    private String names = "";
    /**
     * The chosen children's ids; ReleaseService reads each picture's cut path as them.
     */
    private String ids = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_school);
        ButterKnife.bind(this);
        // The header's right text becomes the publish control; when MyUtil.isFastClick() returns
        // true the tap is dropped.
        headTitle.getRightTextView().setText("发布");
        headTitle.getRightTextView().setTextColor(getResources().getColor(R.color.blue));
        headTitle.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyUtil.isFastClick()) {
                    return;
                }
                release();
            }
        });
    }

    private void release() {
        // Without a picture there is no upload: the toast shows and nothing is started.
        if (selectList.isEmpty()) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ReleaseService.class);
        intent.putExtra("TITLE", etTitle.getText().toString());
        intent.putExtra("CONTENT", etContent.getText().toString());
        // Values this screen has no input for go out as empty strings, with remindtime as "0".
        intent.putExtra("themeID", "");
        intent.putExtra("themeName", "");
        intent.putExtra("publishtime", "");
        intent.putExtra("unsee", "");
        intent.putExtra("remindtime", "0");
        intent.putExtra("exampleid", "");
        intent.putExtra("LIST", selectList);
        startService(intent);
        // The screen closes right after startService, so the upload goes on in the service alone.
        finish();
    }

    @OnClick({R.id.tvPic, R.id.tvChild})
    public void onViewClicked(View view) {
        if (MyUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvPic:
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.tvChild:
                Intent intent = new Intent(this, ChoiceChildActivity.class);
                intent.putExtra("names", names);
                // The 111 here must match the requestCode test in onActivityResult.
                startActivityForResult(intent, 111);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            selectList = new ArrayList<>(PictureSelector.obtainMultipleResult(data));
            tvPic.setText("已选 " + selectList.size() + " 张");
        } else if (requestCode == 111 && resultCode == 111) {
            names = data.getStringExtra("NAMES");
            ids = data.getStringExtra("IDS");
            // The count is the number of comma-separated parts: "a,b,c" shows 3.
            tvChild.setText("已选 " + names.split(",").length + " 人");
        }
        // This runs after every result, so pictures and children can be picked in either order.
        // Picking children after pictures restamps the existing list, and picking pictures after
        // children stamps the new list with the ids already held.
        for (LocalMedia media : selectList) {
            media.setCutPath(ids);
        }
    }
}
