/*
 * A FrameLayout that plays a source with an ExoPlayer rendering into a TextureView, adding a play
 * button, percent seek bar, time labels and a full-screen toggle. setUrl builds a media source and
 * prepares the player; its state callback drives the UI, sizing the card to the video on the first
 * READY and updating the button, progress loop and controls on later states. Two runnables posted
 * on the card poll progress every 100 ms and hide the controls after a delay. Lifecycle events map
 * to pause, resume and release, and full screen moves the card into a container on the content
 * view.
 */
package com.dordeno.plugin.videoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.evvozo.facee.tools.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Video player view with its own playback controls.
 * 1. ratio auto fit
 * 2. automatically control playback status with Android LifeCycle
 */
public class VideoPlayer extends FrameLayout implements LifecycleObserver {
    /**
     * This pseudo playback state goes to the external listener's onPlayerStateChanged when the
     * player reports an error. Being negative, it cannot clash with ExoPlayer's positive
     * Player.STATE_* values.
     */
    public static int STATE_ERROR = -102;
    private final RatioCardView ratioCard;
    /**
     * Created in the constructor and set to null by release(), which is why most methods
     * null-check it.
     */
    private SimpleExoPlayer exoPlayer;
    /**
     * False from setUrl until the first STATE_READY for that source. It gates resume, seeking,
     * progress updates and auto-hiding of controls.
     */
    private boolean initialized;
    /**
     * The last source given to setUrl; resume() reloads it after playback has ended.
     */
    private String videoSource;
    private boolean fullScreen;

    private View playButton;
    private SeekBar seekBar;
    /**
     * True after STATE_ENDED and cleared on READY or a seek. It makes resume() reload the source
     * and markPaused() pin the bar at 100.
     */
    private boolean ended;
    /**
     * Stays -1 until the first READY, then holds the player's duration, refreshed on each READY,
     * for getDuring().
     */
    private long duration = -1;
    private Player.EventListener eventListener;
    /**
     * When false, showControls never makes the panel visible.
     */
    private boolean controllerEnabled = true;

    private boolean released = false;
    /**
     * Held weakly so it does not keep the parent alive. It is filled on the first measure and
     * becomes the card's ratio target again when full screen ends.
     */
    private WeakReference<ViewGroup> parentRef = new WeakReference<>(null); // store original parent view

    @SuppressLint("ClickableViewAccessibility")
    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached as this view's children; every findViewById below depends on this
        // running first.
        LayoutInflater.from(context).inflate(R.layout.view_video_player, this, true);
        this.ratioCard = findViewById(R.id.rfPlayerLayout);

        playButton = findViewById(R.id.iv_control);

        final DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        // Built on the application context, so the player holds no reference to the hosting
        // Activity.
        exoPlayer = new SimpleExoPlayer.Builder(
                context.getApplicationContext()).setTrackSelector(
                trackSelector).build();

        TextureView textureView = findViewById(R.id.texture_view);
        exoPlayer.setVideoTextureView(textureView);
        setAudioAttributes(exoPlayer);

        initSeekBar();

        // The texture stays invisible until the first READY, where alpha returns to 1 after the
        // card has been resized.
        textureView.setAlpha(0);
        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
                // The external listener sees each state change before this view reacts to it.
                if (eventListener != null) {
                    eventListener.onPlayerStateChanged(playWhenReady, playbackState);
                }

                if (playbackState == Player.STATE_BUFFERING) {
                    logBufferingUpdate();
                    showControls();
                } else if (playbackState == Player.STATE_READY) {
                    ended = false;
                    // This runs once per setUrl, because setUrl resets initialized.
                    if (!initialized) {
                        initialized = true;
                        onVideoInitialized();
                        textureView.setAlpha(1);
                    }
                    if (playWhenReady) {
                        markPlaying();
                    } else {
                        markPaused();
                    }
                    // Arms auto-hide with the default 2000 ms delay; scheduleHideControls posts
                    // nothing while paused.
                    scheduleHideControls(null);
                    duration = exoPlayer.getDuration();
                } else if (playbackState == Player.STATE_ENDED) {
                    ended = true;
                    showControls();
                    markPaused();
                }
            }

            @Override
            public void onPlayerError(final ExoPlaybackException error) {
                if (eventListener != null) {
                    // The error reaches the external listener as a paused STATE_ERROR state.
                    eventListener.onPlayerStateChanged(false, STATE_ERROR);
                }

                ToastUtils.showText(context, context.getString(R.string.error) + ": " + error.getMessage());
                markPaused();
            }
        });
        // Any source prepared by setUrl starts playing as soon as it is ready.
        exoPlayer.setPlayWhenReady(true);

        View scaleView = ratioCard.findViewById(R.id.iv_scale);
        scaleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scale button's selected state is the full-screen flag.
                view.setSelected(!view.isSelected());
                setFullScreen(view.isSelected());
            }
        });

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setSelected(!view.isSelected());
                // The selection is flipped first, so selected now means play. Without a player, or
                // while an ad plays, the tap pauses instead.
                if (view.isSelected() && null != exoPlayer && !exoPlayer.isPlayingAd()) {
                    resume();
                } else {
                    pause();
                }
            }
        });

        ratioCard.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                handleTouch(motionEvent);
                // Returning true consumes every touch on the card, so only handleTouch reacts.
                return true;
            }
        });
    }

    private void exitFullScreen() {
        View scaleView = ratioCard.findViewById(R.id.iv_scale);
        scaleView.setSelected(false);
        fullScreen = false;

        // Clears the window flag and restores the system UI; resetSystemUi keeps only the light
        // status bar on M and later.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        resetSystemUi();
    }

    private Activity getActivity() {
        Context ctx = getContext();
        // Unwraps ContextWrapper layers until it reaches an Activity. It returns null if the chain
        // ends without one, as with an application context.
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }

    private void enterFullScreen() {
        View scaleView = ratioCard.findViewById(R.id.iv_scale);
        scaleView.setSelected(true);
        fullScreen = true;

        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        applyFullScreenUi();
    }

    private void applyFullScreenUi() {
        Activity activity = getActivity();
        // Hides the navigation bar, adds the status bar from Jelly Bean on, and keeps light status
        // bar icons from M on.
        int sys =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                        ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sys = sys | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        View decorView = activity.getWindow().getDecorView();
        // Skips the call when the flags already match. hideControlsRunnable re-applies these flags
        // each time the controls hide in full screen.
        if (decorView.getSystemUiVisibility() != sys) {
            decorView.setSystemUiVisibility(sys);
        }
    }

    /**
     * file, asset and content count as local; a null URI or a missing scheme does not.
     */
    private static boolean isLocalUri(Uri uri) {
        if (uri != null && uri.getScheme() != null) {
            final String scheme = uri.getScheme();
            return scheme.equals("file") || scheme.equals("asset") || scheme.equals("content");
        }
        return false;
    }

    private boolean isSeeking() {
        // The seek bar's tag is the dragging flag set by its listener; a missing tag means not
        // seeking.
        return seekBar.getTag() instanceof Boolean && (Boolean) seekBar.getTag();
    }

    private void onVideoInitialized() {
        Log.e("onInitialized", "onInitialized: ");
        if (!initialized) {
            return;
        }
        // With no video format, as for audio-only media, the card's ratio is left unchanged.
        if (exoPlayer != null && exoPlayer.getVideoFormat() != null) {
            Format videoFormat = exoPlayer.getVideoFormat();
            int width = videoFormat.width;
            int height = videoFormat.height;
            int rotationDegrees = videoFormat.rotationDegrees;

            // Rotated video: swap width and height.
            if (rotationDegrees == 90 || rotationDegrees == 270) {
                // For example, a 1920x1080 stream with rotation 90 becomes width 1080 and height
                // 1920, so resetRatio gets 1920/1080 ≈ 1.78.
                width =  exoPlayer.getVideoFormat().height;
                height =  exoPlayer.getVideoFormat().width;
            }
            resetRatio(width, height);
        }

        markPlaying();
        // Type 1 writes the total duration into the duration label.
        updateTimeText(1);
    }

    private void handleTouch(MotionEvent event) {
        final View controlPanel = ratioCard.findViewById(R.id.fl_control);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap hides visible controls at once, which only works while playing because
                // scheduleHideControls needs playWhenReady. Otherwise it shows hidden ones.
                if (controlPanel.getVisibility() == VISIBLE) {
                    scheduleHideControls(0L);
                } else {
                    showControls();
                }
                break;
            default:
                break;
        }
    }

    private void resetRatio(int width, int height) {
        // The ratio is height over width: 1920x1080 gives 0.5625.
        float ratio = height / (float) width;
        Log.e("ratioReset", "ratioReset: " + ratio);
        ratioCard.setRatio(ratio);

    }

    private void initSeekBar() {
        seekBar = ratioCard.findViewById(R.id.sb_progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
                showControls();
                // Marks the bar as being dragged, so progress polling and auto-hide leave it
                // alone.
                seekBar.setTag(true);
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {

                if (initialized) {
                    if (exoPlayer == null || exoPlayer.getDuration() == 0) {
                        return;
                    }
                    int value = seekBar.getProgress();
                    long duration = exoPlayer.getDuration();
                    // Progress is treated as a percentage: value 40 with a duration of 90,000 ms
                    // seeks to 36,000 ms. The clamps keep the result within 0..duration.
                    long newPosition = (long) (value / 100f * duration);
                    newPosition = Math.min(newPosition, duration);
                    newPosition = Math.max(newPosition, 0);
                    exoPlayer.seekTo(newPosition);
                    ended = false;

                    // A seek always resumes playback, even if the player was paused before.
                    resume();
                }
                // The tag is cleared even when not initialized, so the bar never stays marked as
                // dragging.
                seekBar.setTag(false);
                showControls();
            }

            @Override
            public void onProgressChanged(final SeekBar seekBar,
                                          final int progress, final boolean fromUser) {
            }
        });
    }

    private void logBufferingUpdate() {
        // Only logs diagnostics; any exception is swallowed so buffering handling carries on.
        try {
            ArrayList<Number> currentBuffering = new ArrayList<>();
            currentBuffering.add(0);
            currentBuffering.add(exoPlayer.getBufferedPosition());
            Log.e("sendBufferingUpdate", "sendBufferingUpdate: " + currentBuffering.get(0).toString());
        } catch (Exception ignored) {
        }
    }

    private void resetSystemUi() {
        Activity activity = getActivity();
        int sys = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sys = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        View decorView = activity.getWindow().getDecorView();
        if (decorView.getSystemUiVisibility() != sys) {
            decorView.setSystemUiVisibility(sys);
        }
    }

    private void showControls() {
        // Cancels any pending hide, so the panel stays up until a hide is scheduled again.
        ratioCard.removeCallbacks(hideControlsRunnable);

        final View controlPanel = ratioCard.findViewById(R.id.fl_control);
        if ( controllerEnabled && controlPanel != null) {
            controlPanel.setVisibility(VISIBLE);
        }

        // Auto-hide is re-armed only while playing, initialized and not ended; paused or finished
        // playback keeps the controls visible.
        if (exoPlayer != null && exoPlayer.getPlayWhenReady() && !ended && initialized) {
            scheduleHideControls(null);
        }
    }

    private void updateProgress(final Integer newProgress) {
        if (exoPlayer == null) {
            return;
        }
        // Removing before reposting keeps exactly one progress tick pending.
        ratioCard.removeCallbacks(progressRunnable);
        if (initialized) {
            long duration = exoPlayer.getDuration();
            // Without an explicit value, the percent is position / duration * 100: 45,000 of
            // 90,000 ms gives 50. markPaused passes 100 after the end.
            int progress = newProgress == null ? (int) (exoPlayer.getCurrentPosition() * 1.0f / duration * 100) : newProgress;
            // The bar is not moved while the user holds the thumb, but the time text still
            // updates.
            if (!isSeeking()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Animated update from Android N; older versions jump straight to the value.
                    seekBar.setProgress(progress, true);
                } else {
                    seekBar.setProgress(progress);
                }
            }
            updateTimeText(0);
        }
        // Reposts itself every 100 ms until markPaused removes it.
        ratioCard.postDelayed(progressRunnable, 100);
    }

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress(null);
        }
    };

    /**
     * Times are formatted as clock times; mm:ss is used under an hour and HH:mm:ss from an hour
     * on.
     */
    private final SimpleDateFormat shortTimeFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
    private final SimpleDateFormat longTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

    {
        // UTC keeps the zone offset at zero, so milliseconds map straight to clock fields instead
        // of shifting by the device's zone.
        shortTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        longTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private void updateTimeText(final int type) {
        if (exoPlayer == null) {
            return;
        }

        // Type 1 shows the total duration; any other type shows the current content position.
        long currentTime = type == 1 ? exoPlayer.getDuration() : exoPlayer.getContentPosition();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        String timeText;
        // 125,000 ms prints 02:05. 3,725,000 ms is at least 3,600,000, so it prints 01:02:05.
        if (currentTime < 60 * 60 * 1000) {
            timeText = shortTimeFormat.format(calendar.getTime());
        } else {
            timeText = longTimeFormat.format(calendar.getTime());
        }

        // Type 0 fills the current-time label; every other type fills the duration label.
        if (type == 0) {
            TextView textView = ratioCard.findViewById(R.id.tv_current_time);
            textView.setText(timeText);
        } else {
            TextView textView = ratioCard.findViewById(R.id.tv_during);
            textView.setText(timeText);
        }

    }

    private void markPlaying() {
        // A selected button shows the playing state, and updateProgress starts the 100 ms loop.
        playButton.setSelected(true);
        updateProgress(null);
    }

    private View getPlayerLayout() {
        // The card must have no parent before another addView, so it is detached from whichever
        // parent holds it.
        if (ratioCard.getParent() instanceof ViewGroup) {
            ((ViewGroup) ratioCard.getParent()).removeView(ratioCard);
        }
        return ratioCard;
    }

    private final Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            // The controls stay visible while the user is dragging the seek bar.
            if (isSeeking()) {
                return;
            }
            final View controlPanel = ratioCard.findViewById(R.id.fl_control);
            if (controlPanel != null) {
                controlPanel.setVisibility(GONE);
            }
            // Re-applies the hidden-bar flags in full screen each time the controls hide.
            if (fullScreen) {
                applyFullScreenUi();
            }
        }
    };

    private static void setAudioAttributes(SimpleExoPlayer exoPlayer) {
        if (exoPlayer == null) {
            return;
        }
        // API 21 and later tag the audio as movie content; older versions map the music stream
        // type to a usage. The false argument leaves audio focus unhandled by the player.
        if (Build.VERSION.SDK_INT >= 21) {
            exoPlayer.setAudioAttributes(new com.google.android.exoplayer2.audio.AudioAttributes.Builder().setContentType(com.google.android.exoplayer2.C.CONTENT_TYPE_MOVIE).build(), false);
        } else {
            exoPlayer.setAudioAttributes(new com.google.android.exoplayer2.audio.AudioAttributes.Builder().setUsage(Util.getAudioUsageForStreamType(com.google.android.exoplayer2.C.STREAM_TYPE_MUSIC)).build(), false);
        }
    }

    private MediaSource buildMediaSource(Uri uri, DataSource.Factory mediaDataSourceFactory, Context context) {
        // The type is inferred from the last path segment's extension, for example .mpd for DASH
        // and .m3u8 for HLS; unrecognised names give TYPE_OTHER.
        int type = Util.inferContentType(uri.getLastPathSegment());
        switch (type) {
            case C.TYPE_DASH: {
                return new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                        new DefaultDataSourceFactory(context, null, mediaDataSourceFactory))
                        .createMediaSource(uri);
            }
            case C.TYPE_SS: {
                return new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                        new DefaultDataSourceFactory(context, null, mediaDataSourceFactory))
                        .createMediaSource(uri);
            }
            case C.TYPE_HLS: {
                return new HlsMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri);
            }
            case C.TYPE_OTHER: {
                // Local progressive files are read directly. Remote ones go through the shared
                // VideoCache, so repeat plays can be served from disk.
                if (isLocalUri(uri)) {
                    return new ProgressiveMediaSource.Factory(mediaDataSourceFactory,
                            new DefaultExtractorsFactory())
                            .createMediaSource(uri);
                }
                CacheDataSourceFactory factory = new CacheDataSourceFactory(VideoCache.getCache(getContext()), mediaDataSourceFactory);
                return new ProgressiveMediaSource.Factory(factory,
                        new DefaultExtractorsFactory())
                        .createMediaSource(uri);
            }
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    private void markPaused() {
        playButton.setSelected(false);
        if (ended) {
            // After the end, the bar is pinned to 100. updateProgress reposts the runnable, so the
            // removal below must come after it.
            updateProgress(100);
        }
        ratioCard.removeCallbacks(progressRunnable);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isPlaying() {
        if (exoPlayer != null) {
            return exoPlayer.getPlayWhenReady();
        }
        return false;
    }

    public boolean isReleased() {
        return released;
    }

    public void stop() {
        if (exoPlayer != null) {
            // stop(true) also resets the player and drops its media, so playing again needs
            // another setUrl.
            exoPlayer.stop(true);
        }
        markPaused();
    }

    public void setFullScreen(boolean fullScreen) {
        // Full screen works by reparenting the card into a container on the window's content view,
        // not by resizing this view.
        ViewGroup rootView = getRootView().findViewById(Window.ID_ANDROID_CONTENT);
        ViewGroup fullScreenContainer = rootView.findViewById(R.id.id_full_container);
        if (fullScreen) {
            // The container is found by id, so repeated calls reuse it; on first use it is created
            // and stretched over the content.
            if (fullScreenContainer == null) {
                fullScreenContainer = new FrameLayout(getContext());
                rootView.addView(fullScreenContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // The card moves only into an empty container, so a second call while already in full
            // screen does nothing.
            if (fullScreenContainer.getChildCount() == 0) {
                View playerLayout = getPlayerLayout();
                fullScreenContainer.setId(R.id.id_full_container);
                ratioCard.setTarget(fullScreenContainer);
                fullScreenContainer.addView(playerLayout);
                fullScreenContainer.setBackgroundColor(Color.BLACK);
                enterFullScreen();
            }
        } else {
            // Detaches the card, points its target back at the remembered parent, re-adds it to
            // this view, then removes the container.
            View playerLayout = getPlayerLayout();
            ViewGroup parent = parentRef.get();
            ratioCard.setTarget(parent);
            addView(playerLayout);
            if (fullScreenContainer != null) {
                rootView.removeView(fullScreenContainer);
            }
            exitFullScreen();
        }
    }


    public void scheduleHideControls(Long delay) {
        // Only the latest schedule counts. A null delay means 2000 ms and 0 hides on the next loop
        // pass; when not playing nothing is posted.
        ratioCard.removeCallbacks(hideControlsRunnable);
        if (exoPlayer != null && exoPlayer.getPlayWhenReady()) {
            delay = delay == null ? 2000L : delay;
            ratioCard.postDelayed(hideControlsRunnable, delay);
        }
    }

    public long getDuring() {
        // Before the first READY, this falls back to the player's live duration.
        return duration == -1 ? exoPlayer.getDuration() : duration;
    }

    public SimpleExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    public int getMediaHeight() {
        // These are the stream's raw dimensions, not swapped for rotation as in
        // onVideoInitialized; the result is 0 when there is no video format.
        Format videoFormat = exoPlayer.getVideoFormat();
        return videoFormat == null ? 0 : videoFormat.height;
    }

    public int getMediaWidth() {
        Format videoFormat = exoPlayer.getVideoFormat();
        return videoFormat == null ? 0 : videoFormat.width;
    }

    /**
     * @return root view of the video player;
     */
    public RatioCardView getPlayer() {
        return ratioCard;
    }

    long getPosition() {
        return exoPlayer.getCurrentPosition();
    }

    public View getTextureView() {
       return findViewById(R.id.texture_view);
    }

    /**
     * @return the source last set on the video player;
     */
    public String getVideoSource() {
        return videoSource;
    }

    /**
     * Remembers the original parent and uses it as the default ratio target.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Captured on the first measure, or again after the old parent was collected; later
        // measures reuse it.
        ViewGroup parent = parentRef.get();
        if (parent == null) {
            parent = (ViewGroup) getParent();
            parentRef = new WeakReference<>(parent);
        }
        // Fills only a missing target, so targets set by setTarget or setFullScreen are kept.
        if (ratioCard.getTarget() == null) {
            ratioCard.setTarget(parent);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        if (exoPlayer != null) {
            // Only playWhenReady is cleared, so the loaded media stays and resume() continues from
            // here.
            exoPlayer.setPlayWhenReady(false);
        }
        markPaused();
    }

    /**
     * Explicitly release the player and its resources
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        if (exoPlayer == null) {
            return; // Guard against multiple release calls.
        }

        // Release the player resources.
        released = true;
        // stop runs only after the first READY, while release follows in either case.
        if (initialized) {
            exoPlayer.stop();
        }
        eventListener = null;
        exoPlayer.release();

        // From here released stays true and the null-guarded methods do nothing; the player is
        // created only in the constructor.
        exoPlayer = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        // Ignored until the current source has reached READY, so an ON_RESUME before loading
        // starts nothing.
        if (!initialized) {
            return;
        }
        if (ended && videoSource != null) {
            // After the end, setUrl re-prepares the source from the start and resets initialized;
            // otherwise playback continues where it paused.
            setUrl(videoSource);
        } else {
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(true);
            }
        }
        markPlaying();
    }

    /**
     * default is true;
     */
    public void setController(final boolean showController) {
        this.controllerEnabled = showController;
        // Enabling shows the panel right away. Disabling hides it at once only while playing,
        // since scheduleHideControls posts nothing when paused.
        if (showController) {
            showControls();
        } else {
            scheduleHideControls(0L);
        }
    }

    public void setEventListener(Player.EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setHeightOffsetTarget(View targetView) {
        ratioCard.setHeightOffsetTarget(targetView);
    }

    public void setLooping(boolean looping) {
        if (exoPlayer != null) {
            // REPEAT_MODE_ALL loops the single source, so STATE_ENDED is not reached while
            // looping.
            exoPlayer.setRepeatMode(looping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        }
    }

    public void setPlayWhenReady(Boolean playWhenReady) {
        if (exoPlayer != null) {
            // The argument must not be null, because the Boolean is unboxed here.
            exoPlayer.setPlayWhenReady(playWhenReady);
        }
    }

    public void setTarget(View targetId) {
        ratioCard.setTarget(targetId);
    }

    public void setTargetViewAndRatio(View targetView, float ratio) {
        ratioCard.setTargetViewAndRatio(targetView, ratio);
    }

    public void setUrl(final String source) {
        if (source == null) {
            return;
        }
        videoSource = source;
        // Resetting this makes the next READY resize the card and reveal the texture again, and
        // makes resume() wait until then.
        initialized = false;
        Uri uri = Uri.parse(source);
        if (!(source.startsWith("http") || source.startsWith("asset") || source.startsWith("file") || source.startsWith("content"))) {
            uri = Uri.fromFile(new File(source));
        }

        DataSource.Factory mediaDataSourceFactory;
        // Local URIs use DefaultDataSourceFactory. Remote ones use HTTP with user agent
        // "ExoPlayer", 8000 ms connect and read timeouts, and cross-protocol redirects allowed.
        if (isLocalUri(uri)) {
            mediaDataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(getContext(), "ExoPlayer");
        } else {
            mediaDataSourceFactory = new DefaultHttpDataSourceFactory("ExoPlayer", null, 8000, 8000, true);
        }
        // Throws IllegalStateException for an unsupported type before the player is touched.
        MediaSource mediaSource = buildMediaSource(uri, mediaDataSourceFactory, getContext());
        if (exoPlayer != null) {
            exoPlayer.setMediaSource(mediaSource);
            exoPlayer.prepare();
        }
    }

    public void setVolume(double volume) {
        if (exoPlayer != null) {
            // Clamped to 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.
            float value = (float) Math.max(0, Math.min(1, volume));
            exoPlayer.setVolume(value);
        }
    }
}
