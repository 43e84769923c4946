/*
 * Checks the mission entries of the home: the title bars of the two mission screens, and
 * RecordActivity. RecordActivity shows the text, picture and voice choices it is started with and
 * returns them with pd as its result. Every screen is opened by a real click on a new
 * MainActivity, so the Intent under test is the one the home builds.
 */
package com.example.zhibaoteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.zhibaoteacher.activity.MissionToActivity;
import com.example.zhibaoteacher.activity.MissionWayActivity;
import com.example.zhibaoteacher.mission.RecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MissionTest extends AppTest {

    /**
     * MissionToActivity and MissionWayActivity, opened from the home, bind their views and show
     * 确定 in blue on the title bar.
     */
    @Test
    public void missionScreens() {
        // Both mission screens are started from their home entries.
        Activity[] screens = {open(R.id.tvMissionTo, MissionToActivity.class),
                open(R.id.tvMissionWay, MissionWayActivity.class)};
        for (Activity screen : screens) {
            TextView right = screen.findViewById(R.id.tvHeadRight);
            assertEquals("确定", right.getText().toString());
            // Compares the resolved color value of R.color.blue with the right text's current
            // color.
            assertEquals(screen.getColor(R.color.blue), right.getCurrentTextColor());
        }
    }

    /**
     * RecordActivity shows the types it is started with; 文字 and 语音 toggle, 图片 only tells it
     * is mandatory; 确定 returns them with pd "yes".
     */
    @Test
    public void recordConfirms() {
        RecordActivity record = open(R.id.tvRecord, RecordActivity.class);
        // checked lists text, pic and voice in that order; started with 1 2 1, only the picture is
        // selected.
        assertEquals("false true false", checked(record));
        // Clicks text, voice and then pic, with a second of looper time between clicks so the
        // debounce lets each one through.
        for (int id : new int[]{R.id.ivText, R.id.ivVoice, R.id.ivPic}) {
            record.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The picture click comes last, so its toast is the latest one, and the picture stays
        // selected.
        assertEquals("图片为必选项", ShadowToast.getTextOfLatestToast());
        assertEquals("true true true", checked(record));
        // 确定 is the title bar's right text.
        record.findViewById(R.id.tvHeadRight).performClick();
        // All three now 2, returned with pd "yes".
        assertResult(record, "2 2 2 yes");
    }

    /**
     * The title bar's back and the device back key return the types with pd "no".
     */
    @Test
    public void recordBack() {
        RecordActivity record = open(R.id.tvRecord, RecordActivity.class);
        record.findViewById(R.id.llHeadBack).performClick();
        // The title bar's back gives back the starting 1 2 1 with pd "no".
        assertResult(record, "1 2 1 no");
        record = open(R.id.tvRecord, RecordActivity.class);
        // onKeyDown is called directly with a back key-down event, as the system would deliver it.
        record.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertResult(record, "1 2 1 no");
    }

    /**
     * A new MainActivity each time, so an earlier result never carries over; the Intent the click
     * started builds the screen.
     */
    private static <T extends Activity> T open(int entry, Class<T> screen) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(entry).performClick();
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String checked(Activity record) {
        StringBuilder marks = new StringBuilder();
        for (int id : new int[]{R.id.ivText, R.id.ivPic, R.id.ivVoice}) {
            // Which drawable resource each view's background was made from; checkbox_selected
            // counts as selected.
            int res = shadowOf(record.findViewById(id).getBackground()).getCreatedFromResId();
            // A space goes before every mark but the first, e.g. "false true false".
            marks.append(marks.length() > 0 ? " " : "").append(res == R.drawable.checkbox_selected);
        }
        return marks.toString();
    }

    private static void assertResult(Activity record, String expected) {
        // Finishing with result code 333 and the extras joined in the order text, pic, voice, pd.
        assertTrue(record.isFinishing());
        assertEquals(333, shadowOf(record).getResultCode());
        Intent data = shadowOf(record).getResultIntent();
        assertEquals(expected, data.getStringExtra("text") + " " + data.getStringExtra("pic") + " "
                + data.getStringExtra("voice") + " " + data.getStringExtra("pd"));
    }
}
