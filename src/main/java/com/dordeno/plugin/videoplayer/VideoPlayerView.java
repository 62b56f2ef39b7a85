/*
 * A PlayerView that, once registered as a lifecycle observer, pauses its attached player on
 * ON_PAUSE, resumes it on ON_RESUME and releases it on ON_DESTROY. Each handler does nothing when
 * no player is attached.
 */
package com.dordeno.plugin.videoplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.exoplayer2.ui.PlayerView;

public class VideoPlayerView extends PlayerView implements LifecycleObserver {
    public VideoPlayerView(Context context) {
        super(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void pause() {
        // The view owns no player of its own; it acts on whatever player was attached to it.
        if (getPlayer() != null) {
            getPlayer().setPlayWhenReady(false);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void release() {
        if (getPlayer() != null) {
            getPlayer().release();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void resume() {
        if (getPlayer() != null) {
            getPlayer().setPlayWhenReady(true);
        }
    }
}
