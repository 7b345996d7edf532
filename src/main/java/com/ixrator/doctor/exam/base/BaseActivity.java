/*
 * Common base for screens: onCreate sets the subclass's layout, binds ButterKnife views and then
 * calls initViews. It also owns one loading dialog and routes back presses through a hook that
 * subclasses can override.
 */
package com.ixrator.doctor.exam.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: binding needs the layout's views, and initViews expects them bound.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a loading dialog from outliving its window.
        hideLoading();
        unbinder.unbind();
        super.onDestroy();
    }

    protected void showLoading(String message) {
        // At most one loading dialog exists; a new message replaces the old dialog.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    /**
     * Subclasses override this to intercept back; calling super keeps the default close.
     */
    protected void handleBackPressed() {
        super.onBackPressed();
    }
}
