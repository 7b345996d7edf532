/*
 * Tests practising a question bank. A row of the home screen's bank list opens ExerciseActivity,
 * whose questions load in the background, and each answered question leaves a WrongModel record
 * that LitePal finds by question id. The last test follows those records into the favourites and
 * wrong-answer lists on the fourth tab and practises from there.
 */
package com.ixrator.doctor.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrator.doctor.exam.activity.ExerciseActivity;
import com.ixrator.doctor.exam.activity.FFActivity;
import com.ixrator.doctor.exam.activity.LauncherActivity;
import com.ixrator.doctor.exam.entity.WrongModel;
import com.yixue.iiqtt.tiku.R;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class PracticeTest extends RobolectricSupport {

    private ExerciseActivity practise(LauncherActivity main, int bank) {
        clickRow(main.findViewById(R.id.recycler_zx), bank);
        ExerciseActivity exercise = next(main, ExerciseActivity.class);
        // Questions load off the main thread, and an empty counter means no question is shown yet.
        waitFor(() -> text(exercise, R.id.tv_num).length() > 0);
        return exercise;
    }

    private static String text(ExerciseActivity exercise, int id) {
        return ((TextView) exercise.findViewById(id)).getText().toString();
    }

    /**
     * Idles after the click so that work the handler posts has run before the test reads the
     * screen.
     */
    private static void tap(ExerciseActivity exercise, int id) {
        exercise.findViewById(id).performClick();
        idle();
    }

    private static WrongModel record(String question) {
        // LitePal gives null when no row matches, so a missing record ends in a
        // NullPointerException at the getter.
        return LitePal.where("questioninfo_id = ?", question).findFirst(WrongModel.class);
    }

    @Test
    public void bankListFollowsTheExamTypeAndATapOpensThatBank() {
        LauncherActivity main = mainScreen();
        RecyclerView banks = main.findViewById(R.id.recycler_zx);
        assertEquals(Arrays.asList("实践技能·病史采集", "实践技能·体格检查"), rowTexts(banks));
        TextView switchType = main.findViewById(R.id.top_bar_left_text);
        switchType.performClick();
        assertEquals("综合笔试", switchType.getText().toString());
        assertEquals(Arrays.asList("综合笔试·生理学", "综合笔试·药理学"), rowTexts(banks));

        ExerciseActivity exercise = practise(main, 1);
        assertTrue(banks.getChildAt(1).isSelected());
        assertEquals("1/3", text(exercise, R.id.tv_num));
        assertEquals("单选题", text(exercise, R.id.tv_texttype));
        assertTrue(text(exercise, R.id.tv_centext).startsWith("治疗过敏性休克"));
    }

    @Test
    public void answersAreRecordedRightOrWrongUpToTheLastQuestion() {
        ExerciseActivity exercise = practise(mainScreen(), 0);
        RecyclerView options = exercise.findViewById(R.id.rv_option);
        assertEquals("A. 转移性右下腹痛", rowTexts(options).get(0));
        clickRow(options, 0);
        tap(exercise, R.id.tvjx);
        assertEquals("您的答案是：A", text(exercise, R.id.tv_srda));
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.tv_zqda).getVisibility());
        tap(exercise, R.id.tv_next);
        // In these records selecttype follows the question's kind: 1 here for the single choice,
        // then 2 and 3 below for the multiple choice and the written one.
        assertEquals(1, record("1").getSelecttype());

        assertEquals("多选题", text(exercise, R.id.tv_texttype));
        // A choice made on one question is not carried over to the next.
        assertFalse(options.getChildAt(0).isSelected());
        clickRow(options, 2);
        // C is tapped before A, yet the answer reads A,C, so choices are kept in letter order, not
        // tap order.
        clickRow(options, 0);
        tap(exercise, R.id.tvjx);
        assertEquals("您的答案是：A,C", text(exercise, R.id.tv_srda));
        tap(exercise, R.id.tv_next);
        assertEquals(2, record("2").getSelecttype());
        assertEquals("A,C", record("2").getSelectcheck());

        assertEquals("3/3", text(exercise, R.id.tv_num));
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.etinput).getVisibility());
        assertEquals(View.GONE, options.getVisibility());
        assertEquals("简述病史采集的主要内容。", text(exercise, R.id.tv_centext).trim());
        tap(exercise, R.id.tvjx);
        assertEquals("按问诊顺序作答即可。", text(exercise, R.id.tv_jx).trim());
        tap(exercise, R.id.tv_next);
        assertEquals("已经最后一题", ShadowToast.getTextOfLatestToast());
        // Next on the last question shows a toast and finishes the screen rather than moving on.
        assertTrue(exercise.isFinishing());
        assertEquals(3, record("3").getSelecttype());
    }

    @Test
    public void stemShowsItsImageAndPlainLinks() {
        ExerciseActivity exercise = practise(mainScreen(), 1);
        Spanned stem = (Spanned) ((TextView) exercise.findViewById(R.id.tv_centext)).getText();
        ImageSpan[] images = stem.getSpans(0, stem.length(), ImageSpan.class);
        assertEquals(1, images.length);
        // A positive width shows that the image was loaded and given bounds, not left as an empty
        // span.
        assertTrue(images[0].getDrawable().getBounds().width() > 0);
        // URLSpan is itself a ClickableSpan, so it is filtered out to count only the other
        // clickable spans.
        long plain = Arrays.stream(stem.getSpans(0, stem.length(), ClickableSpan.class)).filter(s -> !(s instanceof URLSpan)).count();
        assertEquals(1, plain);
    }

    @Test
    public void favouritesAndWrongAnswersAreListedAndPractised() {
        LauncherActivity main = mainScreen();
        ExerciseActivity exercise = practise(main, 0);
        clickRow(exercise.findViewById(R.id.rv_option), 1);
        // Next is tapped without opening the analysis, yet the answer B to the first question
        // still puts it in the wrong-answer list checked below.
        tap(exercise, R.id.tv_next);
        tap(exercise, R.id.qmui_dialog_edit_right_icon);
        assertEquals(1, record("2").getIsfar());
        tap(exercise, R.id.qmui_dialog_edit_right_icon);
        assertEquals(0, record("2").getIsfar());
        // Three taps toggle the favourite on, off and on again, so the second question ends as a
        // favourite.
        tap(exercise, R.id.qmui_dialog_edit_right_icon);

        RecyclerView menu = tab(main, 3).requireView().findViewById(R.id.recycler_mine);
        List<String> expected = Arrays.asList("问诊中属于现病史的内容有：", "急性阑尾炎最典型的症状是：");
        for (int row = 0; row < 2; row++) {
            clickRow(menu, row);
            FFActivity list = next(main, FFActivity.class);
            RecyclerView questions = list.findViewById(R.id.recycler_ff);
            // Each list holds exactly one question: row 0 the favourite, and row 1 the one
            // answered with B.
            assertEquals(expected.subList(row, row + 1), rowTexts(questions));
            clickRow(questions, 0);
            ExerciseActivity again = next(list, ExerciseActivity.class);
            // Opened from a list, the practice holds only that question, so the counter reads 1/1.
            waitFor(() -> text(again, R.id.tv_num).equals("1/1"));
            assertEquals(expected.get(row), text(again, R.id.tv_centext).trim());
        }
    }
}
