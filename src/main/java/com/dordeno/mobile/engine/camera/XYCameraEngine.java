/*
 * Wraps a MediaRecorderEngine and an XYCameraDevice so an activity can open a camera, show it
 * through two SurfaceViews, apply effects and face beauty, take pictures and record. The recorder
 * is built lazily in openCamera and released in closeCamera, and most public methods do nothing
 * while it is null. Sizes flow from the camera parameters into mPreviewSize
 * (updateCameraParametersPreference). setCameraRecorderParam then builds a string-keyed parameter
 * map, derives mOutPutSize and pushes both to the recorder. Recorder events reach an internal
 * CameraEventHandler, which binds the Camera to mCameraDevice on connect and forwards every event
 * to the caller's callback.
 */
package com.dordeno.mobile.engine.camera;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mediarecorder.engine.QRecorderStatus;
import com.dordeno.mobile.component.template.util._QStyleUtil;
import com.dordeno.mobile.engine.EngineAccessor;
import com.dordeno.mobile.engine.device.Prefs;
import com.dordeno.mobile.engine.recording.config.DeviceRecordConfig;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.utils.RangeUtils;
import com.dordeno.mobile.engine.utils.QESizeUtil;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import jallarix.engine.base.QUtils;
import jallarix.utils.WorkThreadTaskItem;

public class XYCameraEngine {

    /**
     * Platform facing constants used directly as the camera id given to MediaRecorderEngine;
     * getCurCameraId maps them back to XYCameraConst ids.
     */
    private static final int BACK_CAMERA = Camera.CameraInfo.CAMERA_FACING_BACK;
    private static final int FRONT_CAMERA = Camera.CameraInfo.CAMERA_FACING_FRONT;

    /**
     * Full-size RGBA view added on top of the parent by initPreview and passed as the second
     * preview view; stopPreview removes it and sets it to null.
     */
    private SurfaceView mPreviewEngine;
    /**
     * 1x1 view inserted at index 0 of the parent and passed as the first preview view; unlike the
     * engine view it survives stopPreview.
     */
    private SurfaceView mPreviewOriginal;
    /**
     * Screen size from the constructor, read only by PreviewSizeSelector when choosing among the
     * camera's preview sizes.
     */
    private VeMSize mScreenSize;
    /**
     * Replaced by a new object on each calcOutputResolution; until then it is the 960x544 set in
     * the constructor.
     */
    private VeMSize mOutPutSize;
    /**
     * Always landscape (width >= height) once updated; it drives the bitrate and the
     * preview-width/height keys, and is changed in place rather than replaced.
     */
    private VeMSize mPreviewSize;
    private ICameraEventCallback mCamEventCallback;
    private XYCameraDevice mCameraDevice;
    /**
     * The default 16:9 maps to engine ratio value 2 through exchange2RatioEngine.
     */
    private XYCameraConst.RatioMode mRatioMode = XYCameraConst.RatioMode.RATIO_16_9;
    /**
     * Set only by setDeviceIsPortrait and read by calcOutputResolution to pick the
     * orientation-specific size.
     */
    private boolean mIsPortrait;
    private int mCameraId = BACK_CAMERA;
    private CameraFaceBeauty mCamFB;


    /**
     * Held weakly so the engine does not keep the activity alive; setCameraRecorderParam stops
     * early once it is collected.
     */
    private WeakReference<Activity> mActivityRef;

    private static final String TAG = "XYCameraEngine";

    // engine for camera record
    private MediaRecorderEngine mMediaRecorderEngine;
    /**
     * Fallback size used when the camera reports no current preview size; being static, the
     * constructor's overwrite to 960x544 applies to every instance.
     */
    private static int DEFAULT_PREVIEW_SIZE_WIDTH = 640;
    private static int DEFAULT_PREVIEW_SIZE_HEIGHT = 480;
    /**
     * Output path set on every setCameraRecorderParam; startRecording replaces it with the path
     * from XYRecorderParam.
     */
    private static final String SDCARD_TEMP_3GP_PATH = "/sdcard/temp.3gp";

    /**
     * Created on the first openCamera and reused afterwards, so reopening the camera keeps the
     * same handler.
     */
    private CameraEventHandler mCameraEventHandler;

    /**
     * Registered on both preview surfaces; only surfaceChanged acts.
     */
    private SurfaceHolder.Callback surfaceHolderCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            Surface surface = holder.getSurface();
            if (surface == null) {
                QELogger.d(TAG, "holder.getSurface() == null");
                return;
            }
            // Any changed surface other than the 1x1 original one marks the engine view as a media
            // overlay, so it draws above the original SurfaceView.
            if (mPreviewOriginal == null || !mPreviewOriginal.getHolder().equals(holder)) {
                QELogger.i(TAG, "surfaceChanged <--- " + "width =" + width + ". " +
                        "height =" + height);
                mPreviewEngine.setZOrderMediaOverlay(true);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }

    };

    /**
     * Only stores state; no recorder or camera connection exists until openCamera.
     */
    public XYCameraEngine(Activity activity, VeMSize screenSize, ICameraEventCallback callback) {
        mActivityRef = new WeakReference<>(activity);

        // The real size is generated from updateCameraParametersPreference method.
        DEFAULT_PREVIEW_SIZE_WIDTH = 960;
        DEFAULT_PREVIEW_SIZE_HEIGHT = 544;
        mPreviewSize = new VeMSize(960, 544);
        // Built as a separate object from mPreviewSize, so later in-place edits of the preview
        // size do not change it.
        mOutPutSize = new VeMSize(DEFAULT_PREVIEW_SIZE_WIDTH, DEFAULT_PREVIEW_SIZE_HEIGHT);

        //init screen Info
        mScreenSize = screenSize;

        this.mCamEventCallback = callback;

        mCameraDevice = new XYCameraDevice();
    }


    /**
     * The preview size is only logged here; the output size comes from the orientation size and
     * ratio. Example: if getSizeForOrientation returned 1080x1920 and the ratio were 1:1, mode 0
     * gives 1080x1080, which becomes mOutPutSize and the out-video keys.
     */
    private void calcOutputResolution(RecorderConfig.RecorderParams recParams) {
        int outputWidth, outputHeight;
        int previewWidth = mPreviewSize.width;
        int previewHeight = mPreviewSize.height;
        QELogger.i(TAG, "nPreviewH height: " + previewHeight + " nPreviewW: " + previewWidth);

        VeMSize screenSize = CameraOrientation.getSizeForOrientation(mIsPortrait);
        VeMSize size = getSizeByMode(screenSize, exchange2RatioEngine(getRatioMode()));
        outputWidth = size.width;
        outputHeight = size.height;
        mOutPutSize = new VeMSize(outputWidth, outputHeight);
        QELogger.i(TAG, "outputSize height: " + mOutPutSize.height + " width: " + mOutPutSize.width);
        recParams.put("out-video-width", String.format(Locale.US, "%d", outputWidth));
        recParams.put("out-video-height", String.format(Locale.US, "%d", outputHeight));

    }

    // 0: 1:1, 1: 4:3, 2: 16:9
    private int exchange2RatioEngine(XYCameraConst.RatioMode mode) {
        // Every mode other than 1:1 and 4:3, including 16:9, falls to the default value 2.
        int ratio = 2;
        switch (mode) {
            case RATIO_1_1:
                ratio = 0;
                break;
            case RATIO_4_3:
                ratio = 1;
                break;
            default:
                ratio = 2;
                break;
        }
        return ratio;
    }

    /**
     * Landscape-left gives 0 and landscape-right 180; every other value, portrait included, keeps
     * the initial 90.
     */
    private int getEngineDegrees(XYCameraConst.CameraDegrees cameraDegrees) {
        int degrees = 90;
        switch (cameraDegrees) {
            case DEGREES_LANDSCAPE_LEFT:
                degrees = 0;
                break;
            case DEGREES_LANDSCAPE_RIGHT:
                degrees = 180;
                break;
            default:
                break;
        }
        return degrees;
    }


    /**
     * Returns {recorder value 13, status mVFrameTS}; entries are filled in order, so if getStatus
     * throws both stay 0 and the caller still gets a two-element array.
     */
    private int[] getRecordRange() {
        int[] range = new int[]{0, 0};
        QRecorderStatus recorderStatus = new QRecorderStatus();
        try {
            this.mMediaRecorderEngine.getStatus(recorderStatus);
            range[0] = this.mMediaRecorderEngine.getRecordValue(13);
            range[1] = recorderStatus.mVFrameTS;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return range;
    }

    /**
     * Mode 0 squares the shorter side; mode 1 keeps the longer side and derives the other as three
     * quarters of it, aligned to 16 (or to 4 when isCancel16Align); any other mode returns an
     * unchanged copy. Example: 1920x1080 in mode 1 keeps width 1920 and aligns 1440 for the
     * height.
     */
    private VeMSize getSizeByMode(VeMSize size, int xyRatioMode) {
        VeMSize outSize = new VeMSize();
        outSize.width = size.width;
        outSize.height = size.height;
        int calcRatio = 16;
        switch (xyRatioMode) {
            case 0:
                outSize.width = Math.min(size.width, size.height);
                outSize.height = outSize.width;
                break;
            case 1:
                int nWidthOut = 0;
                int nHeightOut = 0;

                if (size.width > size.height) { // landscape
                    nWidthOut = size.width;
                    if (EngineAccessor.isCancel16Align()) {
                        calcRatio = 4;
                    }
                    nHeightOut = QESizeUtil.calcAlignValue((int) (size.width * 1.0f / 4 * 3), calcRatio);
                } else {
                    // Square input also lands in this branch, since only width > height counts as
                    // landscape.
                    nHeightOut = size.height; // Not aligned.
                    if (EngineAccessor.isCancel16Align()) {
                        calcRatio = 4;
                    }
                    nWidthOut =
                            QESizeUtil.calcAlignValue((int) (size.height * 1.0f / 4 * 3), calcRatio);
                }

                outSize.width = nWidthOut;
                outSize.height = nHeightOut;
                break;
        }
        return outSize;
    }

    //camera recorder
    private void setCameraRecorderParam() {
        Activity activity = mActivityRef.get();
        if (activity == null) {
            return;
        }

        RecorderConfig.RecorderParams recParams = new RecorderConfig.RecorderParams();
        recParams.put("audio-codec-type", String.format(Locale.US, "%d",
                4));
        recParams.put("video-codec-type", String.format(Locale.US, "%d",
                2));

        // encoding quality change
        int bitRate = QUtils.caculateVideoBitrate(EngineAccessor.getQEngine(),
                2, 15,
                mPreviewSize.width, mPreviewSize.height, 1, DeviceRecordConfig.getBitrateLevel(), 3);

        recParams.put("video-bitrate", String.format(Locale.US, "%d", bitRate));
        // startRecording later overwrites this key with the requested fps times ten.
        recParams.put("video-frame-rate", String.format(Locale.US, "%d", 30000));

        recParams.put("preview-width", String.format(Locale.US, "%d", mPreviewSize.width));
        recParams.put("preview-height", String.format(Locale.US, "%d", mPreviewSize.height));
        // Zero limits here; startRecording writes the real max-duration and max-filesize from its
        // XYRecorderParam.
        recParams.put("max-duration", String.format(Locale.US, "%d", 0));
        recParams.put("max-filesize", String.format(Locale.US, "%d", 0));
        recParams.put("file-type", String.format(Locale.US, "%d", 2));
        recParams.put("audio-channel-count", String.format(Locale.US, "%d", 1));

        int sampleRate = Prefs.getSampleRate();
        // A stored rate of 0 means nothing was saved, so the recorder's default rate is used
        // instead.
        if (sampleRate == 0) {
            sampleRate = MediaRecorderEngine.getDefaultSampleRate(true);
        }

        recParams.put("audio-sampling-rate", String.format(Locale.US, "%d", sampleRate));

        recParams.put("audio-bits-persample", String.format(Locale.US, "%d", 16));

        recParams.put("video-hw-codec", "0");

        // Runs last so the output-size keys land in the same map and mOutPutSize is refreshed
        // before the map is handed over.
        calcOutputResolution(recParams);

        if (mMediaRecorderEngine != null) {
            mMediaRecorderEngine.setRecorderParams(recParams);
            mMediaRecorderEngine.setOutputPath(SDCARD_TEMP_3GP_PATH);
            mMediaRecorderEngine.setPreviewViews(mPreviewOriginal, mPreviewEngine);
        }
    }

    private void updateCameraParametersPreference() {

        // Parameters are null until the camera device is bound on connect; returning here leaves
        // mPreviewSize unchanged.
        Camera.Parameters parameters = mCameraDevice.getParameters();
        if (parameters == null) {
            return;
        }

        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();

        // Drop portrait and empty preview sizes
        if ((supportedPreviewSizes != null) && (supportedPreviewSizes.size() > 1)) {
            for (int i = supportedPreviewSizes.size() - 1; i >= 0; i--) {
                Camera.Size previewSize = supportedPreviewSizes.get(i);
                int previewWidth = previewSize.width;
                int previewHeight = previewSize.height;
                if ((previewWidth < previewHeight) || (previewWidth == 0) || (previewHeight == 0)) {
                    supportedPreviewSizes.remove(i);
                }
            }
        }

        // Sort the preview sizes
        if ((supportedPreviewSizes != null) && (supportedPreviewSizes.size() > 1)) {
            Collections.sort(supportedPreviewSizes, new PreviewSizeComparator());
        }

        // Pick the preview size for the screen
        if (!PreviewSizeSelector.select(mScreenSize, supportedPreviewSizes, parameters)) {
            QELogger.e(TAG, "No supported preview size found");
        }

        Camera.Size exactPreviewSize = parameters.getPreviewSize();
        VeMSize previewSize = null;
        // Fall back to the default size when none is set.
        if (exactPreviewSize == null) {
            previewSize = new VeMSize(DEFAULT_PREVIEW_SIZE_WIDTH, DEFAULT_PREVIEW_SIZE_HEIGHT);
        } else {
            previewSize = new VeMSize(exactPreviewSize.width, exactPreviewSize.height);
        }

        // Force the preview size as landscape
        if (previewSize.width < previewSize.height) {
            int swap = previewSize.width;
            previewSize.width = previewSize.height;
            previewSize.height = swap;
        }

        // Keep the stored preview size in sync
        if ((mPreviewSize.width != previewSize.width)
                || (mPreviewSize.height != previewSize.height)) {
            mPreviewSize.width = previewSize.width;
            mPreviewSize.height = previewSize.height;
        }

        QELogger.e(TAG, "Preview size is (" + previewSize.width + "x"
                + previewSize.height + ")");

        // Writes back the parameters, including the size PreviewSizeSelector chose.
        mCameraDevice.setParameters(parameters);
    }

    /**
     * 设置特效效果
     *
     * @param processPath style path
     */
    public void setEffect(String processPath) {
        // Without a recorder the effect is not stored anywhere, so it must be set again after
        // openCamera.
        if (mMediaRecorderEngine != null) {
            int styleConfigCount = _QStyleUtil.getStyleConfigCount(processPath);
            // The style config count read from the path goes through RangeUtils.clamp and the
            // result is passed as the effect's second argument.
            mMediaRecorderEngine.setEffect(processPath, RangeUtils.clamp(0, styleConfigCount), false);
        }
    }

    public void closeCamera() {
        // The field is set to null even if release throws, so the next openCamera always builds a
        // new recorder.
        if (mMediaRecorderEngine != null) {
            try {
                mMediaRecorderEngine.release();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            mMediaRecorderEngine = null;
        }
    }


    public XYCameraDevice getCameraDevice() {
        return mCameraDevice;
    }

    /**
     * @return the current camera id.
     */
    public XYCameraConst.CameraId getCurCameraId() {
        // Any id other than the two facing constants reports CAMERA_NONE.
        if (mCameraId == BACK_CAMERA) {
            return XYCameraConst.CameraId.CAMERA_BACK;
        } else if (mCameraId == FRONT_CAMERA) {
            return XYCameraConst.CameraId.CAMERA_FRONT;
        }
        return XYCameraConst.CameraId.CAMERA_NONE;
    }

    public VeMSize getOutPutSize() {
        return mOutPutSize;
    }

    public XYCameraConst.RatioMode getRatioMode() {
        return mRatioMode;
    }

    /**
     * init face beauty
     *
     * @param mode face beauty mode
     */
    public void initFaceBeautyMode(int mode) {
        // The face beauty helper is created even without a recorder, but init runs only when one
        // exists, so call this after openCamera.
        if (mCamFB == null) {
            this.mCamFB = new CameraFaceBeauty();
        }
        if (mMediaRecorderEngine != null) {
            mCamFB.init(mMediaRecorderEngine, mode);
        }
    }

    /**
     * Clear FaceBeauty Param
     */
    public void clearFaceBeautyParam() {
        // Reset needs both the recorder and an initialised helper; otherwise nothing happens.
        if (mMediaRecorderEngine == null || mCamFB == null) {
            return;
        } else {
            mCamFB.reset(mMediaRecorderEngine);
        }
    }


    /**
     * Each view is created only once per lifetime, so repeat calls only re-send the views; after
     * stopPreview the engine view is rebuilt on top of the current children.
     */
    public void initPreview(FrameLayout parentLayout) {
        if (mPreviewOriginal == null) {
            mPreviewOriginal = new SurfaceView(parentLayout.getContext());
            parentLayout.addView(mPreviewOriginal, 0, new FrameLayout.LayoutParams(1, 1));
            mPreviewOriginal.getHolder().addCallback(surfaceHolderCallback);
        }
        if (mPreviewEngine == null) {
            mPreviewEngine = new SurfaceView(parentLayout.getContext());
            parentLayout.addView(mPreviewEngine, parentLayout.getChildCount(), new FrameLayout
                    .LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mPreviewEngine.getHolder().addCallback(surfaceHolderCallback);
            SurfaceHolder engineHolder = mPreviewEngine.getHolder();
            // The engine view asks for an RGBA_8888 surface.
            engineHolder.setFormat(PixelFormat.RGBA_8888);
        }

        // Needed when the recorder already exists, since openCamera only passes views when it
        // creates the recorder.
        if (mMediaRecorderEngine != null) {
            mMediaRecorderEngine.setPreviewViews(mPreviewOriginal, mPreviewEngine);
        }
    }

    /**
     * 打开相机，需要在设置设置打开前，要先将预览的 Surface set 进本类中
     */
    public void openCamera() {
        // Configuration runs only when a new recorder is built; an existing recorder is reused and
        // only switched to mCameraId below.
        if (mMediaRecorderEngine == null) {
            mMediaRecorderEngine = new MediaRecorderEngine(mActivityRef.get(), mCameraId, true);
            mMediaRecorderEngine.setCameraMode(0);

            mMediaRecorderEngine.setPreviewMode(0);

            mMediaRecorderEngine.setCaptureMode(0);

            mMediaRecorderEngine.setConfig(12312, 0);

            if (mCameraEventHandler == null) {
                mCameraEventHandler = new CameraEventHandler(new ICameraEventCallback() {
                    @Override
                    public void onConnectResult(boolean success) {

                        // The camera is bound only on success and when the recorder exposes a
                        // Camera; otherwise mCameraDevice keeps whatever device it had.
                        if (success && mMediaRecorderEngine.getCamera() instanceof Camera) {
                            mCameraDevice.setCameraDevice((Camera) mMediaRecorderEngine.getCamera());
                        }
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onConnectResult(success);
                        }
                    }

                    @Override
                    public void onDisConnect() {
                        // Unbinding makes getParameters return null until the next connect, so
                        // size updates stop until then.
                        mCameraDevice.setCameraDevice(null);
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onDisConnect();
                        }
                    }

                    @Override
                    public void onCaptureDone(String path) {
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onCaptureDone(path);
                        }
                    }

                    @Override
                    public void onRecorderPaused() {
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onRecorderPaused();
                        }
                    }

                    @Override
                    public void onRecorderReady() {
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onRecorderReady();
                        }
                    }

                    @Override
                    public void onRecorderStop(WorkThreadTaskItem taskItem) {
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onRecorderStop(taskItem);
                        }
                    }

                    @Override
                    public void onRecorderRunning(long timeMs) {
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onRecorderRunning(timeMs);
                        }
                    }

                    @Override
                    public void onRecorderDurationExceeded() {
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onRecorderDurationExceeded();
                        }
                    }

                    @Override
                    public void onRecorderSizeExceeded() {
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onRecorderSizeExceeded();
                        }
                    }

                    @Override
                    public void onPreviewStart() {
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onPreviewStart();
                        }
                    }

                    @Override
                    public void onPreviewStop() {
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onPreviewStop();
                        }
                    }

                    @Override
                    public void onPipSrcObjEnd() {
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onPipSrcObjEnd();
                        }
                    }

                    @Override
                    public void onFaceDetectResult(boolean detectSuc) {
                        if (mCamEventCallback != null) {
                            mCamEventCallback.onFaceDetectResult(detectSuc);
                        }
                    }
                });
            }

            mMediaRecorderEngine.setEventHandler(mCameraEventHandler);
            int mCameraDegree = 0;
            // Portrait gives rotation 90; landscape and undefined orientations give 0.
            int orientation = mActivityRef.get().getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mCameraDegree = 90;
            } else {
                mCameraDegree = 0;
            }
            mMediaRecorderEngine.setRotation(mCameraDegree);

            mMediaRecorderEngine.setStateListener(new MediaRecorderEngine.CameraStateListener() {
                @Override
                public void onCameraStateChanged(MediaRecorderEngine.CameraStateInfo cameraStateInfo, Camera.CameraInfo cameraInfo) {

                }

                @Override
                public void onCameraOpened(Camera.CameraInfo cameraInfo) {
                    // Device-specific preview mode for the front camera
                    if (Build.MODEL.equals("HTC ChaCha A810e") &&
                            cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        mMediaRecorderEngine.setPreviewMode(1);
                    }
                }
            });

            // Views are null here if initPreview has not run yet; initPreview passes them later.
            mMediaRecorderEngine.setPreviewViews(mPreviewOriginal, mPreviewEngine);
        }
        // Runs on every call, so calling openCamera on an open recorder switches it to the stored
        // camera id.
        mMediaRecorderEngine.switchCamera(mCameraId);
    }

    /**
     * Without a recorder returns {0, 0}; otherwise the range is read after the pause.
     */
    public int[] pauseRecording() {
        if (mMediaRecorderEngine == null) {
            return new int[2];
        }
        this.mMediaRecorderEngine.pauseRecording(true);
        return getRecordRange();
    }

    public void resumeRecording() {
        if (mMediaRecorderEngine != null) {
            this.mMediaRecorderEngine.resumeRecording(false);
        }
    }

    /**
     * Order matters: the preview size is refreshed first, then the recorder parameters (which read
     * mPreviewSize and mIsPortrait), then the display. The recorder is used without a null check,
     * so openCamera must have run.
     */
    public void setDeviceIsPortrait(boolean isPortrait, XYCameraConst.CameraDegrees cameraDegrees) {
        this.mIsPortrait = isPortrait;
        updateCameraParametersPreference();
        setCameraRecorderParam();
        mMediaRecorderEngine.updateDisplay(getEngineDegrees(cameraDegrees), exchange2RatioEngine(getRatioMode()), 1);
    }

    /**
     * 人脸美颜
     *
     * @param value face beauty level
     */
    public void setFaceBeautyParam(int value) {
        if (mMediaRecorderEngine == null || mCamFB == null) {
            return;
        }
        mCamFB.setLevel(value, mMediaRecorderEngine);
    }

    /**
     * The ratio is stored only when a recorder exists, and the display is updated with a fixed 90
     * degrees rather than a device orientation.
     */
    public void setRatio(XYCameraConst.RatioMode ratioMode, int naturalDegree) {
        if (mMediaRecorderEngine == null) {
            return;
        }
        this.mRatioMode = ratioMode;
        mMediaRecorderEngine.setRatioValue(naturalDegree);
        setCameraRecorderParam();

        mMediaRecorderEngine.updateDisplay(90, exchange2RatioEngine(ratioMode),
                1);
    }

    /**
     * Parameters are rebuilt before each start so the preview uses the current sizes and ratio.
     */
    public void startPreview() {
        if (mMediaRecorderEngine != null) {
            setCameraRecorderParam();
            mMediaRecorderEngine.startPreview(false, exchange2RatioEngine(getRatioMode()));
        }
    }

    /**
     * Edits the recorder's current parameter map instead of rebuilding it, so preview and output
     * keys from setCameraRecorderParam remain.
     */
    public void startRecording(XYRecorderParam recParam) {
        if (mMediaRecorderEngine == null) {
            return;
        }
        RecorderConfig.RecorderParams recParams = mMediaRecorderEngine.getRecorderParams();
        if (recParams == null) {
            return;
        }

        long flags = mMediaRecorderEngine.getFlags();
        // Clear bit 0 of the recorder flags
        flags &= ~1L;
        mMediaRecorderEngine.setFlags(flags);
        recParams.put("max-filesize", String.valueOf(recParam.getMaxFileSize()));
        recParams.put("video-bitrate", String.format(Locale.US, "%d", recParam.getBitrate()));
        // Example: a requested 30 fps is written as 300.
        int fps = recParam.getFps() * 10;
        recParams.put("video-frame-rate", String.format(Locale.US, "%d", fps));
        recParams.put("max-duration", String.valueOf(recParam.getMaxDuration()));

        mMediaRecorderEngine.setRecorderParams(recParams);
        mMediaRecorderEngine.setOutputPath(recParam.getOutputFilePath());
        // Recording starts only through this flag, after the parameters and output path are set.
        mMediaRecorderEngine.setRecordingEnabled(true);
    }

    /**
     * Without a recorder, the engine view is left as it is. With one, the view is hidden, removed
     * from its parent and dropped, so the next initPreview builds a new one.
     */
    public void stopPreview() {
        // The holder callback is removed before the view leaves its parent, so surface events
        // during removal no longer reach the engine.
        if (mMediaRecorderEngine != null) {
            mMediaRecorderEngine.stopPreview(true);
            if (mPreviewEngine != null) {
                mPreviewEngine.setVisibility(View.GONE);
                mPreviewEngine.getHolder().removeCallback(surfaceHolderCallback);
                if (mPreviewEngine.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mPreviewEngine.getParent()).removeView(mPreviewEngine);
                }
                mPreviewEngine = null;
            }
        }
    }

    /**
     * Also releases the auto-exposure lock and returns the same range as pauseRecording, or {0, 0}
     * without a recorder.
     */
    public int[] stopRecording() {
        if (mMediaRecorderEngine == null) {
            return new int[2];
        }
        this.mMediaRecorderEngine.stopRecording(true);
        this.mCameraDevice.setAeLock(false);
        return getRecordRange();
    }

    public void switchCameraId(XYCameraConst.CameraId cameraId) {
        // Choosing the current camera returns without reopening; CAMERA_NONE keeps the id but
        // still closes and reopens the recorder.
        switch (cameraId) {
            case CAMERA_BACK:
                if (mCameraId == BACK_CAMERA) {
                    return;
                } else {
                    mCameraId = BACK_CAMERA;
                }
                break;
            case CAMERA_FRONT:
                if (mCameraId == FRONT_CAMERA) {
                    return;
                } else {
                    mCameraId = FRONT_CAMERA;
                }
                break;
            case CAMERA_NONE:
                break;
        }
        // Close then open builds a fresh recorder, which reuses the stored event handler and
        // switches to the new id.
        closeCamera();
        openCamera();
    }


    /**
     * @param filePath 拍照保存路径
     */
    public void takePicture(String filePath) {
        // The saved path is reported asynchronously through onCaptureDone.
        if (mMediaRecorderEngine != null) {
            mMediaRecorderEngine.takePicture(filePath);
        }
    }


}
