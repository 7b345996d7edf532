/*
 * Tests the start screen: the privacy prompt on a first start with its links, agreeing and
 * disagreeing, and a later start that skips both the prompt and the import of bank data.
 */
package com.ixrator.doctor.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ixrator.doctor.exam.activity.LauncherActivity;
import com.ixrator.doctor.exam.activity.PrivacyActivity;
import com.ixrator.doctor.exam.activity.StartActivity;
import com.ixrator.doctor.exam.entity.TmsModel;
import com.ixrator.doctor.exam.fragment.FindFragment;
import com.ixrator.doctor.exam.fragment.HomeFragment;
import com.ixrator.doctor.exam.fragment.MineFragment;
import com.ixrator.doctor.exam.fragment.VideoFragment;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends RobolectricSupport {

    @Test
    public void firstStartAsksThenAgreeOpensTheMainScreenWithItsTabs() {
        StartActivity start = launch(StartActivity.class, null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = prompt.findViewById(android.R.id.message);
        // The prompt's message carries two clickable spans; the second one starts PrivacyActivity
        // with type 1. Its intent is only read, so the prompt stays up.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(message);
        Intent agreement = shadowOf(start).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(1, agreement.getIntExtra("type", -1));

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Agreeing finishes the start screen before the main screen is followed.
        assertTrue(start.isFinishing());
        LauncherActivity main = next(start, LauncherActivity.class);
        // Tab 0 is checked last, after the test has left it, so tapping it must bring the home
        // fragment back.
        assertTrue(tab(main, 1) instanceof VideoFragment);
        assertTrue(tab(main, 2) instanceof FindFragment);
        assertTrue(tab(main, 3) instanceof MineFragment);
        assertTrue(tab(main, 0) instanceof HomeFragment);
    }

    @Test
    public void disagreeClosesTheApp() {
        StartActivity start = launch(StartActivity.class, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void laterStartGoesStraightToTheMainScreenAndImportsNothingMore() {
        mainScreen();
        int banks = LitePal.findAll(TmsModel.class).size();
        // Kept so the check below can show that the later start opens no new dialog.
        AlertDialog firstPrompt = ShadowAlertDialog.getLatestAlertDialog();

        StartActivity again = launch(StartActivity.class, null);
        assertEquals(firstPrompt, ShadowAlertDialog.getLatestAlertDialog());
        // The later start finishes at once and goes on to the main screen.
        assertTrue(again.isFinishing());
        next(again, LauncherActivity.class);
        // An unchanged count of TmsModel rows shows that the data was not imported again.
        assertEquals(banks, LitePal.findAll(TmsModel.class).size());
    }
}
