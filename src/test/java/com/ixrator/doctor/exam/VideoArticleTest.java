/*
 * Tests the video tab's player and the articles tab's list and detail screen. It also tests a race
 * where the articles tab is removed while its reader waits for the database. The test forces that
 * race by holding the LitePal class lock, on which the reader thread then blocks. Crashes on that
 * thread are caught through the default uncaught-exception handler.
 */
package com.ixrator.doctor.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrator.doctor.exam.activity.LauncherActivity;
import com.ixrator.doctor.exam.activity.SimplePlayer;
import com.ixrator.doctor.exam.activity.ZhixunActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.yixue.iiqtt.tiku.R;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoArticleTest extends RobolectricSupport {

    @Test
    public void videoRowPlaysItsUrlAndBackLeavesFullScreenFirst() {
        LauncherActivity main = mainScreen();
        RecyclerView videos = tab(main, 1).requireView().findViewById(R.id.recycler_mine);
        assertEquals("原发性高血压考试", rowTexts(videos).get(1));
        clickRow(videos, 1);
        // The intent is only peeked, so next can still take it and launch the player.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        String url = intent.getStringExtra("url");
        assertTrue(url.contains("mda-mj4676jqu68cvurw"));
        // ShadowMediaPlayer needs media info for a data source before the player uses it; here
        // that is a 1000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Uri.parse(url), null), new ShadowMediaPlayer.MediaInfo(1000, 0));

        SimplePlayer player = next(main, SimplePlayer.class);
        NiceVideoPlayer video = player.findViewById(R.id.videoPlayer);
        // The player's second child is taken as its controller: its first child shows the title,
        // and its second is the full-screen button.
        ViewGroup controller = (ViewGroup) video.getChildAt(1);
        assertEquals("原发性高血压考试", ((TextView) controller.getChildAt(0)).getText().toString());
        controller.getChildAt(1).performClick();
        assertTrue(video.isFullScreen());
        // The first back only leaves full screen; the second one finishes the player.
        player.onBackPressed();
        assertFalse(video.isFullScreen());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void articleRowOpensItsDetails() {
        LauncherActivity main = mainScreen();
        RecyclerView articles = tab(main, 2).requireView().findViewById(R.id.recycler_ksdt);
        // Articles load in the background, so the list is read only once all three rows are in.
        waitFor(() -> articles.getAdapter().getItemCount() == 3);
        assertEquals("实践技能考试考场规则", rowTexts(articles).get(1));
        clickRow(articles, 1);
        ZhixunActivity article = next(main, ZhixunActivity.class);
        assertTrue(((TextView) article.findViewById(R.id.tv_context)).getText().toString().startsWith("考生须携带准考证"));

        // Launched with no intent, the detail screen shows an empty text rather than crashing.
        ZhixunActivity untitled = launch(ZhixunActivity.class, null);
        assertEquals("", ((TextView) untitled.findViewById(R.id.tv_context)).getText().toString());
    }

    @Test
    public void leavingTheArticlesTabBeforeTheyLoadCrashesNothing() throws InterruptedException {
        LauncherActivity main = mainScreen();
        // Written from the reader thread and read by the test thread.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        Thread[] reader = new Thread[1];
        // The articles' reader waits for the database until the tab is gone.
        synchronized (LitePal.class) {
            Fragment find = tab(main, 2);
            // Finds the thread that is blocked on the lock with a FindFragment frame on its stack;
            // the one-element array carries it out of the lambda.
            waitFor(() -> (reader[0] = Thread.getAllStackTraces().keySet().stream()
                    .filter(t -> t.getState() == Thread.State.BLOCKED
                            && Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().contains("FindFragment")))
                    .findFirst().orElse(null)) != null);
            // commitNow removes the tab at once while its reader is still blocked, and leaving the
            // block then releases the lock.
            main.getSupportFragmentManager().beginTransaction().remove(find).commitNow();
        }
        // Joining first makes sure that any crash on the reader has reached the handler before the
        // check.
        reader[0].join();
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertEquals(Collections.emptyList(), crashes);
    }
}
