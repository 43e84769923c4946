/*
 * Drives MainActivity's home under Robolectric. start checks the home's first state and renders it
 * to a PNG with native graphics. entries checks which screen each entry starts and how
 * RecordActivity's result changes the extras of the next start. panelControls starts
 * ReleaseService and steps the main looper one task at a time, so it can press cancel, pause and
 * continue at a chosen point of the upload.
 */
package com.example.zhibaoteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.zhibaoteacher.activity.MissionToActivity;
import com.example.zhibaoteacher.activity.MissionWayActivity;
import com.example.zhibaoteacher.activity.ObservationRecordActivity;
import com.example.zhibaoteacher.activity.SchoolTimeActivity;
import com.example.zhibaoteacher.fragment.HomeFragment;
import com.example.zhibaoteacher.mission.RecordActivity;
import com.example.zhibaoteacher.service.ReleaseService;
import com.example.zhibaoteacher.util.LocalData;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

public class HomeTest extends AppTest {
    /**
     * The main looper's shadow; nothing posted to the looper runs until the test calls idle,
     * runOneTask or idleFor.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    /**
     * Set by entries and panelControls and read by open, posted and release.
     */
    private MainActivity main;

    /**
     * The start: MainActivity shows the home with its entries; the screen is saved as
     * target/home.png.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Runs what setup posted to the main looper, so the home's views are in their final state
        // before the checks and the drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tvSchoolTime).getVisibility());
        // The upload panel starts hidden when no release is running.
        assertEquals(View.GONE, root.findViewById(R.id.llUpload).getVisibility());
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes draw paint
        // real pixels. The path is relative to the working directory, whose target folder must
        // exist or FileOutputStream throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Each home entry opens its screen; RecordActivity's result with pd "yes" gives the next
     * start's values, with pd "no" it leaves them.
     */
    @Test
    public void entries() {
        main = Robolectric.setupActivity(MainActivity.class);
        // Parallel arrays: clicking ids[i] must start screens[i].
        int[] ids = {R.id.tvSchoolTime, R.id.tvObservation, R.id.tvMissionTo, R.id.tvMissionWay};
        Class<?>[] screens = {SchoolTimeActivity.class, ObservationRecordActivity.class,
                MissionToActivity.class, MissionWayActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), open(ids[i]).getComponent().getClassName());
        }
        Intent record = open(R.id.tvRecord);
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
        // Before any result the home starts RecordActivity with text 1, pic 2 and voice 1.
        assertEquals("1 2 1", types(record));
        // Result code 333 with pd "yes" and values 2 2 2 become the extras of the next start.
        shadowOf(main).receiveResult(record, 333, result("2", "yes"));
        record = open(R.id.tvRecord);
        assertEquals("2 2 2", types(record));
        // pd "no" is ignored: the next start keeps 2 2 2, although this result carries 1 for text
        // and voice.
        shadowOf(main).receiveResult(record, 333, result("1", "no"));
        assertEquals("2 2 2", types(open(R.id.tvRecord)));
    }

    /**
     * The panel shows a release's upload. Once the first of two pictures is sent, cancel hides it
     * and ends the run unposted; pause drops the next answer so nothing is posted; continue posts
     * the release and the panel hides.
     */
    @Test
    public void panelControls() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        final View panel = main.findViewById(R.id.llUpload);
        final TextView tvUpload = main.findViewById(R.id.tvUpload);
        // Matches the panel once the first of two pictures is sent; "T" is the release title
        // passed in release.
        BooleanSupplier firstSent = () -> panel.getVisibility() == View.VISIBLE
                && tvUpload.getText().toString().startsWith("T 正在上传图片 1/2");
        release(2);
        // The panel's text before any picture is sent.
        stepUntil(() -> tvUpload.getText().toString().equals("正在上传图片 0/2"));
        stepUntil(firstSent);
        // Status "1" marks a run in progress; cancel below puts it back to "0".
        assertEquals("1", HomeFragment.instance.getStatus());
        main.findViewById(R.id.tvStop).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("0", HomeFragment.instance.getStatus());
        // settle gives any late answer about a second to arrive; need_refesh staying empty shows
        // nothing was posted.
        settle();
        assertEquals("", posted());

        release(2);
        stepUntil(firstSent);
        main.findViewById(R.id.tvPause).performClick();
        // After the pause, the answer that comes in is dropped: the panel stays, the status stays
        // "1" and nothing is posted.
        settle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("1", HomeFragment.instance.getStatus());
        assertEquals("", posted());
        main.findViewById(R.id.tvContinue).performClick();
        // waitFor also lets OkHttp's threads run; the run ends with the panel hidden and
        // need_refesh set to "yes".
        waitFor(() -> panel.getVisibility() == View.GONE && "yes".equals(posted()));
        assertEquals("0", HomeFragment.instance.getStatus());
    }

    /**
     * Clicks an entry and returns the Intent it started, or null if it started none.
     */
    private Intent open(int entry) {
        main.findViewById(entry).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Joins the three extras, e.g. "1 2 1".
     */
    private static String types(Intent intent) {
        return intent.getStringExtra("text") + " " + intent.getStringExtra("pic") + " "
                + intent.getStringExtra("voice");
    }

    /**
     * Builds a RecordActivity-style result: text and voice take type, pic is always "2".
     */
    private static Intent result(String type, String pd) {
        return new Intent().putExtra("text", type).putExtra("pic", "2").putExtra("voice", type)
                .putExtra("pd", pd);
    }

    private String posted() {
        // need_refesh reads "yes" once a release has been posted, and "" while nothing has stored
        // it.
        return new LocalData().GetStringData(main, "need_refesh");
    }

    /**
     * Starts ReleaseService as ReleaseSchoolActivity does, with the given number of pictures.
     */
    private void release(int pictures) throws Exception {
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            // Each picture is the raw bytes of R.drawable.checkbox_selected, copied to i.png in
            // the cache dir.
            File png = new File(main.getCacheDir(), i + ".png");
            try (InputStream in = main.getResources().openRawResource(R.drawable.checkbox_selected)) {
                Files.copy(in, png.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            LocalMedia media = new LocalMedia();
            media.setPath(png.getPath());
            list.add(media);
        }
        Intent intent = new Intent(main, ReleaseService.class).putExtra("TITLE", "T")
                .putExtra("CONTENT", "C").putExtra("themeID", "").putExtra("themeName", "")
                .putExtra("publishtime", "").putExtra("unsee", "").putExtra("remindtime", "0")
                .putExtra("exampleid", "").putExtra("LIST", list);
        // startCommand runs onStartCommand with startId 1 right away; the upload then goes on over
        // OkHttp's threads and the main looper.
        Robolectric.buildService(ReleaseService.class, intent).create().startCommand(0, 1);
    }

    private void settle() throws InterruptedException {
        // 50 rounds of idle and 20 ms sleep, about a second of real time, for answers still in
        // flight to arrive and run.
        for (int i = 0; i < 50; i++) {
            looper.idle();
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper a task at a time until done holds, for up to 5 s.
     */
    private void stepUntil(BooleanSupplier done) throws InterruptedException {
        // runOneTask, unlike idle, lets the test stop between two posted tasks, e.g. right after
        // the first picture's answer.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            looper.runOneTask();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
