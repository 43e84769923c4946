/*
 * Shows three checkboxes, for text, picture and voice, and returns their states to the calling
 * screen as an activity result. Each state arrives as a string extra holding "1" for unchecked or
 * "2" for checked. onCreate copies the extras into fields and paints the boxes. onClick flips text
 * and voice but never picture. Every exit returns all three strings with result code 333, and the
 * extra "pd" tells the caller whether the screen was confirmed ("yes") or left by a back action
 * ("no").
 */
package com.example.zhibaoteacher.mission;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.activity.BaseActivity;
import com.example.zhibaoteacher.util.MyUtil;
import com.example.zhibaoteacher.view.HeadTitle;

public class RecordActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.ivText)
    ImageView ivText;
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.ivVoice)
    ImageView ivVoice;
    /**
     * These strings, not the drawables, are what the result intent carries. Each holds "1"
     * (unchecked) or "2" (checked), starting from the caller's extras and changed only by onClick.
     */
    public String voice;
    public String pic;
    public String text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);

        // Makes the title bar's right-hand text a blue "确定" confirm control. Its click listener
        // below is the only exit that reports pd "yes".
        headTitle.getRightTextView().setTextColor(getResources().getColor(R.color.blue));
        headTitle.getRightTextView().setText("确定");
        headTitle.getRightTextView().setVisibility(View.VISIBLE);
        // The confirm path returns the current, possibly toggled, values with pd "yes" under the
        // same result code 333 that the back paths use.
        headTitle.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("text", text);
                intent.putExtra("pic", pic);
                intent.putExtra("voice", voice);
                intent.putExtra("pd", "yes");
                setResult(333, intent);
                finish();
            }
        });

        // The title's back area returns the same three values, including any toggles made on this
        // screen, but with pd "no". Only pd separates a confirmed exit from a back exit.
        headTitle.getBackLinearLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("text", text);
                intent.putExtra("pic", pic);
                intent.putExtra("voice", voice);
                intent.putExtra("pd", "no");
                setResult(333, intent);
                finish();
            }
        });

        // Registering the listeners before these reads works because clicks are dispatched only
        // after onCreate returns, by which time the fields are set. Each extra is expected to be
        // "1" or "2"; any other string leaves that box with the background the layout gives it.
        text = getIntent().getStringExtra("text");
        pic = getIntent().getStringExtra("pic");
        voice = getIntent().getStringExtra("voice");
        Log.e("task_type2===", text + " " + pic + " " + voice);
        if (text.equals("2")) {
            ivText.setBackgroundResource(R.drawable.checkbox_selected);
        } else if (text.equals("1")) {
            ivText.setBackgroundResource(R.drawable.checkbox_unselected);
        }
        if (pic.equals("2")) {
            ivPic.setBackgroundResource(R.drawable.checkbox_selected);
        } else if (pic.equals("1")) {
            ivPic.setBackgroundResource(R.drawable.checkbox_unselected);
        }
        if (voice.equals("2")) {
            ivVoice.setBackgroundResource(R.drawable.checkbox_selected);
        } else if (voice.equals("1")) {
            ivVoice.setBackgroundResource(R.drawable.checkbox_unselected);
        }

    }

    @OnClick({R.id.ivText, R.id.ivPic, R.id.ivVoice})
    public void onClick(View view) {
        // Drops a click that MyUtil.isFastClick() flags as too soon after the last one. Without
        // this, a double tap would flip a box twice and end where it started.
        if (MyUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.ivText:
                // Toggles only between the two known states. For example, "1" becomes "2" and
                // shows the selected drawable. A value other than "1" or "2" is left unchanged.
                if (text.equals("1")) {
                    text = "2";
                    ivText.setBackgroundResource(R.drawable.checkbox_selected);
                } else if (text.equals("2")) {
                    text = "1";
                    ivText.setBackgroundResource(R.drawable.checkbox_unselected);
                }
                break;
            // pic keeps the value it arrived with, so the result always echoes the caller's
            // picture setting.
            case R.id.ivPic:
                // The picture option is mandatory and cannot be toggled
                Toast.makeText(this, "图片为必选项", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ivVoice:
                if (voice.equals("1")) {
                    voice = "2";
                    ivVoice.setBackgroundResource(R.drawable.checkbox_selected);
                } else if (voice.equals("2")) {
                    voice = "1";
                    ivVoice.setBackgroundResource(R.drawable.checkbox_unselected);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Treats the hardware back key like the title's back area (pd "no"). Acting only when the
        // repeat count is 0 means holding the key does not call finish again. Returning true keeps
        // the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("text", text);
            intent.putExtra("pic", pic);
            intent.putExtra("voice", voice);
            intent.putExtra("pd", "no");
            setResult(333, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
