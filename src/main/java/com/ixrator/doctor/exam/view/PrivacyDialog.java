/*
 * First-start privacy prompt: it returns false at once when agreement is stored. Otherwise it
 * shows a non-cancelable dialog whose message links two labels to PrivacyActivity, and it tells
 * the listener which button was pressed.
 */
package com.ixrator.doctor.exam.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ixrator.doctor.exam.activity.PrivacyActivity;
import com.yixue.iiqtt.tiku.R;

/** The privacy prompt of the first start; 同意 is remembered. */
public class PrivacyDialog {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /** Shows the prompt unless it was agreed to before; returns whether it showed. */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        if (prefs.getBoolean("agreed", false)) {
            return false;
        }
        // The message resource must contain both labels exactly, since each becomes a link.
        SpannableString message = new SpannableString(activity.getString(R.string.privacy_message));
        link(message, "《隐私政策》", 0);
        link(message, "《用户协议》", 1);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> {
                    // Only agreement is stored; after 不同意 the flag stays false and the next call
                    // shows the prompt again.
                    prefs.edit().putBoolean("agreed", true).apply();
                    listener.onPositiveClick();
                })
                .setNegativeButton("不同意", (d, which) -> listener.onNegtiveClick())
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        return true;
    }

    /** Makes the label in the message open PrivacyActivity of that type. */
    private static void link(SpannableString message, String label, int type) {
        // Only the first occurrence of the label is linked.
        int start = message.toString().indexOf(label);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The tapped view's context starts the screen, so the span holds no activity
                // reference.
                PrivacyActivity.start(widget.getContext(), type);
            }
        }, start, start + label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
