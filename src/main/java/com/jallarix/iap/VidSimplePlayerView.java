/*
 * Shows video from a SimpleExoPlayer on a TextureView inside an AspectRatioFrameLayout, with a
 * pause icon and tap-to-toggle playback. The caller attaches a player through setPlayer, which
 * binds the texture and a shared PlayerListener. playUri then builds a cached progressive source
 * and starts it, and the listener resizes the frame to the video's aspect ratio. Views are
 * inflated and created with the context from AppRouterMgr's router, not with the constructor's
 * context.
 */
package com.jallarix.iap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.video.VideoListener;
import com.evvozo.facee.router.AppRouterMgr;

import org.jetbrains.annotations.NotNull;

public class VidSimplePlayerView extends FrameLayout {

    /**
     * Supplied from outside via setPlayer and set to null by release; every playback method does
     * nothing while it is null.
     */
    SimpleExoPlayer player;
    AspectRatioFrameLayout aspectRatioLayout; //视频适配的容器
    /**
     * Built on the first createMediaSource call and reused for later URIs.
     */
    private ProgressiveMediaSource.Factory mediaSourceFactory;
    // 是否要显示pause 图片
    boolean showPauseIcon = true;
    ImageView pauseImage;
    // 是否开启点击切换 video 状态
    boolean clickToToggle = true;
    // 实际画布显示 video
    TextureView textureView;
    View shutterView;
    // listener
    PlayerListener playerListener = new PlayerListener();

    public VidSimplePlayerView(@NonNull Context context) {
        this(context, null);
    }

    public VidSimplePlayerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public VidSimplePlayerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view; the layout must contain fl_content_frame and iv_pasue for the
        // lookups below.
        LayoutInflater.from(AppRouterMgr.getRouter().getContext())
                .inflate(R.layout.vid_simple_player_view_layout, this);
        aspectRatioLayout = findViewById(R.id.fl_content_frame);
        pauseImage = findViewById(R.id.iv_pasue);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shutterView = new View(AppRouterMgr.getRouter().getContext());
        shutterView.setBackgroundResource(android.R.color.transparent);
        shutterView.setLayoutParams(params);
        shutterView.setOnTouchListener((v, event) -> {
            return onShutterTouch(v, event);
        });
        // shutterView goes in at index 0 and textureView at index 1, so the video is drawn above
        // the transparent shutter within the frame.
        aspectRatioLayout.addView(shutterView, 0);
        textureView = new TextureView(AppRouterMgr.getRouter().getContext());
        textureView.setLayoutParams(params);
        aspectRatioLayout.addView(textureView, 1);
    }

    private MediaSource createMediaSource(Uri uri) {
        MediaItem mediaItem = MediaItem.fromUri(uri);
        if (mediaSourceFactory == null) {
            DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(AppRouterMgr.getRouter().getContext(), "exoplayer-codelab");
            // Reads go through the PlayerCache SimpleCache, with the default data source as
            // upstream, which receives the given user agent string.
            CacheDataSource.Factory factory = new CacheDataSource.Factory();
            factory.setCache(PlayerCache.getCache(AppRouterMgr.getRouter().getContext()));
            factory.setUpstreamDataSourceFactory(defaultDataSourceFactory);
            mediaSourceFactory = new ProgressiveMediaSource.Factory(factory);
        }
        return mediaSourceFactory.createMediaSource(mediaItem);
    }


    private boolean onShutterTouch(View v, MotionEvent event) {
        // Toggles on ACTION_DOWN only; returning false leaves the event unconsumed by this
        // listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (clickToToggle) {
                togglePlayback();
            }
        }
        return false;
    }

    /**
     * 开始播放 Meida
     */
    private void prepareAndPlay(MediaSource mediaSource) {
        // Without a player attached by setPlayer, the source is dropped and nothing plays.
        if (player == null) {
            return;
        }
        try {
            // playWhenReady is set before prepare so playback begins as soon as the source is
            // ready. Any exception is printed and leaves the icon as it was.
            player.setPlayWhenReady(true);
            player.setMediaSource(mediaSource);
            player.prepare();
            hidePauseIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void togglePlayback() {
        if (player != null) {
            // 当前播放的状态
            boolean isPlay = player.getPlayWhenReady();
            // Flips playWhenReady. If it was true, playback stops and the pause icon shows when
            // enabled; if it was false, playback resumes and the icon hides.
            player.setPlayWhenReady(!isPlay);
            if (isPlay) {
                showPauseIconView();
            } else {
                // 隐藏
                hidePauseIcon();
            }
        }
    }

    /**
     * 禁止设置onclick 暂停播放状态
     */
    public void disableClickToggle() {
        clickToToggle = false;
    }

    /**
     * 不显示暂停图片
     */
    public void disablePauseIcon() {
        showPauseIcon = false;
    }

    /**
     * 设置显示窗口 对应长宽
     */
    protected void setVideoAspectRatio(float videoWidthHeightRatio, AspectRatioFrameLayout layout) {
        if (layout == null) {
            return;
        }
        layout.setAspectRatio(videoWidthHeightRatio);
    }

    public void release() {
        if (player != null) {
            // Frees the player and drops the reference, then installs a fresh listener. setPlayer
            // must be called again before playUri or togglePlayback do anything.
            player.release();
            player = null;
            playerListener = new PlayerListener();
        }
    }

    private void hidePauseIcon() {
        if (pauseImage != null) {
            pauseImage.setVisibility(GONE);
        }
    }

    private void showPauseIconView() {
        // The icon only appears when disablePauseIcon has not been called.
        if (pauseImage != null && showPauseIcon) {
            pauseImage.setVisibility(VISIBLE);
        }
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
            showPauseIconView();
        }
    }

    public void playUri(@NotNull Uri uri) {
        MediaSource mediaSource = createMediaSource(uri);
        prepareAndPlay(mediaSource);
    }

    public void setPlayer(SimpleExoPlayer player) {
        // Throws IllegalStateException when called off the main thread.
        ensureMainThread(Looper.myLooper() == Looper.getMainLooper());
        // Setting the same player again is a no-op, which avoids adding the listener twice.
        if (this.player == player) {
            return;
        }
        // Detaches the previous player's listeners and texture so it stops rendering into this
        // view before the new one is bound.
        if (this.player != null) {
            this.player.removeListener(playerListener);
            ExoPlayer.VideoComponent oldVideoComponent = this.player.getVideoComponent();
            if (oldVideoComponent != null) {
                oldVideoComponent.removeVideoListener(playerListener);
                if (textureView != null) {
                    oldVideoComponent.clearVideoTextureView(textureView);
                }
            }
        }
        this.player = player;
        // A null player leaves the view detached. Otherwise the texture is bound first, and the
        // listener is registered both as a video listener and as an event listener.
        if (player != null) {
            ExoPlayer.VideoComponent vComponent = player.getVideoComponent();
            if (vComponent != null) {
                if (textureView != null) {
                    vComponent.setVideoTextureView(textureView);
                }
                vComponent.addVideoListener(playerListener);
            }
            player.addListener(playerListener);
        }
    }

    /**
     * Throws an IllegalStateException with no message when its condition is false.
     */
    public static void ensureMainThread(boolean bl) {
        if (!bl) {
            throw new IllegalStateException();
        }
    }

    /**
     * Only onVideoSizeChanged acts; every other callback is empty.
     */
    private final class PlayerListener implements Player.EventListener, VideoListener {
        @Override
        public void onTracksChanged(@NotNull TrackGroupArray trackGroups, @NotNull TrackSelectionArray trackSelections) {

        }

        @Override
        public void onPlaybackParametersChanged(@NotNull PlaybackParameters playbackParameters) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlayerError(@NotNull ExoPlaybackException error) {

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            float aspect = 1f;
            // The ratio accounts for non-square pixels: 1920 x 1080 with a pixel ratio of 1.0
            // gives about 1.78. A zero width or height keeps the ratio at 1.
            if (height != 0 && width != 0) {
                aspect = width * pixelWidthHeightRatio / height;
            }
            setVideoAspectRatio(aspect, aspectRatioLayout);
        }

        @Override
        public void onRenderedFirstFrame() {
        }
    }

    /**
     * Passes the mode straight to AspectRatioFrameLayout and is ignored when the frame is missing.
     */
    public void setResizeMode(int resizeModeFill) {
        if (aspectRatioLayout != null) {
            aspectRatioLayout.setResizeMode(resizeModeFill);
        }
    }
}
