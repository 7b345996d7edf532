/*
 * Robolectric tests of the ad flow: banners on article screens, and the ad prompt that gates the
 * next question in practice.
 */
package com.ixrator.doctor.exam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrator.doctor.exam.activity.ExerciseActivity;
import com.ixrator.doctor.exam.activity.LauncherActivity;
import com.ixrator.doctor.exam.activity.ZhixunActivity;
import com.ixrator.doctor.exam.ad.AdConfig;
import com.yixue.iiqtt.tiku.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class AdTest extends RobolectricSupport {

    /**
     * Tab 2 is the 发现 fragment in LauncherActivity's order. Its list fills asynchronously, so the
     * test waits for the three rows before tapping the first.
     */
    private ZhixunActivity openArticle(LauncherActivity main) {
        RecyclerView articles = tab(main, 2).requireView().findViewById(R.id.recycler_ksdt);
        waitFor(() -> articles.getAdapter().getItemCount() == 3);
        clickRow(articles, 0);
        return next(main, ZhixunActivity.class);
    }

    /**
     * The first article gets one banner in bannerView and none in bannerView2. Picking a dislike
     * word removes the banner, and a second article opened right after shows none.
     */
    @Test
    public void bannerShowsOncePerIntervalAndItsDislikeRemovesIt() {
        LauncherActivity main = mainScreen();
        ZhixunActivity first = openArticle(main);
        ViewGroup banner = first.findViewById(R.id.bannerView);
        assertEquals(1, banner.getChildCount());
        assertEquals(0, ((ViewGroup) first.findViewById(R.id.bannerView2)).getChildCount());
        banner.getChildAt(0).performClick();
        ListView words = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        // Fires the DislikeDialog row listener for the first filter word, which reports the word
        // and dismisses the dialog.
        words.performItemClick(words.getAdapter().getView(0, null, words), 0, 0);
        assertEquals(0, banner.getChildCount());

        ZhixunActivity second = openArticle(main);
        assertEquals(0, ((ViewGroup) second.findViewById(R.id.bannerView)).getChildCount());
    }

    @Test
    public void practiceGoesOnAfterTheWatchedAdAndAtOnceWithAdsOff() {
        AdConfig.adMode = 2;
        LauncherActivity main = mainScreen();
        clickRow(main.findViewById(R.id.recycler_zx), 0);
        ExerciseActivity exercise = next(main, ExerciseActivity.class);
        TextView number = exercise.findViewById(R.id.tv_num);
        // The counter text appears once the questions load.
        waitFor(() -> number.length() > 0);

        exercise.findViewById(R.id.tv_next).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("观看广告可以解锁所有功能哦！", shadowOf(prompt).getMessage().toString());
        // Declining keeps the first question, so the counter stays at 1/3.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("1/3", number.getText().toString());

        exercise.findViewById(R.id.tv_next).performClick();
        // Accepting advances to 2/3 once queued work has run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2/3", number.getText().toString());

        // With ads disabled, the next button advances at once to 3/3, with no prompt and no idle.
        AdConfig.adsDisabled = true;
        exercise.findViewById(R.id.tv_next).performClick();
        assertEquals("3/3", number.getText().toString());
    }
}
