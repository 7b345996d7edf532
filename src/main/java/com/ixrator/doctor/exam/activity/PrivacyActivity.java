/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the int "type"
 * extra that start() puts into the launching Intent. initViews reads that extra, configures the
 * WebView and installs a client whose onPageFinished calls page-side JavaScript functions with the
 * company and app names, plus a notice text for one channel, so whichever page loads is filled in
 * after it finishes. For type 0 the policy text is fetched from the server by loadPolicy, which
 * falls back to a bundled asset page on a bad response or an error. Any other type loads the
 * bundled agreement asset directly.
 */
package com.ixrator.doctor.exam.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.ixrator.doctor.exam.base.BaseActivity;
import com.ixrator.doctor.exam.entity.PolicyModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.yixue.iiqtt.tiku.R;

import io.reactivex.rxjava3.observers.DefaultObserver;
import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    private void onBackClick(View view){
        finish();
    }

    // 请求隐私政策内容，失败时加载本地页面
    private void loadPolicy(){
        // onNext, onComplete and onError each call hideLoading, so every path clears the
        // indicator; on success it runs twice.
        showLoading("加载中...");
        RxHttpFormParam request = RxHttp.postForm("api/getPolicy");
        request.add("umengid", "com.yixue.iiqtt.tiku");
        // RxLife.toMain delivers the callbacks on the main thread and binds the subscription to
        // this activity's lifecycle, which matters because the callbacks touch the WebView.
        request.asClass(PolicyModel.class).to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<PolicyModel>() {

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }

                    @Override
                    public void onNext(PolicyModel policyModel) {
                        hideLoading();
                        // Server text is rendered only for a 200 code with a non-null obj and a
                        // non-empty privContent. For example, code 500, a null obj or an empty
                        // privContent all fall through to the asset page below.
                        if(policyModel.code == 200 && policyModel.obj != null){
                            String privContent = policyModel.obj.privContent;
                            if(!TextUtils.isEmpty(privContent)){
                                // Html.fromHtml(...).toString() strips the markup and keeps plain
                                // text, which is then loaded as a text/html document with no base
                                // URL.
                                String html = Html.fromHtml(privContent).toString();
                                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                                return;
                            }
                        }
                        //加载资源
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        //加载资源
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }
                });
    }

    /**
     * A type of 0 opens the privacy policy, and any other value opens the user agreement;
     * initViews makes the choice.
     */
    public static void start (Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initViews() {
        // A missing extra defaults to 0, which selects the privacy policy.
        int type = getIntent().getIntExtra("type", 0);
        // JavaScript must be enabled for the evaluateJavascript calls in onPageFinished to reach
        // the page's functions.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The names are concatenated inside single quotes, so they become JS string
                // literals. The result callbacks ignore the return values, and these calls run
                // after every finished page load, whether from the server or an asset.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
                // The extra notice is injected only when the channel string resource equals this
                // literal.
                if ("vivo".equals(getString(R.string.channel))) {
                    String text = "为向您提供更便携、更准确的信息展示、搜索及推送服务，我们会根据您的设备信息和您的浏览使用信息，提取您的偏好特征，并基于特征标签产出间接人群画像，用于展示、推送信息和可能的商业广告。穿山甲有可能会启用定向推送向用户推送广告，用户可以在我的-个性化推荐-关闭个性化推荐。";
                    webView.evaluateJavascript("setNotice('" + text + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                }
            }
        });
        if (type == 0){
            topBar.setTitle("隐私政策");
            loadPolicy();
        }else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
    }

}
