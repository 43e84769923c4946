/*
 * Loads one activity record and shows the photos linked to a single child, either read-only or
 * with an editable title and text that are posted as that child's own version. onCreate reads the
 * stored user and class ids, shows the loading dialog and attaches an empty grid adapter. initView
 * then reads the intent extras, picks the mode and calls getDetail. getDetail fetches the record,
 * keeps only this child's photos and fills two lists in the same order: one feeds the grid and the
 * other the full-screen preview. Saving always goes through a confirmation dialog before the post.
 */
package com.example.zhibaoteacher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.info.ChildAndPhoto;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.util.BaseDialog;
import com.example.zhibaoteacher.util.BaseDialogManager;
import com.example.zhibaoteacher.util.GlideEngine;
import com.example.zhibaoteacher.util.LoadingDialog;
import com.example.zhibaoteacher.util.LocalData;
import com.example.zhibaoteacher.view.GridViewForScrollView;
import com.example.zhibaoteacher.view.HeadTitle;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDetailActivity extends BaseActivity {

    @BindView(R.id.headTitle)
    HeadTitle headTitle;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tvNo)
    TextView tvNo;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.gv)
    GridViewForScrollView gv;

    /**
     * Filled from LocalData in onCreate before any request is made; USERID is sent with both the
     * detail query and the edit post.
     */
    private String USERID = "";
    private String CLASSID = "";
    String ID = "";
    /**
     * Chooses which child2photos entry is shown and is sent as childrenids when saving, so each
     * edit applies to exactly one child.
     */
    String thisChildID = "";
    LoadingDialog loadingDialog;
    String title = "";
    String content = "";
    String where = "";
    ChildAndPhoto childAndPhoto;
    /**
     * Filled in the same loop as selectListAllYT, so entry i here and entry i there are always the
     * same photo; the grid click relies on this to open the preview at the tapped index.
     */
    private List<ChildAndPhoto> childAndPhotos = new ArrayList<>();
    MyAdapter myAdapter;
    /**
     * Preview media built from the same photos; the path holds the url without its scaled suffix
     * and the original path holds the file id.
     */
    private List<LocalMedia> selectListAllYT = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_detail);
        ButterKnife.bind(this);
        USERID = new LocalData().GetStringData(PersonalDetailActivity.this, "id");
        CLASSID = new LocalData().GetStringData(PersonalDetailActivity.this, "classid");
        // Shown before the detail request starts; both getDetail callbacks dismiss it, so it stays
        // up only while that request is pending.
        loadingDialog = LoadingDialog.showDialog(this);
        myAdapter = new MyAdapter(this);
        // The adapter starts empty and is pointed at childAndPhotos once getDetail finds this
        // child's photos.
        gv.setAdapter(myAdapter);
        initView();
    }

    private void initView() {
        where = getIntent().getStringExtra("where");
        ID = getIntent().getStringExtra("ID");
        thisChildID = getIntent().getStringExtra("childID");
        // Callers must pass the "where" extra: "1" opens view-only mode, which hides the inputs
        // and the save button, and any other value opens edit mode.
        if (where.equals("1")) {
            //查看详情
            ll.setVisibility(View.GONE);
            etTitle.setVisibility(View.GONE);
            etContent.setVisibility(View.GONE);
            headTitle.getRightTextView().setVisibility(View.GONE);
        } else {
            //个性化编辑
            tv.setVisibility(View.GONE);
            tvNo.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
            // Title and content extras are read only in edit mode; in view mode both stay empty
            // strings.
            title = getIntent().getStringExtra("title");
            content = getIntent().getStringExtra("content");
            etTitle.setText(title);
            etContent.setText(content);
            // Shows the current length over 500, e.g. 12 characters give "12/500"; the limit is
            // only displayed here, not enforced by this code.
            tvNum.setText(etContent.getText().length() + "/500");
            headTitle.getRightTextView().setVisibility(View.VISIBLE);
        }
        // Runs in both modes, so the photo grid is filled whether or not editing is allowed.
        getDetail(ID);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the counter after every edit, including the setText done above in
                // edit mode.
                tvNum.setText(etContent.getText().length() + "/500");
            }
        });
        // The button text and listener are set in both modes, but the button is visible only in
        // edit mode, so view mode never reaches the save path.
        headTitle.getRightTextView().setText("确认修改");
        headTitle.getRightTextView().setTextColor(getResources().getColor(R.color.blue));
        headTitle.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the content is checked; an empty title is sent as is, and content made only
                // of spaces passes this check.
                if (etContent.getText().toString().equals("")) {
                    Toast.makeText(PersonalDetailActivity.this, "活动内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    BaseDialog baseDialog = BaseDialogManager.getInstance(PersonalDetailActivity.this);
                    baseDialog.setMessage("个性化编辑后的孩子,成长册展示此处修改的标题以及文字");
                    baseDialog.setPositiveButton("确定修改", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //添加个性化编辑接口
                            Map<String, Object> maps = new HashMap<>();
                            maps.put("userid", USERID);
                            maps.put("classid", CLASSID);
                            maps.put("replayid", ID);
                            maps.put("childrenids", thisChildID);
                            maps.put("title", etTitle.getText().toString());
                            maps.put("content", etContent.getText().toString());
                            Log.e("个性化编辑maps===", String.valueOf(maps));
                            HttpClient.post(PersonalDetailActivity.this, "http://platform.school.example:8088/api/app/addIndividualReplay", maps, new HttpResponseHandler() {
                                @Override
                                public void onSuccess(String s) {
                                    super.onSuccess(s);
                                    if (!TextUtils.isEmpty(s)) {
                                        Log.e("个性化编辑===", s);
                                        try {
                                            JSONObject object = new JSONObject(s);
                                            String msg = object.getString("msg");
                                            // The screen closes only when msg is "success"; any
                                            // other msg is shown as a toast and the user stays on
                                            // the form, while a response that fails to parse is
                                            // just printed.
                                            if (msg.equals("success")) {
                                                Toast.makeText(PersonalDetailActivity.this, "个性化编辑成功", Toast.LENGTH_SHORT).show();
                                                finish();
                                            } else {
                                                Toast.makeText(PersonalDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Request request, IOException e) {
                                    super.onFailure(request, e);
                                    Toast.makeText(PersonalDetailActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
                                }
                            });
                            // Closes the dialog as soon as the post is queued, without waiting for
                            // the reply.
                            dialog.dismiss();
                        }
                    });
                    baseDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    baseDialog.show();
                }
            }
        });
    }

    private void getDetail(String replayId) {
        //获取活动详情
        Map<String, Object> maps = new HashMap<>();
        // The query is built from the ID and USERID fields.
        maps.put("replayid", ID);
        maps.put("userid", USERID);
        HttpClient.get(this, "http://platform.school.example:8088/api/app/getReplayinfo", maps, new HttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Dismissed first in both callbacks so the dialog never outlives the request, even
                // when the body is empty or malformed.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (!TextUtils.isEmpty(s)) {
                    Log.e("获取动态详情===", s);
                    try {
                        JSONObject object = new JSONObject(s);
                        String msg = object.getString("msg");
                        if (msg.equals("success")) {
                            // Both lists are cleared together before refilling, keeping them the
                            // same length and order and avoiding duplicates if the detail is
                            // loaded again.
                            childAndPhotos.clear();
                            selectListAllYT.clear();
                            JSONObject data = new JSONObject(object.getString("data"));
                            //查询到当前子ID的数据,根据child2photos的fileids,截取photo中的内容
                            String child2photoStrings = data.optString("child2photos");
                            // When child2photos is absent or empty, both lists stay empty and tvNo
                            // keeps the visibility initView gave it.
                            if (!child2photoStrings.equals("") && !child2photoStrings.equals("[]")) {
                                JSONArray jsonArray = new JSONArray(child2photoStrings);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject child2photo = new JSONObject(jsonArray.get(i) + "");
                                    // Only the first entry whose childid matches is used; the
                                    // break after it skips any later entries.
                                    if (child2photo.getString("childid").equals(thisChildID)) {
                                        String fileids = child2photo.getString("fileids");
                                        JSONArray fileidsArray = new JSONArray(fileids);
                                        // For each file id, in fileids order, the whole photo
                                        // array is scanned, so display order follows fileids: ids
                                        // ["7","3"] show photo 7 before photo 3, whatever order
                                        // photo lists them in.
                                        for (int k = 0; k < fileidsArray.length(); k++) {
                                            String fileid = fileidsArray.get(k) + "";
                                            //拿到fileid,去photo中查找对应的图片
                                            String photo = data.optString("photo");
                                            JSONArray photoArray = new JSONArray(photo);
                                            for (int j = 0; j < photoArray.length(); j++) {
                                                JSONObject photoObject = new JSONObject(photoArray.get(j) + "");
                                                String thisfileID = photoObject.optString("fileid");
                                                if (thisfileID.equals(fileid)) {
                                                    String url = photoObject.optString("url");
                                                    childAndPhoto = new ChildAndPhoto();
                                                    childAndPhoto.setPhoto(url);
                                                    childAndPhoto.setPhotoId(thisfileID);
                                                    childAndPhotos.add(childAndPhoto);

                                                    LocalMedia media = new LocalMedia();
                                                    media.setPath(url.replace("@scale1.jpg", ""));
                                                    media.setOriginalPath(thisfileID);
                                                    selectListAllYT.add(media);
                                                }
                                            }
                                            // Hands the adapter the same list instance and
                                            // refreshes it after each file id, so the grid grows
                                            // as matches are found.
                                            myAdapter.add(childAndPhotos);
                                            myAdapter.notifyDataSetChanged();
                                        }
                                        break;
                                    }
                                }
                                // tvNo appears when no entry matched this child or the matched
                                // entry yielded no photos.
                                if (childAndPhotos.size() <= 0) {
                                    tvNo.setVisibility(View.VISIBLE);
                                } else {
                                    tvNo.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            Toast.makeText(PersonalDetailActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                            // A missing activity stores a flag telling the main screen to reload,
                            // then closes this screen; any other error message only shows a toast.
                            if (object.getString("msg").equals("活动不存在")) {
                                //告知主界面需要刷新
                                LocalData localData = new LocalData();
                                localData.SaveData(getApplicationContext(), "need_refesh", "yes");
                                finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(PersonalDetailActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Grid adapter over the child's photos; each cell shows the scaled image and opens the preview
     * list at the same index.
     */
    public class MyAdapter extends BaseAdapter {
        private List<ChildAndPhoto> mList = new ArrayList<>();
        private Context context;
        public MyAdapter(Context context) {
            this.context = context;
        }
        /**
         * Keeps the given list itself rather than a copy, so changes the caller makes later show
         * up after the next notifyDataSetChanged.
         */
        public void add(List<ChildAndPhoto> list) {
            mList = list;
        }
        @Override
        public int getCount() {
            // A null list counts as zero cells instead of throwing.
            return mList != null ? mList.size() : 0;
        }
        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is stored in the view's tag so a recycled cell reuses its ImageView
            // lookup.
            class ViewHolder {
                ImageView imageView;
            }
            View v = convertView;
            ViewHolder holder;
            if (v == null) {
                holder = new ViewHolder();
                v = View.inflate(context, R.layout.item_photo, null);
                holder.imageView = v.findViewById(R.id.imageView);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            // Loads the scaled url kept in ChildAndPhoto, not the stripped path used by the
            // preview.
            Glide.with(PersonalDetailActivity.this).load(mList.get(position).getPhoto()).into(holder.imageView);
            // The listener is replaced on every bind so a recycled cell always opens the position
            // it currently shows.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens selectListAllYT at this position; it matches the tapped image only
                    // because both lists were filled in the same order.
                    PictureSelector.create(PersonalDetailActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, selectListAllYT);
                }
            });

            return v;
        }
    }
}
