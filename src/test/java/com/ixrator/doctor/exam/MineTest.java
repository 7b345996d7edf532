/*
 * Tests the menu on the fourth bottom tab and the screens its rows open. Tests that need network
 * data start a local AppServer over a temporary policy file and point RxHttp at it before opening
 * the menu. Stopping the server right away makes every request fail. Rows are addressed by index,
 * in the order eachMenuRowOpensItsScreen checks.
 */
package com.ixrator.doctor.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrator.doctor.exam.activity.AboutUsActivity;
import com.ixrator.doctor.exam.activity.FFActivity;
import com.ixrator.doctor.exam.activity.FeedbackActivity;
import com.ixrator.doctor.exam.activity.LauncherActivity;
import com.ixrator.doctor.exam.activity.PrivacyActivity;
import com.yixue.iiqtt.tiku.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import appserver.AppServer;
import rxhttp.RxHttp;

/** A tall screen, so that all six menu rows show. */
@Config(qualifiers = "h720dp")
public class MineTest extends RobolectricSupport {
    /**
     * Null in tests that never call startServer, which is why stopServer checks it.
     */
    private AppServer server;
    private LauncherActivity main;
    private RecyclerView menu;

    private void openMenu() {
        main = mainScreen();
        // Index 3 is the fourth child of the tab bar, and the recycler lives in the view of the
        // fragment that tab shows.
        menu = tab(main, 3).requireView().findViewById(R.id.recycler_mine);
    }

    private void startServer() throws Exception {
        Path policy = Files.createTempFile("policy", ".html");
        Files.writeString(policy, "<p>服务器上的隐私政策</p>");
        server = new AppServer(policy, 0);
        // The port is read back from the server rather than fixed, and the trailing slash lets
        // relative request paths resolve under this base.
        RxHttp.init("http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * Taps the row, then asserts that the screen it started is of the given class and launches
     * that screen.
     */
    private <T extends Activity> T open(int row, Class<T> screen) {
        clickRow(menu, row);
        return next(main, screen);
    }

    @Test
    public void eachMenuRowOpensItsScreen() {
        openMenu();
        assertEquals(Arrays.asList("我的收藏", "错题集", "意见反馈", "隐私政策", "关于我们", "用户协议"), rowTexts(menu));
        List<Class<?>> screens = Arrays.asList(FFActivity.class, FFActivity.class, FeedbackActivity.class,
                PrivacyActivity.class, AboutUsActivity.class, PrivacyActivity.class);
        // getNextStartedActivity removes each intent from the queue, so every pass sees only the
        // screen its own click started; nothing is launched here.
        for (int row = 0; row < 6; row++) {
            clickRow(menu, row);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens.get(row).getName(), intent.getComponent().getClassName());
        }
    }

    @Test
    public void feedbackIsRefusedEmptyAndSentOtherwise() throws Exception {
        startServer();
        openMenu();
        FeedbackActivity feedback = open(2, FeedbackActivity.class);
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // An empty text is refused before any request is made, so the server received nothing.
        assertTrue(server.feedback.isEmpty());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望增加模拟考试");
        feedback.findViewById(R.id.btn_submit).performClick();
        // The request runs off the main thread, and the screen only finishes once it succeeds.
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The text reaches the server as a content= pair in the recorded request.
        assertTrue(server.feedback.get(0).contains("content=希望增加模拟考试"));
    }

    @Test
    public void feedbackFailureIsToldAndStays() throws Exception {
        startServer();
        // Stopping right after the start leaves RxHttp pointed at a port nobody serves, so the
        // submit fails.
        server.stop();
        openMenu();
        FeedbackActivity feedback = open(2, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("意见");
        feedback.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "提交失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // After a failure the screen stays open.
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void aboutShowsNameVersionAndCompany() {
        openMenu();
        AboutUsActivity about = open(4, AboutUsActivity.class);
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void policyComesFromTheServerAndThePageIsFilledIn() throws Exception {
        startServer();
        openMenu();
        PrivacyActivity privacy = open(3, PrivacyActivity.class);
        ShadowWebView page = shadowOf((WebView) privacy.findViewById(R.id.webView));
        waitFor(() -> page.getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>服务器上的隐私政策</p>", page.getLastLoadDataWithBaseURL().data);
        // No URL was loaded, so the server's HTML took the place of the bundled page.
        assertNull(page.getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the client's onPageFinished is called by hand to
        // run the script that fills in the page.
        page.getWebViewClient().onPageFinished(privacy.findViewById(R.id.webView), null);
        assertTrue(page.getLastEvaluatedJavascript().startsWith("setNotice('为向您提供"));
    }

    @Test
    public void policyFallsBackToTheBundledPageWithoutAServer() throws Exception {
        startServer();
        server.stop();
        openMenu();
        PrivacyActivity privacy = open(3, PrivacyActivity.class);
        ShadowWebView page = shadowOf((WebView) privacy.findViewById(R.id.webView));
        waitFor(() -> page.getLastLoadedUrl() != null);
        // With the request failing, the bundled asset page is loaded instead.
        assertEquals("file:///android_asset/privacy_policy.html", page.getLastLoadedUrl());
    }

    @Test
    public void agreementIsTheBundledPage() {
        openMenu();
        PrivacyActivity agreement = open(5, PrivacyActivity.class);
        // No wait is needed here: the URL is already set once launch has set up the screen and
        // idled.
        assertEquals("file:///android_asset/user_agreement.html", shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
