/*
 * Exercises the observation-record screens with Robolectric, reaching each one from MainActivity's
 * tvObservation entry through the intents real clicks start. The helpers chain together.
 * clickAfterPause idles the main looper for a second, so MyUtil's repeat-click interval has run
 * out, then clicks and idles again. click also checks which activity was started. start builds
 * that activity from the intent and idles so posted work runs, and loadChoice further waits for
 * the chooser's three children. Picker dialogs are driven by finding their DatePicker or
 * NumberPicker in the window's view tree and pressing button1.
 */
package com.example.zhibaoteacher.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.zhibaoteacher.AppTest;
import com.example.zhibaoteacher.MainActivity;
import com.example.zhibaoteacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

/**
 * The observation record list, the screens it opens, the create form and the child
 * chooser, reached from MainActivity's home entry.
 */
public class ObservationTest extends AppTest {
    /**
     * The list shows five records a getList call, load-more adds five, refresh starts again from
     * five, and a row opens the detail screen with its record's "ID".
     */
    @Test
    public void recordListLoadsRefreshesAndOpensARow() {
        ObservationRecordActivity list = openList();
        // The count is checked straight after start with no wait, so the first page of five must
        // already be in the adapter.
        assertEquals(5, list.lv.getAdapter().getCount());
        // Load-more appends page 2 for 10 rows. Refresh goes back to page 1 and replaces the rows
        // rather than adding to them, so the count returns to 5.
        list.refreshLayout.autoLoadMore();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(10, list.lv.getAdapter().getCount());
        list.refreshLayout.autoRefresh();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(5, list.lv.getAdapter().getCount());

        Intent detail = click(list, list.lv.getChildAt(0), ObservationRecordDetailActivity.class);
        assertTrue(detail.hasExtra("ID"));
        // Building the detail from the row's intent checks that it starts with the extras the row
        // put in.
        start(ObservationRecordDetailActivity.class, detail);
    }

    /**
     * 草稿箱, 统计 and 筛选 open their screens, each with its title bar.
     */
    @Test
    public void listButtonsOpenDraftsStatisticsAndScreen() {
        ObservationRecordActivity list = openList();
        // Each button is clicked through clickAfterPause, so MyUtil's interval never swallows the
        // second or third click.
        Activity drafts = start(DraftsActivity.class, click(list, list.llCG, DraftsActivity.class));
        assertEquals("草稿箱", title(drafts));
        Activity statistics = start(StatisticsActivity.class, click(list, list.llTJ, StatisticsActivity.class));
        assertEquals("统计", title(statistics));
        Activity screen = start(ScreenActivity.class, click(list, list.llSX, ScreenActivity.class));
        assertEquals("筛选", title(screen));
    }

    /**
     * The form: today's date, the date picker, the child chooser and its result, the 目标 popup
     * with its counter, confirm and cancel.
     */
    @Test
    public void createFormDateChildrenAndObjective() {
        CreateObservationRecordActivity create = openCreate();
        Calendar c = Calendar.getInstance();
        // Today's date is shown without zero padding, so 5 March would read 2023-3-5, while the
        // picker's result below reads 2023-03-05.
        assertEquals(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-"
                + c.get(Calendar.DAY_OF_MONTH), create.tvDate.getText().toString());
        clickAfterPause(create.rlDate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 2 is March.
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(2023, 2, 5);
        dialog.findViewById(android.R.id.button1).performClick();
        assertEquals("2023-03-05", create.tvDate.getText().toString());

        Intent choose = click(create, create.rlChild, ChoiceChildActivity.class);
        // With nobody chosen yet, the chooser gets an empty names extra.
        assertEquals("", choose.getStringExtra("names"));
        ChoiceChildActivity choice = loadChoice(choose);
        // Tapping children 0 and 2 selects 李明 and 陈乐.
        choice.gv.getChildAt(0).performClick();
        choice.gv.getChildAt(2).performClick();
        assertEquals("已选2人", choice.tvNum.getText().toString());
        choice.tvSure.performClick();
        // Confirm returns result code 111 with names and ids joined by commas in grid order, so
        // the ids read 7,9.
        assertEquals(111, shadowOf(choice).getResultCode());
        Intent result = shadowOf(choice).getResultIntent();
        assertEquals("李明,陈乐", result.getStringExtra("NAMES"));
        assertEquals("7,9", result.getStringExtra("IDS"));
        assertTrue(choice.isFinishing());
        // Robolectric does not pass the chooser's result back by itself, so it is delivered by
        // hand with the original intent.
        shadowOf(create).receiveResult(choose, 111, result);
        assertEquals("已选 2 人", create.tvChild.getText().toString());

        choose = click(create, create.rlChild, ChoiceChildActivity.class);
        // Reopening passes the chosen names back, and the chooser preselects them: child 0 shows
        // its selected mark and child 1 does not.
        assertEquals("李明,陈乐", choose.getStringExtra("names"));
        choice = loadChoice(choose);
        assertEquals("已选2人", choice.tvNum.getText().toString());
        assertTrue(choice.gv.getChildAt(0).findViewById(R.id.ivHeadBg).isShown());
        assertFalse(choice.gv.getChildAt(1).findViewById(R.id.ivHeadBg).isShown());

        // rlObjective shows an inline editor rather than a new screen. Its counter is out of 5000,
        // and 今天小朋友们一起搭积木了 has 12 characters.
        clickAfterPause(create.rlObjective);
        assertTrue(create.etMD.isShown());
        create.etMD.setText("今天小朋友们一起搭积木了");
        assertEquals("12/5000", create.tvNumMD.getText().toString());
        create.tvSure.performClick();
        assertEquals("今天小朋友们一起搭积木了", create.tvObjective.getText().toString());
        assertFalse(create.etMD.isShown());
        clickAfterPause(create.rlObjective);
        create.etMD.setText("草稿");
        // Cancel keeps the old objective but leaves the typed draft in etMD, where it is still
        // found on reopening.
        create.tvCancel.performClick();
        assertEquals("今天小朋友们一起搭积木了", create.tvObjective.getText().toString());
        clickAfterPause(create.rlObjective);
        assertEquals("草稿", create.etMD.getText().toString());
    }

    /**
     * 情境: a range picked before any category gives a Toast and opens the category picker; the
     * category fills the range list; confirm writes "分类 - 范围".
     */
    @Test
    public void createFormSituation() {
        CreateObservationRecordActivity create = openCreate();
        clickAfterPause(create.rlSituation);
        assertTrue(create.tvQJ1.isShown());
        // Choosing a range before any category gives the Toast and switches to the category picker
        // instead of the range picker.
        create.tvQJ2.performClick();
        pick(0);
        assertEquals("请先确认分类", ShadowToast.getTextOfLatestToast());
        assertTrue(create.pvCategory.isShowing());
        assertFalse(create.pvRange.isShowing());
        // Category 0 is 区域游戏, which fills the range list; in it, range 2 is 音乐.
        pick(0);
        assertEquals("区域游戏", create.tvQJ1.getText().toString());
        create.tvQJ2.performClick();
        pick(2);
        assertEquals("音乐", create.tvQJ2.getText().toString());
        // Confirm joins category and range with " - " and closes the editor.
        create.tvSureQJ.performClick();
        assertEquals("区域游戏 - 音乐", create.tvSituation.getText().toString());
        assertFalse(create.tvQJ1.isShown());
    }

    /**
     * The domain tabs fill the radio group and highlight only their own tab, a checked option
     * reaches the group's listener; the counters and the two toggles; a repeat tap within
     * MyUtil's interval does nothing.
     */
    @Test
    public void createFormDomainsCountersAndToggles() {
        CreateObservationRecordActivity create = openCreate();
        TextView[] tabs = {create.tvHealthy, create.tvLanguage, create.tvSocial, create.tvScience, create.tvArt};
        String[][] options = {{"情绪的辨识和调节", "自定义"}, {"倾听的态度与语言理解能力", "自定义"},
                {"自尊自信自主", "自定义"}, {"科学情感与态度", "自定义"}, {"感受与欣赏的兴趣", "自定义"}};
        // Each domain fills the group with its own options. counts holds their sizes, and 自定义 is
        // always last.
        int[] counts = {5, 7, 6, 7, 5};
        for (int t = 0; t < tabs.length; t++) {
            clickAfterPause(tabs[t]);
            assertEquals(counts[t], create.customRadioGroup.getChildCount());
            assertEquals(options[t][0], ((RadioButton) create.customRadioGroup.getChildAt(0)).getText());
            assertEquals(options[t][1], ((RadioButton) create.customRadioGroup.getChildAt(counts[t] - 1)).getText());
            for (int o = 0; o < tabs.length; o++) {
                // Only the clicked tab may share the selected background's drawable state; every
                // other tab must differ.
                assertEquals(o == t, isImage(tabs[o].getBackground(), R.drawable.bg_jl_five_selected));
            }
        }
        RadioButton first = (RadioButton) create.customRadioGroup.getChildAt(0);
        RadioButton second = (RadioButton) create.customRadioGroup.getChildAt(1);
        // Checking the second option unchecks the first, as in a radio group. The group's listener
        // logs under choice===, and entry 1 is expected to be the art option checked second.
        first.performClick();
        second.performClick();
        assertFalse(first.isChecked());
        assertEquals("艺术感受与欣赏能力", ShadowLog.getLogsForTag("choice===").get(1).msg);

        // Each text box has its own counter out of 5000: 记录 is 2 characters and 跟进一下 is 4.
        create.etDescribe.setText("记录");
        assertEquals("2/5000", create.tvNum.getText().toString());
        create.etFollowUp.setText("跟进一下");
        assertEquals("4/5000", create.tvNumFollowUp.getText().toString());

        // Each toggle flips between the selected and unselected checkbox images; clickAfterPause
        // spaces the clicks so none is dropped.
        clickAfterPause(create.ivPutInBook);
        assertTrue(isImage(create.ivPutInBook.getDrawable(), R.drawable.checkbox_selected));
        clickAfterPause(create.ivPutInBook);
        assertTrue(isImage(create.ivPutInBook.getDrawable(), R.drawable.checkbox_unselected));
        clickAfterPause(create.llChoiceAll);
        assertTrue(isImage(create.ivChoiceAll.getDrawable(), R.drawable.checkbox_selected));
        clickAfterPause(create.llChoiceAll);
        assertTrue(isImage(create.ivChoiceAll.getDrawable(), R.drawable.checkbox_unselected));

        clickAfterPause(create.tvHealthy);
        shadowOf(getMainLooper()).idle();
        // tvLanguage is clicked here with no pause after tvHealthy, so MyUtil drops it. The group
        // still holds health's 5 options and the health tab stays highlighted.
        create.tvLanguage.performClick();
        assertEquals(5, create.customRadioGroup.getChildCount());
        assertTrue(isImage(create.tvHealthy.getBackground(), R.drawable.bg_jl_five_selected));
    }

    /**
     * The chooser: tapping toggles a child, 全选 by icon or text checks or clears all (and checks all
     * again once a child is unchecked), none checked returns no result, 取消 closes.
     */
    @Test
    public void choiceChildToggleSelectAllAndNoneChecked() {
        CreateObservationRecordActivity create = openCreate();
        // click with a null view taps the form's rlChild.
        ChoiceChildActivity choice = loadChoice(click(create, null, ChoiceChildActivity.class));
        choice.gv.getChildAt(1).performClick();
        assertEquals("已选1人", choice.tvNum.getText().toString());
        choice.gv.getChildAt(1).performClick();
        assertEquals("已选0人", choice.tvNum.getText().toString());
        // Select-all checks all three. Unchecking child 2 then leaves two and clears the
        // select-all box, and select-all again checks all three.
        choice.ivChoiceAll.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("已选3人", choice.tvNum.getText().toString());
        assertTrue(choice.gv.getChildAt(2).findViewById(R.id.ivHeadBg).isShown());
        choice.gv.getChildAt(2).performClick();
        assertEquals("已选2人", choice.tvNum.getText().toString());
        assertTrue(isImage(choice.ivChoiceAll.getDrawable(), R.drawable.checkbox_unselected));
        choice.ivChoiceAll.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("已选3人", choice.tvNum.getText().toString());
        // The text label works like the icon; with all three checked, it clears them all.
        choice.tvChoiceAll.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("已选0人", choice.tvNum.getText().toString());
        assertFalse(choice.gv.getChildAt(0).findViewById(R.id.ivHeadBg).isShown());
        // Confirming with none checked finishes without setting a result, so the code stays
        // RESULT_CANCELED and the intent stays null.
        choice.tvSure.performClick();
        assertTrue(choice.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(choice).getResultCode());
        assertNull(shadowOf(choice).getResultIntent());

        ChoiceChildActivity other = loadChoice(click(create, null, ChoiceChildActivity.class));
        other.tvCancel.performClick();
        assertTrue(other.isFinishing());
    }

    /**
     * A failed load: a server msg other than success is shown as a Toast, a network failure as
     * "网络连接错误,请重试".
     */
    @Test
    public void choiceChildFailedLoads() {
        Intent choose = click(openCreate(), null, ChoiceChildActivity.class);
        // classid is saved after the intent is made but before the chooser starts, so the chooser
        // asks for class 999 and shows the server's msg.
        new com.example.zhibaoteacher.util.LocalData().SaveData(RuntimeEnvironment.getApplication(), "classid", "999");
        start(ChoiceChildActivity.class, choose);
        waitFor(() -> "班级不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The same intent with the server stopped gives the network-error Toast instead.
        server.stop();
        start(ChoiceChildActivity.class, choose);
        waitFor(() -> "网络连接错误,请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static ObservationRecordActivity openList() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Idling after MainActivity's setup lets its startup work finish before the entry is
        // clicked.
        shadowOf(getMainLooper()).idle();
        return start(ObservationRecordActivity.class,
                click(main, main.findViewById(R.id.tvObservation), ObservationRecordActivity.class));
    }

    private static CreateObservationRecordActivity openCreate() {
        ObservationRecordActivity list = openList();
        return start(CreateObservationRecordActivity.class,
                click(list, list.ivAdd, CreateObservationRecordActivity.class));
    }

    /**
     * Clicks v after MyUtil's interval (v null: the form's 观察幼儿 row) and returns the intent
     * that started cls.
     */
    private static Intent click(Activity from, View v, Class<? extends Activity> cls) {
        clickAfterPause(v != null ? v : ((CreateObservationRecordActivity) from).rlChild);
        // getNextStartedActivity takes the intent off the queue, so each click's intent is read
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void clickAfterPause(View v) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performClick returns false when no click listener ran, so this also checks that the view
        // is wired.
        assertTrue(v.performClick());
        shadowOf(getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static ChoiceChildActivity loadChoice(Intent intent) {
        ChoiceChildActivity choice = start(ChoiceChildActivity.class, intent);
        // The saved class is expected to have three children in the grid.
        waitFor(() -> choice.gv.getChildCount() == 3);
        return choice;
    }

    /**
     * Sets the latest picker dialog's only NumberPicker to value and confirms.
     */
    private static void pick(int value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), NumberPicker.class).setValue(value);
        dialog.findViewById(android.R.id.button1).performClick();
    }

    /**
     * Depth-first search over the view tree. It returns the first view of the given type, the root
     * included, or null if there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean isImage(Drawable drawable, int res) {
        // Drawables loaded from the same resource share one ConstantState, so comparing the states
        // by identity tells whether the drawable came from res.
        return drawable.getConstantState()
                == RuntimeEnvironment.getApplication().getDrawable(res).getConstantState();
    }

    private static String title(Activity activity) {
        // Each screen checked here shows its title in the same tvHeadTitle view.
        return ((TextView) activity.findViewById(R.id.tvHeadTitle)).getText().toString();
    }
}
