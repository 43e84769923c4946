/*
 * Lets the user pick children from one class and hands the picks back to the calling screen.
 * onCreate reads the already chosen names from the intent and the class id from LocalData,
 * attaches the adapter, then getClassDetail fetches the class's children, pre-checks those whose
 * name was passed in, and fills mList. The adapter is given that same list object, so checks
 * toggled per cell, by select-all or read on confirm all act on the same StudentInfo objects.
 * Tapping confirm joins the checked names and ids into comma-separated extras and finishes.
 */
package com.example.zhibaoteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.info.StudentInfo;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.util.LocalData;
import com.example.zhibaoteacher.view.HeadTitle;
import com.example.zhibaoteacher.view.RoundedImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择孩子界面
 */
public class ChoiceChildActivity extends BaseActivity {

    /**
     * mInfo holds the StudentInfo most recently built while parsing; mList is the one list the
     * grid shows, because the adapter's add keeps this very reference.
     */
    StudentInfo mInfo;
    List<StudentInfo> mList = new ArrayList<>();
    private MyAdapter myAdapter;

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.gv)
    GridView gv;
    @BindView(R.id.ivChoiceAll)
    ImageView ivChoiceAll;
    @BindView(R.id.tvChoiceAll)
    TextView tvChoiceAll;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvSure)
    TextView tvSure;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.rl)
    RelativeLayout rl;

    /**
     * Read in onCreate and sent as the classid query parameter of the class detail request.
     */
    private String CLASSID = "";
    /**
     * Mirrors whether the select-all box is drawn ticked, and decides which way the next
     * select-all tap goes.
     */
    private boolean choiceAll = false;
    /**
     * Comma-separated child names from the starting intent, used to pre-check children once the
     * list loads.
     */
    private String hadChoice="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_child);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Pre-checking matches children by name, not by id.
        hadChoice = intent.getStringExtra("names");
        LocalData localData = new LocalData();
        CLASSID = localData.GetStringData(ChoiceChildActivity.this, "classid");

        // The adapter is attached before the request because the response only swaps in its list
        // and notifies it.
        myAdapter = new MyAdapter(this);
        gv.setAdapter(myAdapter);

        getClassDetail();
    }

    /**
     * Fetches the class detail for CLASSID and rebuilds mList from data.childrenlist; a msg other
     * than success is shown as a toast, and malformed JSON only prints a stack trace, leaving the
     * list empty.
     */
    private void getClassDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("classid", CLASSID);
        // Cleared first so that calling this again does not append the same children twice.
        mList.clear();
        HttpClient.get(this, "http://platform.school.example:8088/api/app/getClassinfo", map, new HttpResponseHandler() {
            @Override
            public void onSuccess(String strResult) {
                super.onSuccess(strResult);
                if (!TextUtils.isEmpty(strResult)) {
                    try {
                        JSONObject mJsonobj = new JSONObject(strResult);
                        String msg = mJsonobj.getString("msg");
                        if (msg.equals("success")) {
                            JSONObject data = new JSONObject(mJsonobj.getString("data"));
                            String childrenlist = data.optString("childrenlist");
                            JSONArray jsonArray = new JSONArray(childrenlist);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject childrenlistJson = (JSONObject) jsonArray.get(i);

                                String childrenID = childrenlistJson.optString("childrenid");
                                String name = childrenlistJson.optString("name");
                                String photo = childrenlistJson.optString("photo");
                                String children_parentcount = childrenlistJson.optString("children_parentcount");
                                String children_sex = childrenlistJson.optString("children_sex");
                                String children_createtime = childrenlistJson.optString("children_createtime");

                                mInfo = new StudentInfo();
                                mInfo.setChildrenid(childrenID);
                                mInfo.setName(name);
                                mInfo.setPhoto(photo);
                                mInfo.setChildren_parentcount(children_parentcount);
                                mInfo.setChildren_sex(children_sex);
                                mInfo.setChildren_createtime(children_createtime);
                                // A child is checked if its name equals any entry: with hadChoice
                                // "Ann,Bo" and child "Bo", j=0 sets false, j=1 sets true and
                                // breaks, so a later mismatch cannot undo the match.
                                String[] names = hadChoice.split(",");
                                for (int j = 0; j < names.length; j++) {
                                    if (names[j].equals(childrenlistJson.optString("name"))) {
                                        mInfo.setChecked(true);
                                        break;
                                    } else {
                                        mInfo.setChecked(false);
                                    }
                                }
                                mList.add(mInfo);
                            }

                            // Hands over the same list reference, so the setChecked calls made
                            // later on mList are what the grid draws.
                            myAdapter.add(mList);
                            myAdapter.notifyDataSetChanged();

                            // Counts the pre-checked children so the count label and select-all
                            // box start out matching them.
                            int checkedNum = 0;
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).isChecked())
                                    checkedNum++;
                            }
                            final int finalCheckedNum = checkedNum;
                            // The label and drawable changes are posted with runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvNum.setText("已选" + finalCheckedNum + "人");
                                    // When every child is pre-checked the box starts ticked and
                                    // choiceAll is true, so the next select-all tap clears all; an
                                    // empty class also meets this test, since 0 equals 0.
                                    if (finalCheckedNum == mList.size()) {
                                        choiceAll = true;
                                        tvNum.setText("已选" + mList.size() + "人");
                                        ivChoiceAll.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_selected));
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(ChoiceChildActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // On a network failure the list stays as cleared above and a retry toast is shown.
                Toast.makeText(ChoiceChildActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Select-all flips every child to the opposite of choiceAll and refreshes the grid; cancel
     * finishes with no result; confirm builds the result from the checked children.
     */
    @OnClick({R.id.ivChoiceAll, R.id.tvChoiceAll, R.id.tvSure, R.id.tvCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivChoiceAll: //全选
            case R.id.tvChoiceAll:
                if (choiceAll) {
                    choiceAll = false;
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setChecked(false);
                    }
                    myAdapter.notifyDataSetChanged();
                    tvNum.setText("已选0人");
                    ivChoiceAll.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_unselected));
                } else {
                    choiceAll = true;
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setChecked(true);
                    }
                    myAdapter.notifyDataSetChanged();
                    tvNum.setText("已选" + mList.size() + "人");
                    ivChoiceAll.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_selected));
                }
                break;
            case R.id.tvCancel: //取消
                finish();
                break;
            case R.id.tvSure: //确定
                // Both strings are joined in list order with commas and no trailing separator:
                // checked Ann (id 7) then Bo (id 9) give NAMES "Ann,Bo" and IDS "7,9".
                String names = "";
                String childIDS = "";
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isChecked()) {
                        if (names.isEmpty()) {
                            names = mList.get(i).getName();
                        } else {
                            names = names + "," + mList.get(i).getName();
                        }
                        if (childIDS.isEmpty()) {
                            childIDS = mList.get(i).getChildrenid();
                        } else {
                            childIDS = childIDS + "," + mList.get(i).getChildrenid();
                        }
                    }
                }

                // When nothing is checked no result intent is set, so the caller receives no
                // extras and not code 111.
                if (!names.isEmpty()||!childIDS.isEmpty()) {
                    Intent intent = new Intent();
                    intent.putExtra("NAMES", names);
                    intent.putExtra("IDS", childIDS);
                    setResult(111, intent);
                }
                finish();
                break;
        }
    }

    // 内部类
    public class MyAdapter extends BaseAdapter {
        /**
         * Grid adapter over the activity's children; this mList field shadows the activity's, but
         * after add both point to one list.
         */
        private Context context;
        private List<StudentInfo> mList = new ArrayList<>();

        public MyAdapter(Context context) {
            super();
            this.context = context;
        }

        /**
         * Stores the reference without copying; the caller must call notifyDataSetChanged
         * afterwards for the grid to redraw.
         */
        public void add(List<StudentInfo> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty rather than failing.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the children have no numeric id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled cell reuses the holder kept in its tag, so the findViewById calls run
            // once per inflated view.
            final ViewHolder holdView;
            if (convertView == null) {
                holdView = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_student_putin, null);
                holdView.ivHeadBg = convertView.findViewById(R.id.ivHeadBg);
                holdView.ivHead = convertView.findViewById(R.id.ivHead);
                holdView.tvName = convertView.findViewById(R.id.tvName);
                holdView.tvNum = convertView.findViewById(R.id.tvNum);
                convertView.setTag(holdView);
            } else {
                holdView = (ViewHolder) convertView.getTag();
            }

            final StudentInfo mInfo = mList.get(position);

            holdView.tvName.setText(mInfo.getName());

            // Glide refuses to start a load for a destroyed activity, so the photo load is skipped
            // once it is destroyed.
            if (!isDestroyed()) {
                Glide.with(ChoiceChildActivity.this).load(mInfo.getPhoto())
                        .placeholder(getResources().getDrawable(R.drawable.pic_head))
                        .into(holdView.ivHead);
            }

            // Both branches set the highlight and the checkbox so that a recycled cell never keeps
            // the previous child's state.
            if (mInfo.isChecked()) {
                holdView.ivHeadBg.setVisibility(View.VISIBLE);
                holdView.tvNum.setBackground(getResources().getDrawable(R.drawable.checkbox_selected));
            } else {
                holdView.ivHeadBg.setVisibility(View.INVISIBLE);
                holdView.tvNum.setBackground(getResources().getDrawable(R.drawable.checkbox_unselected));
            }

            // A new listener is set on each bind and captures this position's StudentInfo and
            // holder; the tap updates the cell directly instead of notifying the adapter, then
            // recounts.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mInfo.isChecked()) {
                        mList.get(position).setChecked(false);
                        holdView.ivHeadBg.setVisibility(View.INVISIBLE);
                        holdView.tvNum.setBackground(getResources().getDrawable(R.drawable.checkbox_unselected));
                    } else {
                        mInfo.setChecked(true);
                        holdView.ivHeadBg.setVisibility(View.VISIBLE);
                        holdView.tvNum.setBackground(getResources().getDrawable(R.drawable.checkbox_selected));
                    }

                    // Recounting over the whole list keeps the label right after any mix of single
                    // taps and select-all: 3 of 5 checked shows 3.
                    int selected = 0;
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isChecked())
                            selected++;
                    }
                    tvNum.setText("已选" + selected + "人");
                    // Select-all follows the checks: on only while every child is checked, so
                    // its next tap checks all again after one child was unchecked.
                    choiceAll = selected == mList.size();
                    ivChoiceAll.setImageDrawable(getResources().getDrawable(choiceAll ? R.drawable.checkbox_selected : R.drawable.checkbox_unselected));
                }
            });
            return convertView;
        }

        /**
         * The tvNum here is the cell's checkbox view, not the activity's count label.
         */
        class ViewHolder {
            RoundedImageView ivHead;
            RoundedImageView ivHeadBg;
            TextView tvNum;
            TextView tvName;
        }
    }
}
