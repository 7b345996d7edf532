/* Stand-in for NiceVideoPlayer's TxVideoPlayerController (see NiceVideoPlayer): the title and a full-screen toggle. */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TxVideoPlayerController extends FrameLayout {
    private final TextView title;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        Button fullScreen = new Button(context);
        fullScreen.setText("全屏");
        // The button only toggles full screen in this stub, while TxVideoPlayerController also has
        // play, pause and a seek bar.
        fullScreen.setOnClickListener(v -> {
            if (player.isFullScreen()) player.exitFullScreen();
            else player.enterFullScreen();
        });
        addView(fullScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }
}
