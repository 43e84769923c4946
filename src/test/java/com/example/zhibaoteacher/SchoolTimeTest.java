/*
 * Drives the class-release screens through Robolectric. openList clicks MainActivity's home entry
 * and builds SchoolTimeActivity from the intent that click started, so extras pass on as in the
 * app. Tests then wait for the list rows to fill from the server's answers. addRelease posts extra
 * releases over HTTP so that refresh and load-more have more than one page to fetch. openChild
 * goes on from the first row to SchoolTimeDetailActivity and returns the intent its child row
 * starts, which the PersonalDetailActivity tests build from. The assertions expect the server to
 * start with one release, 春游, that has one child, 李明, with id 7.
 */
package com.example.zhibaoteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.example.zhibaoteacher.activity.PersonalDetailActivity;
import com.example.zhibaoteacher.activity.SchoolTimeActivity;
import com.example.zhibaoteacher.activity.SchoolTimeDetailActivity;
import com.example.zhibaoteacher.info.AtSchoolInfo;
import com.example.zhibaoteacher.util.LocalData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The release list, its voice, the release detail and the
 * per-child view and edit, reached from MainActivity's home entry against the server stand-in.
 */
public class SchoolTimeTest extends AppTest {

    /**
     * Builds the list the way a user reaches it. The click on tvSchoolTime must start an activity,
     * so getNextStartedActivity returns its intent, and building SchoolTimeActivity from that
     * intent carries whatever extras MainActivity set.
     */
    static SchoolTimeActivity openList() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tvSchoolTime).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SchoolTimeActivity.class, intent).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Reads the title from the adapter item rather than a row view, so it also works for positions
     * that are not laid out, such as position 10 after load-more.
     */
    private static String title(ListView listView, int position) {
        return ((AtSchoolInfo) listView.getItemAtPosition(position)).getTitle();
    }

    /** Posts a release for class 201 with these pictures, as the app's addReplay does. */
    private static void addRelease(String title, String fileids) throws Exception {
        // The JSON body is joined from plain strings, so title and fileids must not contain quotes
        // or backslashes; an empty fileids gives a release with no pictures.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://platform.school.example:8088/api/app/addReplay").openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("{\"userid\":\"101\",\"classid\":\"201\",\"type\":\"1\",\"fileids\":\"" + fileids + "\",\"title\":\"" + title + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // A non-200 answer fails the test here, before the list is refreshed against data that was
        // never added.
        assertEquals(200, conn.getResponseCode());
        conn.disconnect();
    }

    /**
     * The rows, refresh, a row without photos, load-more by tens, the end of the list, the
     * first page again on resume and back.
     */
    @Test
    public void list() throws Exception {
        // At start only the one seeded release exists, so exactly one row is laid out once the
        // first answer arrives.
        SchoolTimeActivity list = openList();
        ListView listView = list.findViewById(R.id.listView);
        waitFor(() -> listView.getChildCount() == 1);
        View row = listView.getChildAt(0);
        assertEquals("王芳老师", text(row, R.id.tvName));
        assertEquals("春游", text(row, R.id.tvTitle));
        assertEquals("今天我们去公园春游。", text(row, R.id.tvContent));
        assertEquals("主题：春天来了", text(row, R.id.tvTheme));
        assertEquals("全班发送", text(row, R.id.tvWay));
        assertEquals("2025-04-10 09:30", text(row, R.id.tvTime));
        assertEquals("1/3已放入成长册", text(row, R.id.tvNum));
        assertEquals(View.VISIBLE, row.findViewById(R.id.llPic).getVisibility());

        // This adds ten releases, the tenth without pictures, for 11 in total. The first page of
        // ten then runs from 活动10 down to 活动1, and 春游 falls to the second page.
        for (int i = 1; i <= 10; i++) {
            addRelease("活动" + i, i == 10 ? "" : "1");
        }
        SmartRefreshLayout refreshLayout = list.findViewById(R.id.refreshLayout);
        refreshLayout.autoRefresh();
        // autoRefresh runs its animation on the main looper; two seconds of looper time let the
        // refresh callback fire and send the request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> listView.getCount() == 10 && listView.getChildCount() > 0
                && text(listView.getChildAt(0), R.id.tvTitle).equals("活动10"));
        // 活动10 was posted with an empty fileids, so its row hides the growth-book counter.
        assertFalse(listView.getChildAt(0).findViewById(R.id.tvNum).isShown());
        refreshLayout.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Load-more asks for page 2, which holds only the 11th release, so the count goes from 10
        // to 11 and position 10 is 春游.
        waitFor(() -> listView.getCount() == 11);
        assertEquals("春游", title(listView, 10));
        refreshLayout.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Page 3 is empty, so the activity shows the no-more-data Toast and keeps the 11 rows it
        // has.
        waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, listView.getCount());
        // Pausing and then resuming makes the activity reload page 1, so the list drops back from
        // 11 rows to 10.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        // Page 1 empties the list before its answer comes; a relayout meanwhile, as on the first
        // touch after key navigation, must not throw.
        listView.onTouchModeChanged(true);
        waitFor(() -> listView.getCount() == 10);

        pause();
        list.findViewById(R.id.back).performClick();
        // Back finishes the list itself rather than starting another screen.
        assertTrue(list.isFinishing());
        pause();
    }

    @Test
    public void listWithoutNetwork() throws Exception {
        // With the server stopped, the list's first request fails, and that must show as the
        // network-error Toast.
        server.stop();
        openList();
        waitFor(() -> "网络连接错误,请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The voice is downloaded and played; tapping again pauses, again resumes. */
    @Test
    public void voice() throws Exception {
        SchoolTimeActivity list = openList();
        // The voice is saved under the app's music directory as testsound.mp3. Registering
        // MediaInfo for that path with ShadowMediaPlayer (1000 ms long, no preparation delay) lets
        // setDataSource and prepare succeed on it.
        String path = list.getExternalFilesDir(Environment.DIRECTORY_MUSIC) + "/testsound.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ListView listView = list.findViewById(R.id.listView);
        waitFor(() -> listView.getChildCount() == 1);
        View row = listView.getChildAt(0);
        View voice = row.findViewById(R.id.llMp3);
        View icon = row.findViewById(R.id.ivMp3);
        View playing = row.findViewById(R.id.gifMp3);
        assertEquals(View.VISIBLE, voice.getVisibility());

        // The first click downloads the file and starts playback, and the row swaps the still icon
        // for the animated one.
        voice.performClick();
        waitFor(() -> playing.getVisibility() == View.VISIBLE && icon.getVisibility() == View.GONE);
        // Fifteen bytes is the length the download must write, which shows the whole response body
        // reached the file.
        assertEquals(15, new File(path).length());
        // The activity's private mPlayer field is read by reflection so playback state can be
        // checked directly.
        MediaPlayer player = ReflectionHelpers.getField(list, "mPlayer");
        // On a device prepare()'s prepared event reaches the listener set just after it; the
        // shadow calls the listener only inside prepare().
        shadowOf(player).invokePreparedListener();
        assertTrue(player.isPlaying());

        // A second click on the same row pauses that player and brings back the still icon.
        voice.performClick();
        waitFor(() -> icon.getVisibility() == View.VISIBLE && playing.getVisibility() == View.GONE);
        assertFalse(player.isPlaying());

        // A third click resumes the same player object that was fetched above.
        voice.performClick();
        waitFor(() -> playing.getVisibility() == View.VISIBLE);
        assertTrue(player.isPlaying());
    }

    /** From the list row to the release detail, then to a child's view ("1") or edit ("2"). */
    private static Intent openChild(boolean edit) throws Exception {
        SchoolTimeActivity list = openList();
        ListView listView = list.findViewById(R.id.listView);
        waitFor(() -> listView.getChildCount() == 1);
        pause();
        // Clicking the row starts the detail screen with the release id "1" in its "ID" extra.
        listView.getChildAt(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("ID"));
        SchoolTimeDetailActivity detail = Robolectric.buildActivity(SchoolTimeDetailActivity.class, intent).setup().get();
        ListView children = detail.findViewById(R.id.lvChild);
        // The seeded release has one child, so a single row appears once the detail's request is
        // answered.
        waitFor(() -> children.getChildCount() == 1);
        assertEquals("春游", text(detail.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("今天我们去公园春游。", text(detail.getWindow().getDecorView(), R.id.tvContent));
        View row = children.getChildAt(0);
        assertEquals("李明", text(row, R.id.tvName));
        (edit ? row.findViewById(R.id.tvEdit) : row).performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    /** The detail names the release's children and opens each one's view and edit. */
    @Test
    public void detail() throws Exception {
        Intent view = openChild(false);
        // The view intent carries where "1", the release ID and the childID. The edit intent
        // carries where "2" plus the title and content that prefill the form.
        assertEquals(PersonalDetailActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("1", view.getStringExtra("where"));
        assertEquals("1", view.getStringExtra("ID"));
        assertEquals("7", view.getStringExtra("childID"));
        Intent edit = openChild(true);
        assertEquals("2", edit.getStringExtra("where"));
        assertEquals("7", edit.getStringExtra("childID"));
        assertEquals("春游", edit.getStringExtra("title"));
        assertEquals("今天我们去公园春游。", edit.getStringExtra("content"));
    }

    /** The child's photos; tapping one opens PictureSelector's preview. */
    @Test
    public void personalView() throws Exception {
        // The seeded child has one photo, and tvNo, the no-photos label, stays gone.
        PersonalDetailActivity personal = Robolectric.buildActivity(PersonalDetailActivity.class, openChild(false)).setup().get();
        GridView photos = personal.findViewById(R.id.gv);
        waitFor(() -> photos.getChildCount() == 1);
        assertEquals(View.GONE, personal.findViewById(R.id.tvNo).getVisibility());
        photos.getChildAt(0).performClick();
        Intent preview = shadowOf(personal).getNextStartedActivity();
        // Matching only the end of the class name keeps the check free of the preview activity's
        // package.
        assertTrue(preview.getComponent().getClassName().endsWith("PictureExternalPreviewActivity"));
    }

    /** A missing release closes the view; without the network its loading dialog closes. */
    @Test
    public void personalViewOfMissingRelease() throws Exception {
        // Reuses a real view intent but points it at release 99, which the server does not have.
        Intent intent = openChild(false).putExtra("ID", "99");
        PersonalDetailActivity personal = Robolectric.buildActivity(PersonalDetailActivity.class, intent).setup().get();
        waitFor(personal::isFinishing);
        assertEquals("活动不存在", ShadowToast.getTextOfLatestToast());
        // Before finishing, the activity stores "yes" under need_refesh in LocalData.
        assertEquals("yes", new LocalData().GetStringData(personal, "need_refesh"));
        server.stop();
        // The same intent with the server stopped must close the loading dialog when the request
        // fails, not leave it showing.
        Robolectric.buildActivity(PersonalDetailActivity.class, intent).setup();
        waitFor(() -> "网络连接错误,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Prefilled edit, the counter, empty content refused, confirm and save. */
    @Test
    public void personalEdit() throws Exception {
        PersonalDetailActivity personal = Robolectric.buildActivity(PersonalDetailActivity.class, openChild(true)).setup().get();
        EditText title = personal.findViewById(R.id.etTitle);
        EditText content = personal.findViewById(R.id.etContent);
        TextView counter = personal.findViewById(R.id.tvNum);
        View confirm = personal.findViewById(R.id.tvHeadRight);
        assertEquals("春游", title.getText().toString());
        assertEquals("今天我们去公园春游。", content.getText().toString());
        // The counter is the content length over 500: 今天我们去公园春游。 has 10 characters, so it reads
        // 10/500.
        assertEquals("10/500", counter.getText().toString());

        // Clearing the content updates the counter to 0/500 at once, and confirm then refuses with
        // the empty-content Toast.
        content.setText("");
        assertEquals("0/500", counter.getText().toString());
        confirm.performClick();
        assertEquals("活动内容不能为空", ShadowToast.getTextOfLatestToast());

        content.setText("李明今天很开心");
        // 李明今天很开心 has 7 characters, so the counter reads 7/500.
        assertEquals("7/500", counter.getText().toString());
        confirm.performClick();
        // A valid save first asks for confirmation. Only the dialog's positive button sends the
        // edit, and then the activity finishes with the success Toast.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(personal::isFinishing);
        assertEquals("个性化编辑成功", ShadowToast.getTextOfLatestToast());
    }
}
