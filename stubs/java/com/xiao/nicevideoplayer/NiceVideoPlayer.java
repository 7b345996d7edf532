/*
 * Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer), which no registry here serves: plays a
 * url through Android's MediaPlayer on a SurfaceView, under its controller, in place or full screen.
 */
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.Map;

public class NiceVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {
    private final SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    private String url;
    private Map<String, String> headers;
    private boolean fullScreen;
    private ViewGroup inlineParent;
    private int inlineIndex;
    private ViewGroup.LayoutParams inlineParams;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Only Android's MediaPlayer is here, whatever the type. */
    public void setPlayerType(int playerType) {
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        // Each call adds one more controller in this stub, while NiceVideoPlayer removes the
        // previous controller before adding the new one.
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start() {
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e("NiceVideoPlayer", "cannot play " + url, e);
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Moves the player from its place in the layout over the whole screen. */
    public void enterFullScreen() {
        // This stub only moves the view into the content frame, while NiceVideoPlayer also hides
        // the action bar and turns the activity to landscape.
        if (fullScreen) return;
        ViewGroup content = activity().findViewById(android.R.id.content);
        inlineParent = (ViewGroup) getParent();
        inlineIndex = inlineParent.indexOfChild(this);
        inlineParams = getLayoutParams();
        inlineParent.removeView(this);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = true;
    }

    /** Puts the player back in its place; false when it was not full screen. */
    public boolean exitFullScreen() {
        if (!fullScreen) return false;
        ((ViewGroup) getParent()).removeView(this);
        inlineParent.addView(this, inlineIndex, inlineParams);
        fullScreen = false;
        return true;
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private Activity activity() {
        Context context = getContext();
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) mediaPlayer.setDisplay(null);
    }
}
