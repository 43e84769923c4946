/*
 * Uploads a list of pictures one at a time and then posts them, with a title, content and theme,
 * as one release. onStartCommand takes the run's data from the intent and starts updateRunnable,
 * which compresses picture 0 with Luban. Each compression callback picks a file and calls upload,
 * and the OkHttp reply to that upload compresses and sends the next picture, so the run moves
 * forward through callbacks indexed by picNum rather than through a loop. Each accepted upload
 * records a file id in filesID and a children segment in childrenIDs. When no picture remains and
 * at least one was kept, postRelease sends them to addReplay, and updateHandler reports the result
 * through HomeFragment.instance and stops the service. All callbacks and threads of a run share
 * these fields, and Stop, reached through the static instance, pauses, resumes or cancels the run
 * by way of canUpLoading.
 */
package com.example.zhibaoteacher.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.example.zhibaoteacher.fragment.HomeFragment;
import com.example.zhibaoteacher.info.CollectInfo;
import com.example.zhibaoteacher.net.HttpClient;
import com.example.zhibaoteacher.net.HttpResponseHandler;
import com.example.zhibaoteacher.util.JSONUtils;
import com.example.zhibaoteacher.util.LocalData;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as a started service only: onBind returns null, so clients reach it through start intents
 * and the static instance. Every run writes the same instance fields, so a new onStartCommand
 * replaces the run's data and restarts the chain at picture 0.
 */
public class ReleaseService extends Service {

    /**
     * The message code that updateHandler acts on; postRelease sends it after addReplay answers
     * with success.
     */
    private static final int UPLOAD_COMPLETE = 0;

    /**
     * themeID is posted as themeid, and themeName is only passed to upDateProgress. Both come from
     * the intent extras and are cleared by Stop("stop").
     */
    private String themeID="",themeName="";
    /**
     * Pictures of the current run in upload order, taken from the LIST extra and indexed by
     * picNum. Its size is the total passed to Show and upDateProgress.
     */
    List<LocalMedia> resultList = new ArrayList<>();
    /**
     * Holds the single picture handed to Luban. Each compression callback replaces it with Luban's
     * result list and reads element 0 to build mFile.
     */
    List<LocalMedia> resultListNew = new ArrayList<>();
    /**
     * Posted as title and content; mTitle is also passed to upDateProgress.
     */
    private String mTitle,mContent;
    /**
     * USERID and CLASSID are read from LocalData on each start. publishtime and outTime are posted
     * as publishtime and remindtime, and Stop("stop") puts outTime back to "0".
     */
    private String USERID,CLASSID,publishtime="",outTime="0";
    /**
     * Comma-separated file ids from accepted uploads, in upload order. The number of ids is the
     * uploadedNum that decides whether another picture remains. Example: after two accepted
     * uploads it reads "a,b".
     */
    private String filesID="";
    /**
     * Underscore-separated children segments, one per file id, each holding a picture's cut path
     * or the "00000" placeholder. Example: "c1_00000" pairs c1 with the first id and no children
     * with the second.
     */
    private String childrenIDs="";
    /**
     * Posted as unsee; it holds the unsee extra of this run.
     */
    private String unSee="";

    /**
     * picNum is the index in resultList of the picture being handled. allPicNum is the picture
     * count at the start of the run. needUpLoadNum starts equal to it and drops by one for each
     * picture skipped by code 1027, by code 1029 or by used-up attempts.
     */
    private int picNum = 0, allPicNum = 0, needUpLoadNum = 0;

    /**
     * Set on each start, so other code can call Stop on the running service.
     */
    public static ReleaseService instance;
    /**
     * Points at this service, and stopService(updateIntent) ends the run. It is set in
     * onStartCommand, after the extras check.
     */
    private Intent updateIntent = null;
    /**
     * Set together with canUpLoading once the first picture's compression ends. onResponse moves
     * to the next picture only while both are true.
     */
    private boolean isUpLoading = false;
    /**
     * Cleared by Stop("no") and Stop("stop"). While it is clear, upload replies and network
     * failures are ignored.
     */
    private boolean canUpLoading = false;
    /**
     * The file the next upload call sends. Every compression callback rebuilds it from the
     * compressed or original path of element 0 of resultListNew.
     */
    File mFile;
    /**
     * tryPicTimes counts upload retries against the cap of 10 in upload. tryTimes counts release
     * posts against the limit in postRelease.
     */
    private int tryPicTimes = 0, tryTimes = 0;
    /**
     * Optional; postRelease adds it to the map only when it is non-null and non-empty.
     */
    private String exampleid = "";

    /**
     * Returning null refuses binding, so the service is driven by start intents instead.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("service======", "onBind");
        return null;
    }

    /**
     * Starts a new run from the intent extras. The stored user and class ids and instance are set
     * before the extras are checked, so they are current even when the intent is rejected. The
     * method returns super's value and leaves the work to a background thread.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("service======", "onStartCommand");
        USERID=new LocalData().GetStringData(this,"id");
        CLASSID=new LocalData().GetStringData(this,"classid");
        instance = this;
        // A start with no intent or with no CONTENT extra begins no run: the service stops itself
        // and returns.
        if (intent == null || intent.getStringExtra("CONTENT") == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        // A string extra that the intent does not carry is read as null.
        mTitle = intent.getStringExtra("TITLE");
        mContent = intent.getStringExtra("CONTENT");
        themeID = intent.getStringExtra("themeID");
        themeName = intent.getStringExtra("themeName");
        publishtime = intent.getStringExtra("publishtime");
        unSee = intent.getStringExtra("unsee");
        outTime = intent.getStringExtra("remindtime");
        exampleid = intent.getStringExtra("exampleid");
        // The LIST extra must hold a List of LocalMedia, and its order becomes the upload order.
        resultList = (List<LocalMedia>) intent.getSerializableExtra("LIST");
        // picNum and tryTimes restart at zero, so the run begins with picture 0 and a full post
        // budget.
        picNum = 0;
        tryTimes = 0;
        // A run that ended unposted keeps its ids; this run collects its own.
        filesID = "";
        childrenIDs = "";
        // Both counts start at the list size, and needUpLoadNum only goes down from here as
        // pictures are skipped. Example: 3 pictures give allPicNum 3 and needUpLoadNum 3.
        allPicNum = resultList.size();
        needUpLoadNum = allPicNum;
        // Created here so that stopService and Stop("stop") can refer to this service.
        updateIntent = new Intent(this, ReleaseService.class);
        // Compression of the first picture starts on a new thread, so onStartCommand returns
        // without waiting for it.
        new Thread(new updateRunnable()).start();

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Only logs and calls super; the run's setup is in onStartCommand.
     */
    @Override
    public void onCreate() {
        Log.e("service======", "onCreate");
        super.onCreate();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e("service======", "onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * Only logs and calls super. Stop("stop") also calls it directly after stopService.
     */
    @Override
    public void onDestroy() {
        Log.e("service======", "onDestroy");
        super.onDestroy();
    }

    /**
     * Starts the chain for a run: it compresses the picture at picNum, which onStartCommand has
     * set to 0, and sends it. Its callbacks take the same steps as those for later pictures, but
     * they also set the flags, reset the counters and call Show first.
     */
    class updateRunnable implements Runnable {
        Message message = updateHandler.obtainMessage();

        @Override
        public void run() {
            message.what = UPLOAD_COMPLETE;
            //压缩图片上传
            try {
                // Luban gets a fresh one-element list holding only the current picture.
                resultListNew.clear();
                resultListNew.add(resultList.get(picNum));


                 // The first attempt compresses at quality 60. The fallback in the catch below and
                 // every later picture use 90.
                 Luban.with(getApplicationContext())
                        .loadMediaData(resultListNew)
                        .ignoreBy(100)//不压缩的阈值，单位为K
                        .isCamera(false)//是否使用相机功能,压缩后删除原文件
                        .setCompressQuality(60)//设置压缩参数
                        .setTargetDir("")
                        .setFocusAlpha(false)
                        .setNewCompressFileName("")
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                Log.e("图片压缩", "start");
                                // This start callback is the only place that calls
                                // HomeFragment.instance.upDate, so that call is made only for the
                                // first picture of a run on this path.
                                HomeFragment.instance.upDate();
                            }

                            @Override
                            public void onSuccess(List<LocalMedia> numberList) {
                                Log.e("图片压缩", "onSuccess");
                                // Luban's list replaces the input, and its element 0 carries the
                                // compressed path.
                                resultListNew = numberList;

                                // Picks the compressed path when it is set and non-empty, and the
                                // original path otherwise. Either one is turned into a filesystem
                                // path through getPath when it contains "content:". Example:
                                // compressPath "" and path "/sdcard/a.jpg" give mFile
                                // /sdcard/a.jpg.
                                if (resultListNew.get(0).getCompressPath() != null && !resultListNew.get(0).getCompressPath().equals("")) {
                                    if(resultListNew.get(0).getCompressPath().contains("content:")){
                                        mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getCompressPath())));
                                    }else{
                                        mFile = new File((resultListNew.get(0).getCompressPath()));
                                    }
                                } else {
                                    if(resultListNew.get(0).getPath().contains("content:")){
                                        mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getPath())));
                                    }else{
                                        mFile = new File(resultListNew.get(0).getPath());
                                    }
                                }
                                //取第一张图片，显示上传部分
                                HomeFragment.instance.Show("show", 0, resultList.size());

                                // Both flags must be true for onResponse to go on to the next
                                // picture.
                                isUpLoading = true;
                                canUpLoading = true;
                                // The counters restart, so picture 0 gets its full 10 attempts and
                                // the post gets its full budget.
                                picNum = 0;
                                tryPicTimes = 0;
                                tryTimes = 0;
                                Log.e("图片上传重试次数归零","  发布动态失败次数每次打开service时归零");
                                // Sends picture 0; its reply drives the rest of the run.
                                upload("http://platform.upload-host.example:8088/api/app/uploadFile", mFile);
                            }

                            // A failed compression still sends the picture: the same file choice
                            // falls back to the original path when no compressed path was set.
                            @Override
                            public void onError(Throwable e) {
                                Log.e("图片压缩", "onError " + " " + e);
                                if (resultListNew.get(0).getCompressPath() != null && !resultListNew.get(0).getCompressPath().equals("")) {
                                    if (resultListNew.get(0).getCompressPath().contains("content:")) {
                                        mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getCompressPath())));
                                    } else {
                                        mFile = new File((resultListNew.get(0).getCompressPath()));
                                    }
                                } else {
                                    if (resultListNew.get(0).getPath().contains("content:")) {
                                        mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getPath())));
                                    } else {
                                        mFile = new File(resultListNew.get(0).getPath());
                                    }
                                }
                                HomeFragment.instance.Show("show", 0, resultList.size());

                                // Unlike onSuccess, this path leaves tryTimes alone;
                                // onStartCommand has already set it to 0.
                                isUpLoading = true;
                                canUpLoading = true;
                                picNum = 0;
                                tryPicTimes = 0;
                                Log.e("图片上传重试次数归零"," 1111111");
                                upload("http://platform.upload-host.example:8088/api/app/uploadFile", mFile);
                            }
                        }).launch();


            } catch (Exception e) {
                // Any exception thrown while building or launching the first compression lands
                // here. The same picture is then tried again at quality 90, without the upDate
                // call.
                e.printStackTrace();
                resultListNew.clear();
                resultListNew.add(resultList.get(picNum));

                Luban.with(getApplicationContext())
                        .loadMediaData(resultListNew)
                        .ignoreBy(100)//不压缩的阈值，单位为K
                        .isCamera(false)//是否使用相机功能,压缩后删除原文件
                        .setCompressQuality(90)//设置压缩参数
                        .setTargetDir("")
                        .setFocusAlpha(false)
                        .setNewCompressFileName("")
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                Log.e("图片压缩", "start2");
                            }

                            @Override
                            public void onSuccess(List<LocalMedia> numberList) {
                                Log.e("图片压缩", "onSuccess2");
                                resultListNew = numberList;

                                if (resultListNew.get(0).getCompressPath() != null && !resultListNew.get(0).getCompressPath().equals("")) {
                                    if(resultListNew.get(0).getCompressPath().contains("content:")){
                                        mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getCompressPath())));
                                    }else{
                                        mFile = new File((resultListNew.get(0).getCompressPath()));
                                    }
                                } else {
                                    if(resultListNew.get(0).getPath().contains("content:")){
                                        mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getPath())));
                                    }else{
                                        mFile = new File(resultListNew.get(0).getPath());
                                    }
                                }
                                //取第一张图片，显示上传部分
                                HomeFragment.instance.Show("show", 0, resultList.size());

                                // Flags and counters are set as in the first attempt, except
                                // tryTimes, which onStartCommand has already reset.
                                isUpLoading = true;
                                canUpLoading = true;
                                picNum = 0;
                                tryPicTimes = 0;
                                upload("http://platform.upload-host.example:8088/api/app/uploadFile", mFile);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("图片压缩", "onError 2 " + e);
                                if (resultListNew.get(0).getCompressPath() != null && !resultListNew.get(0).getCompressPath().equals("")) {
                                    if (resultListNew.get(0).getCompressPath().contains("content:")) {
                                        mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getCompressPath())));
                                    } else {
                                        mFile = new File((resultListNew.get(0).getCompressPath()));
                                    }
                                } else {
                                    if (resultListNew.get(0).getPath().contains("content:")) {
                                        mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getPath())));
                                    } else {
                                        mFile = new File(resultListNew.get(0).getPath());
                                    }
                                }
                                HomeFragment.instance.Show("show", 0, resultList.size());

                                isUpLoading = true;
                                canUpLoading = true;
                                picNum = 0;
                                tryPicTimes = 0;
                                upload("http://platform.upload-host.example:8088/api/app/uploadFile", mFile);
                            }
                        }).launch();
            }

        }
    }


    public static String getPath(final Context context, final Uri uri) {

        if ("content".equalsIgnoreCase(uri.getScheme())) {

            // Only the DATA column is requested and no selection is passed, so the Uri alone picks
            // the row.
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                // getColumnIndexOrThrow throws when the provider has no DATA column, and the catch
                // below then yields null. A null cursor also ends up in that catch.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // An empty cursor skips the return and falls through to null.
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                // Eat it
            } finally {
                // The cursor is closed on every path, including the early return of a found path.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }


    /**
     * Controls the run from outside. "yes" resumes a paused run by recompressing and re-sending
     * picture picNum; while canUpLoading is set it does nothing. "no" pauses by clearing
     * canUpLoading, so upload replies and failures are ignored. "stop" clears the run state and
     * stops the service. Any other value does nothing. The argument must not be null, because
     * equals is called on it.
     */
    public void Stop(String which) {
        if (which.equals("yes")) {
            // Unpaused, picture picNum is still being sent, and a second send would post it twice.
            if (canUpLoading) {
                return;
            }
            // Set before compression starts, so a second "yes" that arrives while this picture
            // compresses returns at the guard above.
            canUpLoading = true;
            Log.e("上传中picnum1===", picNum + "  resultList=" + resultList.size());

                // Picture picNum is sent from scratch, and tryPicTimes keeps the count it had
                // before the pause.
                resultListNew.clear();
                resultListNew.add(resultList.get(picNum));

                Luban.with(getApplicationContext())
                        .loadMediaData(resultListNew)
                        .ignoreBy(100)//不压缩的阈值，单位为K
                        .isCamera(false)//是否使用相机功能,压缩后删除原文件
                        .setCompressQuality(90)//设置压缩参数
                        .setTargetDir("")
                        .setFocusAlpha(false)
                        .setNewCompressFileName("")
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                Log.e("图片压缩", "start3");
                            }

                            @Override
                            public void onSuccess(List<LocalMedia> numberList) {
                                Log.e("图片压缩", "onSuccess3");
                                resultListNew = numberList;

                                if (resultListNew.get(0).getCompressPath() != null && !resultListNew.get(0).getCompressPath().equals("")) {
                                    if (resultListNew.get(0).getCompressPath().contains("content:")) {
                                        mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getCompressPath())));
                                    } else {
                                        mFile = new File((resultListNew.get(0).getCompressPath()));
                                    }
                                } else {
                                    if (resultListNew.get(0).getPath().contains("content:")) {
                                        mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getPath())));
                                    } else {
                                        mFile = new File(resultListNew.get(0).getPath());
                                    }
                                }

                                // The success path sends without calling Show; the error path
                                // below calls Show first.
                                isUpLoading = true;
                                canUpLoading = true;
                                upload("http://platform.upload-host.example:8088/api/app/uploadFile", mFile);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("图片压缩", "onError 3 " + e);
                                if (resultListNew.get(0).getCompressPath() != null && !resultListNew.get(0).getCompressPath().equals("")) {
                                    if (resultListNew.get(0).getCompressPath().contains("content:")) {
                                        mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getCompressPath())));
                                    } else {
                                        mFile = new File((resultListNew.get(0).getCompressPath()));
                                    }
                                } else {
                                    if (resultListNew.get(0).getPath().contains("content:")) {
                                        mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getPath())));
                                    } else {
                                        mFile = new File(resultListNew.get(0).getPath());
                                    }
                                }
                                HomeFragment.instance.Show("show",0,resultList.size());

                                isUpLoading = true;
                                canUpLoading = true;
                                upload("http://platform.upload-host.example:8088/api/app/uploadFile", mFile);
                            }
                        }).launch();
        } else if (which.equals("no")) {
            canUpLoading = false;
        } else if(which.equals("stop")){
            // Clearing canUpLoading first makes any upload reply still in flight return before it
            // touches the fields reset below.
            canUpLoading = false;
            // Run data goes back to its start values; onStartCommand sets it again for the next
            // run.
            picNum = 0;
            themeID="";
            themeName="";
            resultList.clear();
            publishtime = "";
            outTime = "0";
            filesID="";
            childrenIDs ="";
            unSee="";
            // stopService ends the started service through the system, and onDestroy is then
            // called directly, so its logging and super run at once.
            stopService(updateIntent);
            this.onDestroy();
        }
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * service, which is the main thread. postRelease sends UPLOAD_COMPLETE here from the HTTP
     * callback, and the report then runs on that thread.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPLOAD_COMPLETE) {
                // needUpLoadNum below allPicNum means at least one picture was skipped, and then
                // ShowCant gets "2"; otherwise Show gets "gone". Example: 3 pictures with one
                // rejected leave needUpLoadNum at 2, so 2 < 3 picks ShowCant.
                if(needUpLoadNum < allPicNum){                    HomeFragment.instance.ShowCant("2");
                    stopService(updateIntent);
                }else{
                    HomeFragment.instance.Show("gone",0,0);
                    stopService(updateIntent);
                }
            }
            // stopService runs for any message, not only UPLOAD_COMPLETE.
            stopService(updateIntent);
        }
    };

    /**
     * One client is shared by every upload, so OkHttp reuses its connection pool and threads
     * across pictures and runs.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Sends the file for picture picNum, or skips that picture when its attempts are used up. The
     * send is enqueued and returns at once. onResponse or onFailure then runs on an OkHttp thread
     * and takes the next step: another compression and upload call, postRelease, or stopService.
     */
    private void upload(String url, File file) {
        // Upload attempts are capped at 10. tryPicTimes is raised on a network failure
        // (retryWithCompress) and on an unexpected server code. It is reset to 0 when a picture is
        // sent, when the cap is hit and at the start of a run. At the cap, the picture is skipped
        // instead of sent.
        if (tryPicTimes < 10) {
            // The part is labelled image/png whatever the file's format, and the two extra form
            // fields are fixed at needadjust 0 and uploadsource 1.
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), fileBody)
                    .addFormDataPart("needadjust", "0")
                    .addFormDataPart("uploadsource", "1")
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("======", String.valueOf(e));
                    // While paused or stopped, the failure is dropped as a reply is: Stop("yes")
                    // re-sends picture picNum, and Stop("stop") has emptied resultList.
                    if (!canUpLoading) {
                        return;
                    }
                    // A network failure is retried through retryWithCompress, which recompresses
                    // the same picture and counts the attempt.
                    retryWithCompress();

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A body that is not JSON makes the constructor below throw. The catch at the
                    // end then re-sends the same picture without raising tryPicTimes.
                    final String responseText = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(responseText);
                        Log.e("上传图片===", responseText);

                        // optString gives "" for a missing key, so a reply without msg counts as
                        // not accepted and goes on to the code checks.
                        String code = jsonObject.optString("code");
                        String msg = jsonObject.optString("msg");
                        jsonObject.optString("url");
                        String fileid = jsonObject.optString("fileid");
                        // Parsing runs before this check, so a file id received while paused is
                        // dropped. After Stop("yes") the same picture is sent again and its new id
                        // is recorded.
                        if (!canUpLoading) {
                            return;
                        }
                        // Acceptance is read from msg; code is only checked when msg is not
                        // success.
                        if (msg.equals("success")) {
                            // The next picture gets its own 10 attempts.
                            tryPicTimes = 0;
                            // The first id starts the list without a leading comma.
                            if (filesID.equals("")) {
                                filesID = fileid;
                                // When this guard fails, the id is still appended to filesID but
                                // no segment is added to childrenIDs, and postRelease then leaves
                                // that id out of the collect list.
                                if (picNum < resultList.size()) {
                                    // The "00000" placeholder keeps every segment non-empty, so
                                    // split("_") in postRelease yields one segment per file id.
                                    // String.split drops trailing empty strings, which would
                                    // otherwise shift the two lists out of step.
                                    if (resultList.get(picNum).getCutPath() != null && !resultList.get(picNum).getCutPath().equals(""))
                                        childrenIDs = resultList.get(picNum).getCutPath();
                                    else
                                        childrenIDs = "00000";
                                }
                            } else {
                                // Later ids are appended after a comma, and their children
                                // segments after an underscore.
                                filesID = filesID + "," + fileid;
                                if (picNum < resultList.size()) {
                                    if (resultList.get(picNum).getCutPath() != null && !resultList.get(picNum).getCutPath().equals(""))
                                        childrenIDs = childrenIDs + "_" + resultList.get(picNum).getCutPath();
                                    else
                                        childrenIDs = childrenIDs + "_00000";
                                }
                            }

                            // The equals("") check matters because "".split(",") returns one empty
                            // element, so an empty filesID would otherwise count as 1. Example:
                            // "a,b" counts 2.
                            String[] uploadID = filesID.split(",");
                            int uploadedNum = 0;
                            if (!filesID.equals("")) {
                                uploadedNum = uploadID.length;
                            }
                            // On the normal path this test says whether another picture remains.
                            // After picture picNum is handled, uploadedNum plus the skipped
                            // pictures equals picNum + 1, and needUpLoadNum equals allPicNum minus
                            // the skipped ones. So uploadedNum < needUpLoadNum holds exactly when
                            // picNum + 1 < allPicNum, which keeps resultList.get(picNum) in range
                            // after the increment below. Example: with 3 pictures and the second
                            // rejected with code 1027, needUpLoadNum drops to 2. Once the third
                            // succeeds uploadedNum is 2, so the loop ends and the release is
                            // posted.
                            if (uploadedNum < needUpLoadNum) {
                                // 更新当前进度
                                HomeFragment.instance.upDateProgress(picNum + 1, resultList.size(), themeName, mTitle);

                                // 继续上传
                                if (isUpLoading && canUpLoading) {
                                    // Reached only while isUpLoading and canUpLoading are both
                                    // true. Otherwise the chain stops after the progress update,
                                    // and no further send is made for this run.
                                    Log.e("上传中图片没传完picnum===", picNum + "  resultList=" + resultList.size());
                                    // picNum moves on before the lookup, and the test above keeps
                                    // it within resultList.
                                    picNum = picNum + 1;
                                        resultListNew.clear();
                                        resultListNew.add(resultList.get(picNum));
                                        // The next picture is compressed at quality 90. Both
                                        // callbacks send it, with tryPicTimes already back at 0
                                        // from the accepted reply.
                                        Luban.with(getApplicationContext())
                                                .loadMediaData(resultListNew)
                                                .ignoreBy(100)//不压缩的阈值，单位为K
                                                .isCamera(false)//是否使用相机功能,压缩后删除原文件
                                                .setCompressQuality(90)//设置压缩参数
                                                .setTargetDir("")
                                                .setFocusAlpha(false)
                                                .setNewCompressFileName("")
                                                .setCompressListener(new OnCompressListener() {
                                                    @Override
                                                    public void onStart() {
                                                        Log.e("图片压缩", "start4");
                                                    }

                                                    @Override
                                                    public void onSuccess(List<LocalMedia> numberList) {
                                                        Log.e("图片压缩", "onSuccess4");
                                                        resultListNew = numberList;

                                                        // The same file choice as before: the compressed
                                                        // path if present, the original otherwise, with
                                                        // content Uris resolved by getPath.
                                                        if (resultListNew.get(0).getCompressPath() != null && !resultListNew.get(0).getCompressPath().equals("")) {
                                                            if (resultListNew.get(0).getCompressPath().contains("content:")) {
                                                                mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getCompressPath())));
                                                            } else {
                                                                mFile = new File((resultListNew.get(0).getCompressPath()));
                                                            }
                                                        } else {
                                                            if (resultListNew.get(0).getPath().contains("content:")) {
                                                                mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getPath())));
                                                            } else {
                                                                mFile = new File(resultListNew.get(0).getPath());
                                                            }
                                                        }

                                                        // This send is for the new picNum, so its reply
                                                        // continues the chain from there.
                                                        upload("http://platform.upload-host.example:8088/api/app/uploadFile", mFile);
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        Log.e("图片压缩", "onError 4 " + e);
                                                        if (resultListNew.get(0).getCompressPath() != null && !resultListNew.get(0).getCompressPath().equals("")) {
                                                            if (resultListNew.get(0).getCompressPath().contains("content:")) {
                                                                mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getCompressPath())));
                                                            } else {
                                                                mFile = new File((resultListNew.get(0).getCompressPath()));
                                                            }
                                                        } else {
                                                            if (resultListNew.get(0).getPath().contains("content:")) {
                                                                mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getPath())));
                                                            } else {
                                                                mFile = new File(resultListNew.get(0).getPath());
                                                            }
                                                        }

                                                        // Even when compression fails, the next picture is
                                                        // still sent, from its original path when no
                                                        // compressed path was set.
                                                        upload("http://platform.upload-host.example:8088/api/app/uploadFile", mFile);
                                                    }
                                                }).launch();
                                }

                            } else {
                                // Reached when no picture remains. While paused, the run ends here
                                // with stopService instead of a post.
                                if (canUpLoading) {//不提示
                                    tryTimes++;
                                    // All pictures are handled. tryTimes is raised before the
                                    // post, so a run that started from 0 reaches postRelease with
                                    // 1 and passes its limit.
                                    postRelease();
                                } else {
                                    stopService(updateIntent);
                                }

                            }

                        } else {
                            if (code.equals("1027")) {
                                // Code 1027 drops this picture from the set to upload. No file id
                                // is recorded and needUpLoadNum shrinks by one, so the same
                                // uploadedNum < needUpLoadNum test then decides whether another
                                // picture remains.
                                needUpLoadNum--;
                                // The count of ids is taken as on the success path; this reply
                                // leaves filesID unchanged.
                                String[] uploadID = filesID.split(",");
                                int uploadedNum = 0;
                                if (!filesID.equals("")) {
                                    uploadedNum = uploadID.length;
                                }
                                if (uploadedNum < needUpLoadNum) {
                                    // The next picture is sent. tryPicTimes is not reset on this
                                    // path, so that picture starts with the count left by the
                                    // dropped one.
                                    picNum = picNum + 1;
                                        resultListNew.clear();
                                        resultListNew.add(resultList.get(picNum));
                                        Luban.with(getApplicationContext())
                                                .loadMediaData(resultListNew)
                                                .ignoreBy(100)//不压缩的阈值，单位为K
                                                .isCamera(false)//是否使用相机功能,压缩后删除原文件
                                                .setCompressQuality(90)//设置压缩参数
                                                .setTargetDir("")
                                                .setFocusAlpha(false)
                                                .setNewCompressFileName("")
                                                .setCompressListener(new OnCompressListener() {
                                                    @Override
                                                    public void onStart() {
                                                        Log.e("图片压缩", "start4");
                                                    }

                                                    @Override
                                                    public void onSuccess(List<LocalMedia> numberList) {
                                                        Log.e("图片压缩", "onSuccess4");
                                                        resultListNew = numberList;

                                                        if (resultListNew.get(0).getCompressPath() != null && !resultListNew.get(0).getCompressPath().equals("")) {
                                                            if (resultListNew.get(0).getCompressPath().contains("content:")) {
                                                                mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getCompressPath())));
                                                            } else {
                                                                mFile = new File((resultListNew.get(0).getCompressPath()));
                                                            }
                                                        } else {
                                                            if (resultListNew.get(0).getPath().contains("content:")) {
                                                                mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getPath())));
                                                            } else {
                                                                mFile = new File(resultListNew.get(0).getPath());
                                                            }
                                                        }

                                                        upload("http://platform.upload-host.example:8088/api/app/uploadFile", mFile);
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        Log.e("图片压缩", "onError 4 " + e);
                                                        if (resultListNew.get(0).getCompressPath() != null && !resultListNew.get(0).getCompressPath().equals("")) {
                                                            if (resultListNew.get(0).getCompressPath().contains("content:")) {
                                                                mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getCompressPath())));
                                                            } else {
                                                                mFile = new File((resultListNew.get(0).getCompressPath()));
                                                            }
                                                        } else {
                                                            if (resultListNew.get(0).getPath().contains("content:")) {
                                                                mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getPath())));
                                                            } else {
                                                                mFile = new File(resultListNew.get(0).getPath());
                                                            }
                                                        }

                                                        upload("http://platform.upload-host.example:8088/api/app/uploadFile", mFile);
                                                    }
                                                }).launch();
                                } else {
                                    // needUpLoadNum at or below 0 means every picture was dropped,
                                    // so nothing is posted and ShowCant gets "1". Example: 2
                                    // pictures both answered with 1027 leave needUpLoadNum at 0.
                                    if (needUpLoadNum <= 0) {
                                        HomeFragment.instance.ShowCant("1");
                                        stopService(updateIntent);
                                    } else {
                                        // Otherwise the kept pictures are posted, with tryTimes
                                        // raised first, as at every call of postRelease.
                                        tryTimes++;
                                        postRelease();
                                    }

                                }
                            } else if (code.equals("1029")) {
                                // Code 1029 takes the same steps as code 1027: the picture is
                                // dropped, and the chain moves on or ends.
                                needUpLoadNum--;
                                String[] uploadID = filesID.split(",");
                                int uploadedNum = 0;
                                if (!filesID.equals("")) {
                                    uploadedNum = uploadID.length;
                                }
                                if (uploadedNum < needUpLoadNum) {
                                    picNum = picNum + 1;
                                        resultListNew.clear();
                                        resultListNew.add(resultList.get(picNum));
                                        Luban.with(getApplicationContext())
                                                .loadMediaData(resultListNew)
                                                .ignoreBy(100)//不压缩的阈值，单位为K
                                                .isCamera(false)//是否使用相机功能,压缩后删除原文件
                                                .setCompressQuality(90)//设置压缩参数
                                                .setTargetDir("")
                                                .setFocusAlpha(false)
                                                .setNewCompressFileName("")
                                                .setCompressListener(new OnCompressListener() {
                                                    @Override
                                                    public void onStart() {
                                                        Log.e("图片压缩", "start4");
                                                    }

                                                    @Override
                                                    public void onSuccess(List<LocalMedia> numberList) {
                                                        Log.e("图片压缩", "onSuccess4");
                                                        resultListNew = numberList;

                                                        if (resultListNew.get(0).getCompressPath() != null && !resultListNew.get(0).getCompressPath().equals("")) {
                                                            if (resultListNew.get(0).getCompressPath().contains("content:")) {
                                                                mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getCompressPath())));
                                                            } else {
                                                                mFile = new File((resultListNew.get(0).getCompressPath()));
                                                            }
                                                        } else {
                                                            if (resultListNew.get(0).getPath().contains("content:")) {
                                                                mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getPath())));
                                                            } else {
                                                                mFile = new File(resultListNew.get(0).getPath());
                                                            }
                                                        }

                                                        upload("http://platform.upload-host.example:8088/api/app/uploadFile", mFile);
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        Log.e("图片压缩", "onError 4 " + e);
                                                        if (resultListNew.get(0).getCompressPath() != null && !resultListNew.get(0).getCompressPath().equals("")) {
                                                            if (resultListNew.get(0).getCompressPath().contains("content:")) {
                                                                mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getCompressPath())));
                                                            } else {
                                                                mFile = new File((resultListNew.get(0).getCompressPath()));
                                                            }
                                                        } else {
                                                            if (resultListNew.get(0).getPath().contains("content:")) {
                                                                mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getPath())));
                                                            } else {
                                                                mFile = new File(resultListNew.get(0).getPath());
                                                            }
                                                        }

                                                        upload("http://platform.upload-host.example:8088/api/app/uploadFile", mFile);
                                                    }
                                                }).launch();
                                } else {
                                    if (needUpLoadNum <= 0) {
                                        HomeFragment.instance.ShowCant("1");
                                        stopService(updateIntent);
                                    } else {
                                        tryTimes++;
                                        postRelease();
                                    }

                                }
                            } else {
                                // Any other code counts one attempt and sends the same picture
                                // again; upload skips it once the count reaches 10.
                                tryPicTimes++;
                                resultListNew.clear();
                                resultListNew.add(resultList.get(picNum));

                                Luban.with(getApplicationContext())
                                        .loadMediaData(resultListNew)
                                        .ignoreBy(100)//不压缩的阈值，单位为K
                                        .isCamera(false)//是否使用相机功能,压缩后删除原文件
                                        .setCompressQuality(90)//设置压缩参数
                                        .setTargetDir("")
                                        .setFocusAlpha(false)
                                        .setNewCompressFileName("")
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {
                                                Log.e("图片压缩", "start5");
                                            }

                                            @Override
                                            public void onSuccess(List<LocalMedia> numberList) {
                                                Log.e("图片压缩", "onSuccess5");
                                                resultListNew = numberList;

                                                if (resultListNew.get(0).getCompressPath() != null && !resultListNew.get(0).getCompressPath().equals("")) {
                                                    if (resultListNew.get(0).getCompressPath().contains("content:")) {
                                                        mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getCompressPath())));
                                                    } else {
                                                        mFile = new File((resultListNew.get(0).getCompressPath()));
                                                    }
                                                } else {
                                                    if (resultListNew.get(0).getPath().contains("content:")) {
                                                        mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getPath())));
                                                    } else {
                                                        mFile = new File(resultListNew.get(0).getPath());
                                                    }
                                                }

                                                upload("http://platform.upload-host.example:8088/api/app/uploadFile", mFile);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                Log.e("图片压缩", "onError 5 " + e);
                                                if (resultListNew.get(0).getCompressPath() != null && !resultListNew.get(0).getCompressPath().equals("")) {
                                                    if (resultListNew.get(0).getCompressPath().contains("content:")) {
                                                        mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getCompressPath())));
                                                    } else {
                                                        mFile = new File((resultListNew.get(0).getCompressPath()));
                                                    }
                                                } else {
                                                    if (resultListNew.get(0).getPath().contains("content:")) {
                                                        mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getPath())));
                                                    } else {
                                                        mFile = new File(resultListNew.get(0).getPath());
                                                    }
                                                }

                                                upload("http://platform.upload-host.example:8088/api/app/uploadFile", mFile);
                                            }
                                        }).launch();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // resultListNew is rebuilt from picNum, which still points at the picture
                        // just sent.
                        resultListNew.clear();
                        resultListNew.add(resultList.get(picNum));

                        Luban.with(getApplicationContext())
                                .loadMediaData(resultListNew)
                                .ignoreBy(100)//不压缩的阈值，单位为K
                                .isCamera(false)//是否使用相机功能,压缩后删除原文件
                                .setCompressQuality(90)//设置压缩参数
                                .setTargetDir("")
                                .setFocusAlpha(false)
                                .setNewCompressFileName("")
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                        Log.e("图片压缩", "start6");
                                    }

                                    @Override
                                    public void onSuccess(List<LocalMedia> numberList) {
                                        Log.e("图片压缩", "onSuccess6");
                                        resultListNew = numberList;

                                        if (resultListNew.get(0).getCompressPath() != null && !resultListNew.get(0).getCompressPath().equals("")) {
                                            if (resultListNew.get(0).getCompressPath().contains("content:")) {
                                                mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getCompressPath())));
                                            } else {
                                                mFile = new File((resultListNew.get(0).getCompressPath()));
                                            }
                                        } else {
                                            if (resultListNew.get(0).getPath().contains("content:")) {
                                                mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getPath())));
                                            } else {
                                                mFile = new File(resultListNew.get(0).getPath());
                                            }
                                        }

                                        upload("http://platform.upload-host.example:8088/api/app/uploadFile", mFile);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.e("图片压缩", "onError 6 " + e);
                                        if (resultListNew.get(0).getCompressPath() != null && !resultListNew.get(0).getCompressPath().equals("")) {
                                            if (resultListNew.get(0).getCompressPath().contains("content:")) {
                                                mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getCompressPath())));
                                            } else {
                                                mFile = new File((resultListNew.get(0).getCompressPath()));
                                            }
                                        } else {
                                            if (resultListNew.get(0).getPath().contains("content:")) {
                                                mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getPath())));
                                            } else {
                                                mFile = new File(resultListNew.get(0).getPath());
                                            }
                                        }

                                        upload("http://platform.upload-host.example:8088/api/app/uploadFile", mFile);
                                    }
                                }).launch();
                    }

                }
            });
        } else {
            // Retries for this picture are used up: skip it
            tryPicTimes = 0;
            // Dropping the picture lowers the number of pictures still expected, as codes 1027 and
            // 1029 do.
            needUpLoadNum--;
            String[] uploadID = filesID.split(",");
            int uploadedNum = 0;
            if (!filesID.equals("")) {
                uploadedNum = uploadID.length;
            }
            // This test is the inverse of the one in onResponse: uploadedNum at or above
            // needUpLoadNum means no picture remains. Example: with 2 pictures, the first accepted
            // and the second out of attempts, needUpLoadNum is 1 and uploadedNum is 1, so the
            // release is posted.
            if (uploadedNum >= needUpLoadNum) {
                // Ends as in the reply handler when every picture was dropped.
                if (needUpLoadNum <= 0) {
                    HomeFragment.instance.ShowCant("1");
                    stopService(updateIntent);
                } else {
                    tryTimes++;
                    postRelease();
                }
            } else {
                // Moves to the next picture. This runs inside the callback that called upload,
                // with tryPicTimes already back at 0.
                picNum = picNum + 1;
                resultListNew.clear();
                resultListNew.add(resultList.get(picNum));
                Luban.with(getApplicationContext())
                        .loadMediaData(resultListNew)
                        .ignoreBy(100)//不压缩的阈值，单位为K
                        .isCamera(false)//是否使用相机功能,压缩后删除原文件
                        .setCompressQuality(90)//设置压缩参数
                        .setTargetDir("")
                        .setFocusAlpha(false)
                        .setNewCompressFileName("")
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                Log.e("图片压缩", "start4");
                            }

                            @Override
                            public void onSuccess(List<LocalMedia> numberList) {
                                Log.e("图片压缩", "onSuccess4");
                                resultListNew = numberList;

                                if (resultListNew.get(0).getCompressPath() != null && !resultListNew.get(0).getCompressPath().equals("")) {
                                    if (resultListNew.get(0).getCompressPath().contains("content:")) {
                                        mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getCompressPath())));
                                    } else {
                                        mFile = new File((resultListNew.get(0).getCompressPath()));
                                    }
                                } else {
                                    if (resultListNew.get(0).getPath().contains("content:")) {
                                        mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getPath())));
                                    } else {
                                        mFile = new File(resultListNew.get(0).getPath());
                                    }
                                }

                                upload("http://platform.upload-host.example:8088/api/app/uploadFile", mFile);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("图片压缩", "onError 4 " + e);
                                if (resultListNew.get(0).getCompressPath() != null && !resultListNew.get(0).getCompressPath().equals("")) {
                                    if (resultListNew.get(0).getCompressPath().contains("content:")) {
                                        mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getCompressPath())));
                                    } else {
                                        mFile = new File((resultListNew.get(0).getCompressPath()));
                                    }
                                } else {
                                    if (resultListNew.get(0).getPath().contains("content:")) {
                                        mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getPath())));
                                    } else {
                                        mFile = new File(resultListNew.get(0).getPath());
                                    }
                                }

                                upload("http://platform.upload-host.example:8088/api/app/uploadFile", mFile);
                            }
                        }).launch();
            }
        }
    }

    /**
     * Counts one failed attempt, recompresses picture picNum at quality 90 and sends it again. The
     * count is raised before the send, and upload checks it on entry. Example: the first send runs
     * with tryPicTimes 0 and each failure adds 1. After the tenth failure, the value 10 makes
     * upload skip the picture, so this path sends a picture at most 10 times.
     */
    private void retryWithCompress(){
        tryPicTimes++;
        resultListNew.clear();
        resultListNew.add(resultList.get(picNum));

        Luban.with(getApplicationContext())
                .loadMediaData(resultListNew)
                .ignoreBy(100)//不压缩的阈值，单位为K
                .isCamera(false)//是否使用相机功能,压缩后删除原文件
                .setCompressQuality(90)//设置压缩参数
                .setTargetDir("")
                .setFocusAlpha(false)
                .setNewCompressFileName("")
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("图片压缩", "start7");
                    }

                    @Override
                    public void onSuccess(List<LocalMedia> numberList) {
                        Log.e("图片压缩", "onSuccess7");
                        resultListNew = numberList;

                        if (resultListNew.get(0).getCompressPath() != null && !resultListNew.get(0).getCompressPath().equals("")) {
                            if (resultListNew.get(0).getCompressPath().contains("content:")) {
                                mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getCompressPath())));
                            } else {
                                mFile = new File((resultListNew.get(0).getCompressPath()));
                            }
                        } else {
                            if (resultListNew.get(0).getPath().contains("content:")) {
                                mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getPath())));
                            } else {
                                mFile = new File(resultListNew.get(0).getPath());
                            }
                        }

                        upload("http://platform.upload-host.example:8088/api/app/uploadFile", mFile);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("图片压缩", "onError 7 " + e);
                        if (resultListNew.get(0).getCompressPath() != null && !resultListNew.get(0).getCompressPath().equals("")) {
                            if (resultListNew.get(0).getCompressPath().contains("content:")) {
                                mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getCompressPath())));
                            } else {
                                mFile = new File((resultListNew.get(0).getCompressPath()));
                            }
                        } else {
                            if (resultListNew.get(0).getPath().contains("content:")) {
                                mFile = new File(getPath(getApplicationContext(), Uri.parse(resultListNew.get(0).getPath())));
                            } else {
                                mFile = new File(resultListNew.get(0).getPath());
                            }
                        }

                        upload("http://platform.upload-host.example:8088/api/app/uploadFile", mFile);
                    }
                }).launch();

    }

    /**
     * Posts the release with all collected file ids and their children ids to addReplay. It runs
     * once all pictures are handled and, after a failure, retries itself once a second later.
     */
    private  void postRelease(){
        // Without any file id, nothing is posted and ShowCant gets "tryFail".
        if(filesID.equals("")){
            HomeFragment.instance.ShowCant("tryFail");
        }else {
            // The post is allowed only while tryTimes is at most 2. Every caller raises tryTimes
            // before calling. So when tryTimes starts from 0, the first post runs at 1, the retry
            // scheduled after a failure posts at 2, and a second failure ends with "tryFail".
            if (tryTimes <= 2) {
                // Split again here so that each id gets its own CollectInfo below.
                String[] uploadID = filesID.split(",");
                // The fields come from this run's intent extras and from LocalData; type,
                // voicefileid and openflag are fixed values.
                Map<String, Object> map = new HashMap<>();
                map.put("userid", USERID);
                map.put("classid", CLASSID);
                map.put("type", "1");
                map.put("themeid", themeID);
                map.put("publishtime", publishtime);
                // Both branches send unSee's value, so an empty unSee is posted as an empty
                // string.
                if (unSee.equals("")) {
                    map.put("unsee", "");
                } else {
                    map.put("unsee", unSee);
                }
                map.put("remindtime", outTime);
                map.put("fileids", filesID);
                map.put("title", mTitle);
                map.put("content", mContent);
                map.put("voicefileid", "");
                map.put("openflag", "1");
                if(exampleid != null && !exampleid.isEmpty()){
                    map.put("exampleid", exampleid);
                }
                // Pairs the i-th file id with the i-th children segment and turns the "00000"
                // placeholder back into an empty childrenids. Example: filesID "f1,f2" with
                // childrenIDs "c1_00000" gives f1 with c1 and f2 with an empty value.
                List<CollectInfo> list = new ArrayList<>();

                String[] cID = childrenIDs.split("_");
                for (int i = 0; i < uploadID.length; i++) {
                    CollectInfo collectInfo = new CollectInfo();
                    collectInfo.setFileid(uploadID[i]);
                    // An id with no matching segment is left out of this list but still appears in
                    // fileids.
                    if (i < cID.length) {
                        if (cID[i].equals("00000")) {
                            collectInfo.setChildrenids("");
                        } else {
                            collectInfo.setChildrenids(cID[i]);
                        }
                        list.add(collectInfo);
                    }
                }

                // The list becomes a JSON string and then a JSONArray, so the map carries a parsed
                // array rather than text.
                String json = JSONUtils.toJson(list, 0);

                try {
                    // If that parse fails, the catch at the end only prints the trace, and nothing
                    // is posted or retried.
                    map.put("collect2childrenidlist", new JSONArray(json));
                        // The reply arrives in the handler callbacks, and only a success reply
                        // ends the run through updateHandler.
                        HttpClient.post(getApplicationContext(), "http://platform.upload-host.example:8088/api/app/addReplay", map, new HttpResponseHandler() {
                            @Override
                            public void onSuccess(String content) {
                                super.onSuccess(content);
                                // An empty reply body ends this attempt with no retry and no
                                // message.
                                if (!TextUtils.isEmpty(content)) {
                                    try {
                                        JSONObject object = new JSONObject(content);
                                        // getString throws when msg is missing, and the catch
                                        // below prints the trace without retrying.
                                        if (object.getString("msg").equals("success")) {
                                            // picNum and filesID go back to their start values,
                                            // and need_refesh "yes" is stored in LocalData before
                                            // UPLOAD_COMPLETE goes to updateHandler.
                                            picNum = 0;
                                            filesID = "";
                                            new LocalData().SaveData(getApplicationContext(), "need_refesh", "yes");
                                            Message message = updateHandler.obtainMessage();
                                            message.what = UPLOAD_COMPLETE;
                                            updateHandler.sendMessage(message);
                                        } else {
                                            // Any reply other than success is retried after 1000
                                            // ms. The raised tryTimes is checked again at the top
                                            // of postRelease.
                                            new Timer().schedule(new TimerTask() {
                                                // The retry runs on the Timer's own thread, not on
                                                // the thread that delivered the reply.
                                                @Override
                                                public void run() {
                                                    tryTimes++;
                                                    postRelease();
                                                }
                                            }, 1000);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Request request, IOException exception) {
                                super.onFailure(request, exception);
                                // A failure of the request itself takes the same delayed retry
                                // path as a reply whose msg is not success.
                                new Timer().schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        tryTimes++;
                                        postRelease();
                                    }
                                }, 1000);

                            }
                        });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Over the limit, the run ends: ShowCant gets "tryFail" and the service stops.
                HomeFragment.instance.ShowCant("tryFail");
                stopService(updateIntent);
            }
        }
    }


}
