/*
 * Tests the whole release path. publish goes from the home to the list and to
 * ReleaseSchoolActivity, answers its picture and child pickers as those screens would, confirms,
 * and starts ReleaseService from the Intent left behind. The tests follow the upload through the
 * panel text, HomeFragment's status, need_refesh and the server's replayPosts count, and then
 * check the refreshed list's first row. NOT_AN_IMAGE makes the server refuse a picture, and
 * MediaStore Uris send a picture down the path Luban can't compress.
 */
package com.example.zhibaoteacher;

import static com.example.zhibaoteacher.SchoolTimeTest.openList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhibaoteacher.activity.ReleaseSchoolActivity;
import com.example.zhibaoteacher.activity.SchoolTimeActivity;
import com.example.zhibaoteacher.fragment.HomeFragment;
import com.example.zhibaoteacher.info.AtSchoolInfo;
import com.example.zhibaoteacher.service.ReleaseService;
import com.example.zhibaoteacher.util.LocalData;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Publishing a release from the list through ReleaseSchoolActivity and
 * ReleaseService, with the home panel showing the upload, and the service's rules.
 */
public class ReleaseTest extends AppTest {
    /**
     * Bytes the tests use as a picture the server accepts; NOT_AN_IMAGE is the one it refuses.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mP4v8ABAASBAeBM58I3AAAAAElFTkSuQmCC");
    private static final byte[] NOT_AN_IMAGE = "not an image".getBytes();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by publish or pauseContinueAndCancel and refreshed by refreshedList.
     */
    private SchoolTimeActivity list;
    /**
     * The Intent publish captured, kept so a test can start the same service again with a changed
     * LIST.
     */
    private Intent serviceIntent;

    /**
     * Home, list, tvRelease, then ReleaseSchoolActivity with these pictures (children 7 and 8 in
     * them) publishes; returns the started ReleaseService.
     */
    private ReleaseService publish(byte[]... pictures) throws Exception {
        // SchoolTimeTest.openList gives the list screen, with the home behind it.
        list = openList();
        // A second of looper time before each click, so MyUtil and ButterKnife accept it.
        pause();
        list.findViewById(R.id.tvRelease).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The list starts ReleaseSchoolActivity with WHERE "RELEASE".
        assertEquals("RELEASE", intent.getStringExtra("WHERE"));
        ReleaseSchoolActivity release = Robolectric.buildActivity(ReleaseSchoolActivity.class, intent).setup().get();
        pause();
        // PictureSelector drops a gallery opened within 800 ms of real time after the last one.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        // Opens the gallery, whose started Intent is answered below.
        release.findViewById(R.id.tvPic).performClick();
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (int i = 0; i < pictures.length; i++) {
            // Luban leaves GIFs as they are, so the server sees these very bytes.
            File file = new File(app.getCacheDir(), "picture" + i + ".gif");
            Files.write(file.toPath(), pictures[i]);
            LocalMedia item = new LocalMedia();
            item.setPath(file.getAbsolutePath());
            item.setMimeType("image/gif");
            media.add(item);
        }
        // PictureSelector.putIntentResult packs the list the way the gallery's RESULT_OK answer
        // does.
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(media));
        pause();
        release.findViewById(R.id.tvChild).performClick();
        // Answers the child chooser with result code 111, the names and the ids "7,8".
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(), 111,
                new Intent().putExtra("NAMES", "李明,张小红").putExtra("IDS", "7,8"));
        pause();
        ((EditText) release.findViewById(R.id.etTitle)).setText("运动会");
        ((EditText) release.findViewById(R.id.etContent)).setText("跑步比赛");
        // 确定 is clicked twice with no pause between, and the null check below shows only one
        // ReleaseService start came out.
        release.findViewById(R.id.tvHeadRight).performClick();
        release.findViewById(R.id.tvHeadRight).performClick();
        assertTrue(release.isFinishing());
        serviceIntent = shadowOf(app).getNextStartedService();
        assertNull(shadowOf(app).getNextStartedService());
        // create and startCommand with startId 1 run the captured Intent the way the system would
        // start it.
        return Robolectric.buildService(ReleaseService.class, serviceIntent).create().startCommand(0, 1).get();
    }

    private static String panel() {
        // The home panel's current text, read through HomeFragment.instance.
        return ((TextView) HomeFragment.instance.getView().findViewById(R.id.tvUpload)).getText().toString();
    }

    private List<AtSchoolInfo> refreshedList() throws Exception {
        SmartRefreshLayout refreshLayout = list.findViewById(R.id.refreshLayout);
        ListView listView = list.findViewById(R.id.listView);
        // Waits out the debounce before refreshing, then idleFor lets the refresh layout's delayed
        // steps run on the looper before the rows are awaited.
        pause();
        refreshLayout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> listView.getCount() > 0);
        List<AtSchoolInfo> rows = new ArrayList<>();
        // Rows come back in list order, newest first as the tests expect.
        for (int i = 0; i < listView.getCount(); i++) {
            rows.add((AtSchoolInfo) listView.getItemAtPosition(i));
        }
        return rows;
    }

    /**
     * Publish, a second release refused and 继续 ignored while uploading, the panel, the new
     * first row.
     */
    @Test
    public void release() throws Exception {
        publish(PNG, PNG);
        assertEquals("运动会", serviceIntent.getStringExtra("TITLE"));
        assertEquals("跑步比赛", serviceIntent.getStringExtra("CONTENT"));
        assertEquals("0", serviceIntent.getStringExtra("remindtime"));
        // The LIST extra comes back as the list of LocalMedia the service gets.
        List<LocalMedia> sent = (List<LocalMedia>) serviceIntent.getSerializableExtra("LIST");
        assertEquals(2, sent.size());
        // The second picture carries the chosen children "7,8" in its cutPath.
        assertEquals("7,8", sent.get(1).getCutPath());

        View upload = HomeFragment.instance.getView().findViewById(R.id.llUpload);
        // Status "1" means the run is in progress; the next release click must be refused.
        waitFor(() -> HomeFragment.instance.getStatus().equals("1"));
        pause();
        list.findViewById(R.id.tvRelease).performClick();
        assertEquals("正在上传上一条动态，请稍后", ShadowToast.getTextOfLatestToast());
        // The refusal starts no screen.
        assertNull(shadowOf(list).getNextStartedActivity());
        // 继续 while the upload runs unpaused sends nothing again.
        waitFor(() -> upload.getVisibility() == View.VISIBLE);
        HomeFragment.instance.getView().findViewById(R.id.tvContinue).performClick();

        boolean[] shown = {false};
        // shown[0] latches once the panel has been seen visible, so the wait ends only after it
        // has appeared and then hidden again, never on its hidden start.
        waitFor(() -> (shown[0] |= upload.getVisibility() == View.VISIBLE) && upload.getVisibility() == View.GONE);
        // After hiding, the panel keeps the last progress text, picture 1 of 2.
        assertEquals("运动会 正在上传图片 1/2", panel());
        assertEquals("0", HomeFragment.instance.getStatus());
        assertEquals("yes", new LocalData().GetStringData(app, "need_refesh"));
        List<AtSchoolInfo> rows = refreshedList();
        // Two rows: the new release on top of the one the list already had.
        assertEquals(2, rows.size());
        assertEquals("运动会", rows.get(0).getTitle());
        assertEquals(2, new org.json.JSONArray(rows.get(0).getPhotolist()).length());
        // Two children, 7 and 8, counted for the release.
        assertEquals("2", rows.get(0).getChildrencountcollect());
        // About a second more of looper and real time, so any extra post would have reached the
        // server before the count.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Exactly one post: the ignored 继续 and the double 确定 sent nothing more.
        assertEquals(1, server.replayPosts);
        // Restarted by the system without an intent, the service stops itself.
        ReleaseService restarted = Robolectric.buildService(ReleaseService.class).create().get();
        restarted.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
        // The ended run stopped ReleaseService.
        assertEquals(ReleaseService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** A picture refused with 1027 is skipped and the rest posted; 继续 no longer acts. */
    @Test
    public void refusedPictureSkipped() throws Exception {
        publish(NOT_AN_IMAGE, PNG);
        // upload_part is the panel text when some pictures were refused and the rest posted.
        waitFor(() -> panel().equals(app.getString(R.string.upload_part)));
        HomeFragment.instance.getView().findViewById(R.id.tvContinue).performClick();
        List<AtSchoolInfo> rows = refreshedList();
        // The 继续 click changed nothing: the text stays upload_part.
        assertEquals(app.getString(R.string.upload_part), panel());
        assertEquals(2, rows.size());
        // Only the accepted picture is in the posted release.
        assertEquals(1, new org.json.JSONArray(rows.get(0).getPhotolist()).length());
    }

    @Test
    public void allPicturesRefused() throws Exception {
        publish(NOT_AN_IMAGE, NOT_AN_IMAGE);
        // upload_none is the panel text when every picture was refused; the run ends with status
        // "0".
        waitFor(() -> panel().equals(app.getString(R.string.upload_none)));
        assertEquals("0", HomeFragment.instance.getStatus());
        // One row, the list's earlier one: nothing was posted.
        assertEquals(1, refreshedList().size());
    }

    /**
     * A refused post is posted again a second later. A next run of the same service, whose
     * picture (a MediaStore Uri) Luban can't compress, counts afresh: a second refusal ends it
     * unposted. A third run posts just its own picture. The server refuses a post for an unknown
     * class, stored before a run starts so that no post goes out before it.
     */
    @Test
    public void failedReleaseRetriedOnce() throws Exception {
        // Stored before publish, so the run's first post goes out with classid 999, a class the
        // server refuses.
        new LocalData().SaveData(app, "classid", "999");
        ReleaseService service = publish(PNG);
        // The list screen's CLASSID is set to 201, so its refresh asks for the class the retried
        // release goes to.
        ReflectionHelpers.setField(list, "CLASSID", "201");
        // The first, refused post has reached the server.
        waitFor(() -> server.replayPosts == 1);
        // Only now does the service's own CLASSID become 201, so the retry a second later is
        // accepted.
        ReflectionHelpers.setField(service, "CLASSID", "201");
        waitFor(() -> "yes".equals(new LocalData().GetStringData(app, "need_refesh")));
        // Two posts: the refused one and its retry.
        assertEquals(2, server.replayPosts);
        assertEquals("运动会", refreshedList().get(0).getTitle());

        LocalMedia picture = new LocalMedia();
        // A content Uri that the MediaStore resolves to picture0.gif's path.
        picture.setPath(mediaStore(new File(app.getCacheDir(), "picture0.gif").getPath()).toString());
        // The same service gets startId 2 with the new LIST; the run reads the stored classid,
        // still 999, so its post and its retry are both refused, 2 + 2 = 4 posts.
        service.onStartCommand(serviceIntent.putExtra("LIST", new ArrayList<>(Collections.singletonList(picture))), 0, 2);
        // upload_fail is the panel text when the retry is refused too.
        waitFor(() -> panel().equals(app.getString(R.string.upload_fail)));
        assertEquals(4, server.replayPosts);
        assertEquals("0", HomeFragment.instance.getStatus());

        // A third run posts its one picture, and no file id of the unposted run.
        picture.setPath(new File(app.getCacheDir(), "picture0.gif").getPath());
        // Stored before the third run starts, so its first post is accepted.
        new LocalData().SaveData(app, "classid", "201");
        service.onStartCommand(serviceIntent.putExtra("LIST", new ArrayList<>(Collections.singletonList(picture))), 0, 3);
        // The fifth post is accepted, and status "0" shows the run has ended.
        waitFor(() -> server.replayPosts == 5 && HomeFragment.instance.getStatus().equals("0"));
        assertEquals(1, new org.json.JSONArray(refreshedList().get(0).getPhotolist()).length());
    }

    /**
     * 暂停 while the second of three pictures (a MediaStore Uri, which Luban can't compress) is
     * sent, then 继续: each picture is posted once, with its own child. 取消 while an upload fails
     * on the network ends the run without a crash.
     */
    @Test
    public void pauseContinueAndCancel() throws Exception {
        // The list must be open for refreshedList at the end.
        list = openList();
        ArrayList<LocalMedia> pictures = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = new File(app.getCacheDir(), "picture" + i + ".gif");
            Files.write(file.toPath(), PNG);
            LocalMedia picture = new LocalMedia();
            // Only the middle picture is a MediaStore Uri; the cutPaths give each picture its own
            // child, 7, 8 and 9.
            picture.setPath(i == 1 ? mediaStore(file.getPath()).toString() : file.getPath());
            picture.setCutPath(String.valueOf(7 + i));
            pictures.add(picture);
        }
        ReleaseService service = start(pictures);
        View home = HomeFragment.instance.getView();
        // The service's static OkHttpClient, read to see whether any call is still running.
        OkHttpClient client = ReflectionHelpers.getStaticField(ReleaseService.class, "client");
        // The main looper runs a task at a time until the first picture is sent, then stands
        // still while its answer moves on to the second, whose compression answers on the looper.
        for (int i = 0; i < 250 && (int) ReflectionHelpers.getField(service, "picNum") == 0; i++) {
            // picNum and isUpLoading are read from the service by reflection; picNum leaves 0 once
            // the first picture has been sent.
            if (!(boolean) ReflectionHelpers.getField(service, "isUpLoading")) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            Thread.sleep(20);
        }
        home.findViewById(R.id.tvPause).performClick();
        // The pause has taken hold once mFile is the second picture's file and no OkHttp call is
        // running.
        waitFor(() -> ReflectionHelpers.getField(service, "mFile").equals(new File(app.getCacheDir(), "picture1.gif"))
                && client.dispatcher().runningCallsCount() == 0);
        home.findViewById(R.id.tvContinue).performClick();
        waitFor(() -> HomeFragment.instance.getStatus().equals("0"));
        AtSchoolInfo row = refreshedList().get(0);
        // Three photos and three children, each posted once.
        assertEquals(3, new org.json.JSONArray(row.getPhotolist()).length());
        assertEquals("3", row.getChildrencountcollect());

        // Uncaught exceptions from any thread go into crash[0] instead of ending the run; the
        // handler that was there before is put back in finally.
        Throwable[] crash = {null};
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // With the server stopped, the next upload fails on the network.
            server.stop();
            start(new ArrayList<>(pictures.subList(0, 1)));
            waitFor(() -> home.findViewById(R.id.llUpload).getVisibility() == View.VISIBLE);
            home.findViewById(R.id.tvStop).performClick();
            // Up to about a second of looper runs, ending early if a crash is caught.
            for (int i = 0; i < 50 && crash[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertNull(crash[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    /** Starts ReleaseService as ReleaseSchoolActivity does, with these pictures. */
    private ReleaseService start(ArrayList<LocalMedia> pictures) {
        // The same extras as HomeTest's release, with title 运动会 and content 跑步比赛.
        Intent intent = new Intent(app, ReleaseService.class).putExtra("TITLE", "运动会").putExtra("CONTENT", "跑步比赛")
                .putExtra("themeID", "").putExtra("themeName", "").putExtra("publishtime", "").putExtra("unsee", "")
                .putExtra("remindtime", "0").putExtra("exampleid", "").putExtra("LIST", pictures);
        return Robolectric.buildService(ReleaseService.class, intent).create().startCommand(0, 1).get();
    }

    /** A content: Uri that the MediaStore resolves to path. */
    private Uri mediaStore(String path) {
        // Any content Uri works: the resolver's shadow answers a query for it with a one-row
        // cursor whose DATA column holds path.
        Uri uri = Uri.parse("content://pictures/5");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{path}});
        shadowOf(app.getContentResolver()).setCursor(uri, cursor);
        return uri;
    }

    @Test
    public void getPath() {
        // A file Uri gives its path directly, and a content Uri goes through the MediaStore's DATA
        // column.
        assertEquals("/sdcard/DCIM/a.png", ReleaseService.getPath(app, Uri.parse("file:///sdcard/DCIM/a.png")));
        assertEquals("/sdcard/DCIM/b.png", ReleaseService.getPath(app, mediaStore("/sdcard/DCIM/b.png")));
    }
}
