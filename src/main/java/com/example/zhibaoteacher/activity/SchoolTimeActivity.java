/*
 * Shows a paged feed of class posts fetched from the server, and lets each post's voice clip be
 * played inline. onResume and the refresh and load-more listeners drive getList, which asks for
 * ten records per page, parses them into AtSchoolInfo objects appended to mList, and hands that
 * list to MyAdapter. MyAdapter binds text, avatar and up to three photos per row. Each row's voice
 * area runs a tap-driven state machine shared across all rows through playNum, playStarted,
 * isPausePlay and the single mPlayer. Clips are downloaded on a one-thread executor to a fixed
 * file and then played on the UI thread, while lifecycle callbacks pause or release the player.
 */
package com.example.zhibaoteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.fragment.HomeFragment;
import com.example.zhibaoteacher.info.AtSchoolInfo;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.util.LoadingDialog;
import com.example.zhibaoteacher.util.LocalData;
import com.example.zhibaoteacher.util.MyUtil;
import com.example.zhibaoteacher.view.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class SchoolTimeActivity extends BaseActivity {
    @BindView(R.id.backImage)
    ImageView backImage;
    @BindView(R.id.backTextView)
    TextView backTextView;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvRelease)
    TextView tvRelease;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Scratch object reused while parsing; each loop pass assigns a fresh instance before adding
     * it, so entries already in the list are not overwritten.
     */
    AtSchoolInfo mInfo;
    /**
     * Rows build up here across pages: page 1 clears it and each later page appends, so rows stay
     * in server order, page after page.
     */
    List<AtSchoolInfo> mList = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * One-based page counter; getList turns it into the offset parameter, and getView reads it to
     * decide whether photo loads bypass Glide's caches.
     */
    private int mPage = 1;
    /**
     * Read from LocalData in onCreate and sent with every list request.
     */
    private String USERID = "";
    private String CLASSID = "";
    /**
     * Written by the download tasks on the executor thread; each task reads it only right after
     * assigning it.
     */
    URL url;
    /**
     * The one player shared by all rows; startPlay replaces it, and completion or onDestroy
     * releases it and sets it back to null.
     */
    private MediaPlayer mPlayer = null;
    /**
     * True only while the row at playNum has been paused by a tap; a tap on that row then resumes
     * playback instead of restarting it.
     */
    private boolean isPausePlay = false;
    /**
     * True from startPlay until completion or onPause; while it is false, a tap on the current row
     * rebuilds the player from the downloaded file.
     */
    private boolean playStarted = false;
    /**
     * Holds the voice address of the clip being downloaded.
     */
    private String fileName = null;
    // 999999999 means no item has been played yet
    private int playNum = 999999999;
    // Voice downloads run one at a time, as they all write the same testsound.mp3.
    private final ExecutorService voiceDownloads = Executors.newSingleThreadExecutor();
    /**
     * Created and shown in onCreate; getList shows it again for page 1, and both response
     * callbacks dismiss it.
     */
    LoadingDialog loadingDialog;
    /**
     * Points at the most recently created instance; assigned in onCreate and never cleared here.
     */
    public static SchoolTimeActivity instance;

    /**
     * Binding must run before initView, because initView uses the bound listView and
     * refreshLayout. The user id and class id are loaded once here, but the list itself is not
     * requested until onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_time);
        ButterKnife.bind(this);
        instance = this;
        USERID = new LocalData().GetStringData(SchoolTimeActivity.this, "id");
        CLASSID = new LocalData().GetStringData(SchoolTimeActivity.this, "classid");
        loadingDialog = LoadingDialog.showDialog(SchoolTimeActivity.this);
        LoadingDialog.setText("加载中...");
        initView();
    }

    /**
     * Runs on first start and every time the screen returns to the front, such as after the
     * release screen closes, so the feed always restarts from page 1 with the loading dialog
     * shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPage = 1;
        getList(mPage);
    }

    /**
     * Wires the adapter and the two refresh gestures. Both listeners only adjust mPage and call
     * getList, and they close their spinners after a fixed 500 ms, whenever the response arrives.
     */
    private void initView() {
        myAdapter = new MyAdapter(this);
        listView.setAdapter(myAdapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setEnableLastTime(true));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                getList(mPage);
                refreshLayout.finishRefresh(500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 2 has loaded, a load-more makes mPage 3, and getList asks
                // for offset 20.
                mPage++;
                getList(mPage);
                refreshLayout.finishLoadMore(500);
            }
        });

    }

    /**
     * Page 1 starts fresh: the list is emptied and the dialog is shown. The offset is (page − 1) ×
     * 10 with a limit of 10, so page 1 gives 0, page 2 gives 10 and page 4 gives 30. On success,
     * each array entry becomes an AtSchoolInfo appended to mList, which is then given to the
     * adapter.
     */
    private void getList(final int page) {
        if (page == 1) {
            mList.clear();
            // The adapter holds mList itself, so it is told at once that the list is empty.
            myAdapter.notifyDataSetChanged();
            // Only page 1 shows the dialog; load-more relies on the footer spinner alone.
            if (!loadingDialog.isShowing())
                loadingDialog.show();
        }
        Map<String, String> map = new HashMap<>();
        map.put("userid", USERID);
        map.put("classid", CLASSID);
        map.put("type", "1");
        if (page == 1) {
            map.put("offset", "0");
        } else {
            // For page 3 this gives "20"; the leading empty string turns the product into a
            // String.
            String offset = "" + ((page - 1) * 10);
            map.put("offset", offset);
        }
        map.put("limit", "10");
        HttpClient.get(SchoolTimeActivity.this, "http://platform.school.example:8088/api/app/getReplaylist", map, new HttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                super.onSuccess(content);
                // An empty body leaves the list and mPage as they are, and no message is shown.
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // getString throws JSONException when "msg" is absent; that lands in the
                        // catch below and leaves the list unchanged.
                        if (jsonObject.getString("msg").equals("success")) {
                            String data = jsonObject.getString("data");
                            JSONArray jsonArray = new JSONArray(data);
                            // optString returns an empty string for a missing key, so no field set
                            // in this loop is null.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = (JSONObject) jsonArray.get(i);
                                String voice = obj.optString("voice");
                                String menuName = obj.optString("menuName");
                                String title = obj.optString("title");
                                String content1 = obj.optString("content");
                                String eduid = obj.optString("eduid");
                                String photolist = obj.optString("photolist");
                                String childrenid = obj.optString("childrenid");
                                String children_name = obj.optString("children_name");
                                String nickname = obj.optString("nickname");
                                String ctime = obj.optString("ctime");
                                String id = obj.optString("id");
                                String account = obj.optString("account");
                                String jzdegree = obj.optString("jzdegree");
                                String pic = obj.optString("pic");
                                String unsee = obj.optString("unsee");
                                String nicknick = obj.optString("nicknick");
                                String childrencount = obj.optString("childrencount");
                                String childrencountcollect = obj.optString("childrencountcollect");
                                mInfo = new AtSchoolInfo();
                                mInfo.setId(id);
                                mInfo.setVoice(voice);
                                mInfo.setMenuName(menuName);
                                mInfo.setTitle(title);
                                mInfo.setContent(content1);
                                mInfo.setEduid(eduid);
                                mInfo.setPhotolist(photolist);
                                mInfo.setChildrenid(childrenid);
                                mInfo.setChildren_name(children_name);
                                mInfo.setNickname(nickname);
                                mInfo.setCtime(ctime);
                                mInfo.setAccount(account);
                                mInfo.setJzdegree(jzdegree);
                                mInfo.setPic(pic);
                                mInfo.setUnsee(unsee);
                                mInfo.setNicknick(nicknick);
                                mInfo.setChildrencount(childrencount);
                                mInfo.setChildrencountcollect(childrencountcollect);
                                mList.add(mInfo);
                            }
                            // add stores mList itself in the adapter, so from here on both share
                            // one list, and later appends and clears show after
                            // notifyDataSetChanged.
                            myAdapter.add(mList);
                            myAdapter.notifyDataSetChanged();
                        } else {
                            // Rolls the counter back so the next load-more asks for the same page
                            // again: a rejected page 3 leaves mPage at 2, and the next pull asks
                            // for page 3 once more.
                            mPage--;
                            myAdapter.notifyDataSetChanged();
                            Toast.makeText(SchoolTimeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // On a transport failure, the dialog is closed and a retry message is shown; the list
            // is left as it was.
            @Override
            public void onFailure(Request request, IOException e) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                super.onFailure(request, e);
                Toast.makeText(SchoolTimeActivity.this, "网络连接错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.back, R.id.tvRelease})
    public void onViewClicked(View view) {
        // isFastClick filters out quick repeat taps before either action runs.
        if (MyUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tvRelease:
                // A status of "1" from HomeFragment's instance blocks opening the release screen
                // and shows a wait message instead; any other value opens the screen with WHERE
                // set to RELEASE.
                if (HomeFragment.instance.getStatus().equals("1")) {
                    Toast.makeText(SchoolTimeActivity.this, "正在上传上一条动态，请稍后", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(SchoolTimeActivity.this, ReleaseSchoolActivity.class);
                    intent.putExtra("WHERE", "RELEASE");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * shutdown lets downloads already queued run to the end but rejects new ones. The player is
     * stopped and released so its native resources are freed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        voiceDownloads.shutdown();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Pauses without releasing. Clearing playStarted means the next tap on the same row goes
     * through startPlay, which releases this paused player and plays the clip again from the
     * start.
     */
    @Override
    protected void onPause() {
        if (mPlayer != null) {
            mPlayer.pause();
            isPausePlay = false;
            playStarted = false;
        }
        super.onPause();
    }

    /**
     * Row adapter over the list handed in by add; until the first add, it shows its own empty
     * list.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<AtSchoolInfo> mList = new ArrayList<>();

        public MyAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the caller's list object by assignment, so the adapter sees every later change
         * made to it.
         */
        public void add(List<AtSchoolInfo> pList) {
            this.mList = pList;
        }

        @Override
        public int getCount() {
            // The null check covers add being given null.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they change whenever the list is reloaded.
            return position;
        }

        /**
         * Reuses recycled rows through ViewHolder, then binds the item at position: text fields,
         * avatar, name, send mode, up to three photos, and the voice and row click listeners. Each
         * branch sets visibility both ways, because a recycled row may still carry the state of
         * another item.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holdView;
            if (convertView == null) {
                holdView = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_school_time, null);
                holdView.ivHead = convertView.findViewById(R.id.ivHead);
                holdView.tvName = convertView.findViewById(R.id.tvName);
                holdView.tvTitle = convertView.findViewById(R.id.tvTitle);
                holdView.tvNum = convertView.findViewById(R.id.tvNum);
                holdView.tvTheme = convertView.findViewById(R.id.tvTheme);
                holdView.tvContent = convertView.findViewById(R.id.tvContent);
                holdView.tvWay = convertView.findViewById(R.id.tvWay);
                holdView.tvTime = convertView.findViewById(R.id.tvTime);
                holdView.iv1 = convertView.findViewById(R.id.iv1);
                holdView.iv2 = convertView.findViewById(R.id.iv2);
                holdView.iv3 = convertView.findViewById(R.id.iv3);
                holdView.tvNumPic = convertView.findViewById(R.id.tvNumPic);
                holdView.llPic = convertView.findViewById(R.id.llPic);
                holdView.llMp3 = convertView.findViewById(R.id.llMp3);
                holdView.ivMp3 = convertView.findViewById(R.id.ivMp3);
                holdView.gifMp3 = convertView.findViewById(R.id.gifMp3);
                convertView.setTag(holdView);
            } else {
                holdView = (ViewHolder) convertView.getTag();
            }
            // Guards against binding while the list is empty, such as right after getList cleared
            // it; the row is then returned unbound.
            if (mList.size() > 0) {
                // This final local shadows the activity's mInfo field, so the listeners created
                // below capture this row's item rather than the last object parsed.
                final AtSchoolInfo mInfo = mList.get(position);
                if (mInfo.getTitle().equals("")) {
                    holdView.tvTitle.setVisibility(View.GONE);
                } else {
                    holdView.tvTitle.setVisibility(View.VISIBLE);
                }
                if (mInfo.getContent().equals("")) {
                    holdView.tvContent.setVisibility(View.GONE);
                } else {
                    holdView.tvContent.setVisibility(View.VISIBLE);
                }
                holdView.tvTime.setText(mInfo.getCtime());
                holdView.tvTitle.setText(mInfo.getTitle());
                holdView.tvContent.setText(mInfo.getContent());
                if (mInfo.getMenuName().equals("")) {
                    holdView.tvTheme.setText("主题：无");
                } else {
                    holdView.tvTheme.setText("主题：" + mInfo.getMenuName());
                }
                // A null or empty voice address hides the play area, so the voice click listener
                // below can only be reached on rows that have a clip.
                if (mInfo.getVoice() == null || mInfo.getVoice().equals("")) {
                    holdView.llMp3.setVisibility(View.GONE);
                } else {
                    holdView.llMp3.setVisibility(View.VISIBLE);
                }
                // Glide refuses to start a load for a destroyed activity, so the avatar load is
                // skipped once the activity has gone.
                if (!isDestroyed())
                    Glide.with(SchoolTimeActivity.this).load(mInfo.getPic()).into(holdView.ivHead);
                // A non-empty nicknick takes priority over nickname.
                if (mInfo.getNicknick().equals("")) {
                    holdView.tvName.setText(mInfo.getNickname());
                } else {
                    holdView.tvName.setText(mInfo.getNicknick());
                }
                // An empty unsee selects the whole-class label; any other value selects the
                // targeted label.
                if (mInfo.getUnsee().equals("")) {
                    holdView.tvWay.setText("全班发送");
                } else {
                    holdView.tvWay.setText("指定发送");
                }
                // Loading an empty model into each image clears pictures left over from the row's
                // previous item.
                if (mInfo.getPhotolist().equals("")) {
                    holdView.llPic.setVisibility(View.GONE);
                    holdView.tvNumPic.setVisibility(View.GONE);
                    Glide.with(SchoolTimeActivity.this).load("").into(holdView.iv1);
                    Glide.with(SchoolTimeActivity.this).load("").into(holdView.iv2);
                    Glide.with(SchoolTimeActivity.this).load("").into(holdView.iv3);
                } else {
                    try {
                        holdView.llPic.setVisibility(View.VISIBLE);
                        holdView.iv1.setVisibility(View.VISIBLE);
                        holdView.iv2.setVisibility(View.VISIBLE);
                        holdView.iv3.setVisibility(View.VISIBLE);
                        // photolist is a JSON array of objects with a url field, and only its
                        // first three entries are shown; an array of five still fills just iv1 to
                        // iv3.
                        JSONArray jsonArray = new JSONArray(mInfo.getPhotolist());
                        // tvNum is rewritten only for rows that have photos, as collected count
                        // over total count.
                        holdView.tvNum.setText(mInfo.getChildrencountcollect() + "/" + mInfo.getChildrencount() + "已放入成长册");
                        if (jsonArray.length() >= 3) {
                            for (int i = 0; i < 3; i++) {
                                JSONObject obj = new JSONObject(String.valueOf(jsonArray.get(i)));
                                String url = obj.optString("url");
                                // mPage is the activity's current page, not this row's. While it
                                // is 1, the loads skip Glide's disk cache (and, for three or more
                                // photos, its memory cache too); otherwise cached copies may be
                                // used.
                                if (mPage == 1) {
                                    if (i == 0) {
                                        Glide.with(SchoolTimeActivity.this).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holdView.iv1);
                                    } else if (i == 1) {
                                        Glide.with(SchoolTimeActivity.this).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holdView.iv2);
                                    } else if (i == 2) {
                                        Glide.with(SchoolTimeActivity.this).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holdView.iv3);
                                    }
                                } else {
                                    if (i == 0) {
                                        Glide.with(SchoolTimeActivity.this).load(url).into(holdView.iv1);
                                    } else if (i == 1) {
                                        Glide.with(SchoolTimeActivity.this).load(url).into(holdView.iv2);
                                    } else if (i == 2) {
                                        Glide.with(SchoolTimeActivity.this).load(url).into(holdView.iv3);
                                    }
                                }
                            }
                        } else if (jsonArray.length() == 1) {
                            JSONObject obj = new JSONObject(String.valueOf(jsonArray.get(0)));
                            String url = obj.optString("url");
                            if (mPage == 1) {
                                Glide.with(SchoolTimeActivity.this).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).into(holdView.iv1);
                                Glide.with(SchoolTimeActivity.this).load("").diskCacheStrategy(DiskCacheStrategy.NONE).into(holdView.iv2);
                                Glide.with(SchoolTimeActivity.this).load("").diskCacheStrategy(DiskCacheStrategy.NONE).into(holdView.iv3);
                            } else {
                                Glide.with(SchoolTimeActivity.this).load(url).into(holdView.iv1);
                                Glide.with(SchoolTimeActivity.this).load("").into(holdView.iv2);
                                Glide.with(SchoolTimeActivity.this).load("").into(holdView.iv3);
                            }
                        } else if (jsonArray.length() == 2) {
                            if (mPage == 1) {
                                for (int i = 0; i < 2; i++) {
                                    JSONObject obj = new JSONObject(String.valueOf(jsonArray.get(i)));
                                    String url = obj.optString("url");
                                    if (i == 0) {
                                        Glide.with(SchoolTimeActivity.this).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).into(holdView.iv1);
                                    } else if (i == 1) {
                                        Glide.with(SchoolTimeActivity.this).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).into(holdView.iv2);
                                    }
                                }
                                Glide.with(SchoolTimeActivity.this).load("").diskCacheStrategy(DiskCacheStrategy.NONE).into(holdView.iv3);
                            } else {
                                for (int i = 0; i < 2; i++) {
                                    JSONObject obj = new JSONObject(String.valueOf(jsonArray.get(i)));
                                    String url = obj.optString("url");
                                    if (i == 0) {
                                        Glide.with(SchoolTimeActivity.this).load(url).into(holdView.iv1);
                                    } else if (i == 1) {
                                        Glide.with(SchoolTimeActivity.this).load(url).into(holdView.iv2);
                                    }
                                }
                                Glide.with(SchoolTimeActivity.this).load("").into(holdView.iv3);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Tap handler for the voice area, which branches on playNum. The sentinel means
                // nothing has been fetched yet, so the clip is downloaded and played. The same
                // position toggles start, resume or pause. Another position pauses any playing
                // clip, then fetches the new one. Icon changes go through handler.
                holdView.llMp3.setOnClickListener(new View.OnClickListener() {
                    // Created inside getView on the UI thread, so handleMessage runs there;
                    // message 123 shows the animated icon and 321 the static one, always on the
                    // holdView captured at this binding.
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case 123:
                                    holdView.ivMp3.setVisibility(View.GONE);
                                    holdView.gifMp3.setVisibility(View.VISIBLE);
                                    break;
                                case 321:
                                    holdView.ivMp3.setVisibility(View.VISIBLE);
                                    holdView.gifMp3.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    };

                    @Override
                    public void onClick(View v) {
                        if (playNum == 999999999) {
                            playNum = position;
                            // Runs off the UI thread because the download blocks, and the
                            // single-thread executor keeps two downloads from writing the file at
                            // once.
                            voiceDownloads.execute(new Runnable() {
                                @Override
                                public void run() {
                                    fileName = mInfo.getVoice();
                                    try {
                                        url = new URL(fileName);
                                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                        InputStream is = conn.getInputStream();
                                        File path = getExternalFilesDir(Environment.DIRECTORY_MUSIC);
                                        if (!path.exists()) {
                                            path.mkdir();
                                        }
                                        // Every download overwrites this same file, so only the
                                        // latest clip is kept on disk, and startPlay always reads
                                        // from here.
                                        OutputStream os = new FileOutputStream(path + "/testsound.mp3");
                                        int len = -1;
                                        byte[] buf = new byte[4096];
                                        // Copies in 4096-byte chunks until read returns -1 at the
                                        // end of the stream.
                                        while ((len = is.read(buf)) != -1) {
                                            os.write(buf, 0, len);
                                        }
                                        os.flush();
                                        os.close();
                                        is.close();
                                        // Playback is posted to the UI thread and only happens if
                                        // this row is still at playNum.
                                        playOnUiThread();
                                        // The message is sent from a short-lived thread, but it is
                                        // still handled on the UI thread, where the handler was
                                        // created.
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                Message message = new Message();
                                                message.what = 123;
                                                handler.sendMessage(message);
                                            }
                                        }.start();
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        // A failed download or write is only logged: nothing plays
                                        // and the icon stays static.
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else if (playNum == position) {
                            // Same row with no player running: the last download was for this row,
                            // so playback starts from the file already on disk, with no new fetch.
                            if (!playStarted) {
                                playStarted = true;
                                startPlay();
                                new Thread() {
                                    @Override
                                    public void run() {
                                        Message message = new Message();
                                        message.what = 123;
                                        handler.sendMessage(message);
                                    }
                                }.start();
                            } else if (isPausePlay) {
                                // Paused: playback resumes from the point where it was paused.
                                isPausePlay = false;
                                mPlayer.start();
                                new Thread() {
                                    @Override
                                    public void run() {
                                        Message message = new Message();
                                        message.what = 123;
                                        handler.sendMessage(message);
                                    }
                                }.start();
                            } else {
                                // Playing: the icon switches back and the clip pauses, so the next
                                // tap on this row resumes it.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        Message message = new Message();
                                        message.what = 321;
                                        handler.sendMessage(message);
                                    }
                                }.start();
                                if (mPlayer != null) {
                                    mPlayer.pause();
                                }
                                isPausePlay = true;
                            }
                        } else {
                            // Another row was tapped: a clip that is still playing is paused
                            // first, so it stops before the new clip is fetched.
                            if (playStarted) {
                                if (!isPausePlay) {
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            Message message = new Message();
                                            message.what = 321;
                                            handler.sendMessage(message);
                                        }
                                    }.start();
                                    if (mPlayer != null) {
                                        mPlayer.pause();
                                    }
                                    isPausePlay = true;
                                }
                            }
                            // playNum moves at once, so a download still queued or running for the
                            // old row does not start playback when it ends.
                            playNum = position;
                            voiceDownloads.execute(new Runnable() {
                                @Override
                                public void run() {
                                    fileName = mInfo.getVoice();
                                    try {
                                        url = new URL(fileName);
                                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                        InputStream is = conn.getInputStream();
                                        File path = getExternalFilesDir(Environment.DIRECTORY_MUSIC);
                                        if (!path.exists()) {
                                            path.mkdir();
                                        }
                                        OutputStream os = new FileOutputStream(path + "/testsound.mp3");
                                        int len = -1;
                                        byte[] buf = new byte[4096];
                                        while ((len = is.read(buf)) != -1) {
                                            os.write(buf, 0, len);
                                        }
                                        os.flush();
                                        os.close();
                                        is.close();
                                        playOnUiThread();
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }

                    /**
                     * After a download: the player is replaced on the UI thread, which also uses
                     * it, and only while this item is still the one last tapped.
                     */
                    private void playOnUiThread() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (playNum == position) {
                                    startPlay();
                                }
                            }
                        });
                    }

                    // Marks playback as started, releases any earlier player, and builds a new one
                    // on the downloaded file with a synchronous prepare.
                    private void startPlay() {
                        playStarted = true;
                        if (mPlayer != null) {
                            mPlayer.release();
                            mPlayer = null;
                        }
                        try {
                            mPlayer = new MediaPlayer();
                            File path = getExternalFilesDir(Environment.DIRECTORY_MUSIC);
                            if (!path.exists()) {
                                path.mkdir();
                            }
                            mPlayer.setDataSource(path + "/testsound.mp3");
                            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // prepare blocks until the file is ready to play; here it runs on the
                            // UI thread.
                            mPlayer.prepare();
                            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer player) {
                                    mPlayer.start();
                                }
                            });
                            // On completion, the icon returns to static, the player is released
                            // and playStarted is cleared. playNum keeps this position, so the next
                            // tap on the row replays the file from the start through startPlay.
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            Message message = new Message();
                                            message.what = 321;
                                            handler.sendMessage(message);
                                        }
                                    }.start();
                                    mPlayer.release();
                                    mPlayer = null;
                                    playStarted = false;
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Row click opens the detail screen for this item's id, behind the same fast-click
                // filter.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MyUtil.isFastClick()) {
                            return;
                        }
                        Intent intent = new Intent(SchoolTimeActivity.this, SchoolTimeDetailActivity.class);
                        intent.putExtra("ID", mInfo.getId());
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }

        /**
         * Holds the row's child views so that recycled rows skip findViewById.
         */
        class ViewHolder {
            private GifImageView gifMp3;
            private RoundedImageView ivHead;
            private TextView tvName, tvTitle, tvNum, tvTheme, tvContent, tvWay, tvTime, tvNumPic;
            private ImageView iv1, iv2, iv3, ivMp3;
            private LinearLayout llPic, llMp3;
        }
    }
}
