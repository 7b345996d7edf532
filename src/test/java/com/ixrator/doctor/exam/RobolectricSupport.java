/*
 * Base for every test here. It launches screens through Robolectric controllers and chains them by
 * launching whatever intent the previous screen started. After each test it ends all of them and
 * resets the static ad settings. idle advances the main looper by a short step, while waitFor also
 * sleeps for real so that background threads get time to finish. The row helpers read and tap only
 * rows the RecyclerView has laid out.
 */
package com.ixrator.doctor.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrator.doctor.exam.activity.LauncherActivity;
import com.ixrator.doctor.exam.activity.StartActivity;
import com.ixrator.doctor.exam.ad.AdConfig;
import com.ixrator.doctor.exam.ad.BaseAdActivity;
import com.yixue.iiqtt.tiku.R;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric the way a person uses it: from its start, through its screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricSupport {
    /**
     * Holds every controller that launch creates, so endScreens can destroy the screens still
     * alive.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** Screens and ad state outlive a test in the shared sandbox: end them. */
    @After
    public void endScreens() {
        for (ActivityController<?> controller : controllers) {
            // A screen may already have been destroyed during the test, so only the others are
            // destroyed here.
            if (!controller.get().isDestroyed()) controller.destroy();
        }
        // Every later test therefore starts with ad mode 0, ads enabled, the ad prompt on and
        // lastAdTime 0, whatever the previous test changed.
        AdConfig.adMode = 0;
        AdConfig.adsDisabled = false;
        BaseAdActivity.adPromptEnabled = true;
        BaseAdActivity.lastAdTime = 0;
    }

    protected <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        // setup runs the screen through create, start and resume and makes it visible; the intent
        // may be null, as StartTest passes it.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Launches the screen that {@code from} started, which must be of that class. */
    protected <T extends Activity> T next(Activity from, Class<T> activityClass) {
        // The intent is removed from the queue here, so each started screen can be followed only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return launch(activityClass, intent);
    }

    /** Starts the app, agrees to the privacy prompt and returns the main screen. */
    protected LauncherActivity mainScreen() {
        StartActivity start = launch(StartActivity.class, null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return next(start, LauncherActivity.class);
    }

    /** Taps the bottom tab and returns the fragment it shows. */
    protected static Fragment tab(LauncherActivity main, int index) {
        ViewGroup tabBar = main.findViewById(R.id.tab_bar);
        tabBar.getChildAt(index).performClick();
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) return fragment;
        }
        throw new AssertionError("no tab shows");
    }

    protected static void idle() {
        // Runs the main looper's tasks that fall due in the next 50 ms of its clock; work posted
        // for later stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets background work and the UI thread run until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // A ten-second wall-clock limit, since background threads run in real time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            idle();
            try {
                // Unlike idle, the sleep gives real time to threads that run off the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void clickRow(RecyclerView list, int position) {
        idle();
        // A row that is not laid out has no view holder, and that null ends in a
        // NullPointerException; MineTest's tall screen keeps all its rows laid out.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The text of each row on screen. */
    protected static List<String> rowTexts(RecyclerView list) {
        idle();
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so rows scrolled out of view are missing, and each row
        // must hold a tv_title TextView.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return texts;
    }
}
