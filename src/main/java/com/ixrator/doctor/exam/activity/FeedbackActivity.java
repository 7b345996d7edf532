/*
 * Feedback screen: the submit button rejects blank input with a toast, and otherwise posts the
 * trimmed text as a form to api/feedback while a loading dialog shows. A reply with code 200
 * thanks the user and closes the screen. Any other code or a request error keeps the screen open
 * with a failure toast.
 */
package com.ixrator.doctor.exam.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.ixrator.doctor.exam.base.BaseActivity;
import com.ixrator.doctor.exam.entity.PolicyModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.yixue.iiqtt.tiku.R;

import io.reactivex.rxjava3.observers.DefaultObserver;
import rxhttp.RxHttp;

/** 意见反馈: sends the typed text to the app's server. */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("意见反馈");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        EditText input = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // Trimming first makes input of only spaces count as empty.
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                return;
            }
            send(text);
        });
    }

    private void send(String text) {
        showLoading("提交中...");
        // The umengid field carries the package name. RxLife.toMain delivers the parsed
        // PolicyModel on the main thread and ties the request to this activity's lifecycle, so the
        // toasts and finish run on the UI thread.
        RxHttp.postForm("api/feedback")
                .add("umengid", getPackageName())
                .add("content", text)
                .asClass(PolicyModel.class).to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<PolicyModel>() {
                    @Override
                    public void onNext(PolicyModel answer) {
                        // The dialog is hidden in both onNext and onError, so every ending of the
                        // request removes it.
                        hideLoading();
                        if (answer.code == 200) {
                            Toast.makeText(FeedbackActivity.this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            showFailure();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showFailure();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showFailure() {
        Toast.makeText(this, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
