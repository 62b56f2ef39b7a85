/*
 * Wraps an android.hardware.Camera handle that must first be supplied through setCameraDevice;
 * until then every getter returns 0 and every setter does nothing. Each call fetches a fresh
 * Camera.Parameters object. Getters read one value from it, and setters change it and write it
 * back with camera.setParameters. Public methods print and swallow exceptions instead of passing
 * them on, so failures show up only as a 0 result or an unchanged camera.
 */
package com.dordeno.mobile.engine.camera;

import android.hardware.Camera;

import com.dordeno.mobile.engine.keep.Keep;

/**
 * Android camera device wrapper
 */
@Keep
public class XYCameraDevice {
    private Camera camera;

    void setCameraDevice(Camera camera) {
        this.camera = camera;
    }

    /**
     * Returns null when no camera is set, and each public method treats that as a signal to return
     * 0 or do nothing.
     */
    Camera.Parameters getParameters() {
        if (camera != null) {
            return camera.getParameters();
        }
        return null;
    }

    /**
     * 获得相机的曝光等级.
     *
     * @return cameraExposure 当前曝光
     */
    public int getCameraExposure() {
        Camera.Parameters cameraParameters = getParameters();
        if (cameraParameters == null) {
            return 0;
        }
        // Starts at 0, so a missing camera or a failed query returns the same value as a real
        // compensation index of 0.
        int exposure = 0;
        try {
            exposure = cameraParameters.getExposureCompensation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exposure;
    }

    /**
     * 获得相机曝光最大等级.
     *
     * @return cameraMaxExposure 最大曝光
     */
    public int getCameraExposureMax() {
        Camera.Parameters cameraParameters = getParameters();
        if (cameraParameters == null) {
            return 0;
        }
        int maxExposure = 0;
        try {
            maxExposure = cameraParameters.getMaxExposureCompensation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxExposure;
    }

    /**
     * 获得相机曝光最小等级.
     *
     * @return cameraMinExposure 最小曝光
     */
    public int getCameraExposureMin() {
        Camera.Parameters cameraParameters = getParameters();
        if (cameraParameters == null) {
            return 0;
        }
        int minExposure = 0;
        try {
            minExposure = cameraParameters.getMinExposureCompensation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return minExposure;
    }

    /**
     * The result is the size of one compensation index in EV, e.g. index 2 with a step of 0.5
     * means +1 EV.
     */
    public float getCameraExposureStep() {
        Camera.Parameters cameraParameters = getParameters();
        if (cameraParameters == null) {
            return 0;
        }
        float step = 0;
        try {
            step = cameraParameters.getExposureCompensationStep();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return step;
    }

    public int getCameraZoom() {
        Camera.Parameters parameters = getParameters();
        // Zoom that is not supported reports 0, which is the same as the unzoomed index.
        if (parameters == null || !parameters.isZoomSupported()) {
            return 0;
        }
        int currentZoom = 0;
        try {
            currentZoom = parameters.getZoom();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentZoom;
    }

    public int getCameraZoomMax() {
        Camera.Parameters parameters = getParameters();
        if (parameters == null || !parameters.isZoomSupported()) {
            return 0;
        }
        int maxZoom = 0;
        try {
            maxZoom = parameters.getMaxZoom();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxZoom;
    }

    public void setCameraExposure(int exposure) {
        Camera.Parameters cameraParameters = getParameters();
        if (cameraParameters == null) {
            return;
        }
        try {
            cameraParameters.setExposureCompensation(exposure);
            // Changing the Parameters object alone has no effect on the device; it takes effect
            // only when written back here.
            camera.setParameters(cameraParameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCameraZoom(int index) {
        Camera.Parameters parameters = getParameters();
        if (parameters == null || !parameters.isZoomSupported()) {
            return;
        }
        try {
            // Smooth zoom moves the camera gradually toward the index without writing parameters,
            // and the other branch jumps there at once through setZoom.
            if (parameters.isSmoothZoomSupported()) {
                camera.startSmoothZoom(index);
            } else {
                parameters.setZoom(index);
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the public setters, this does not catch exceptions, so a failure from
     * camera.setParameters reaches the caller.
     */
    void setParameters(Camera.Parameters parameters) {
        if (camera != null) {
            camera.setParameters(parameters);
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public void setAeLock(boolean lock) {
        Camera.Parameters parameters = getParameters();
        if (parameters == null) {
            return;
        }
        // One flag drives both the auto-exposure and auto-white-balance locks, and each is set
        // only where supported. The parameters are written back even when neither lock is
        // supported.
        try {
            if (parameters.isAutoExposureLockSupported()) {
                parameters.setAutoExposureLock(lock);
            }
            if (parameters.isAutoWhiteBalanceLockSupported()) {
                parameters.setAutoWhiteBalanceLock(lock);
            }
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置闪光灯类型
     *
     * @param flashMode 闪光灯类型
     */
    public void setFlashMode(XYCameraConst.FlashMode flashMode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            return;
        }
        String cameraFlashMode = parameters.getFlashMode();
        // A null current flash mode ends the call, so a camera that reports no flash mode is never
        // changed.
        if (cameraFlashMode == null) {
            return;
        }
        try {
            // A null flashMode makes this switch throw a NullPointerException, which the catch
            // below prints. Any enum value not listed here writes the parameters back unchanged.
            switch (flashMode) {
                case FLASH_ON:
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    break;
                case FLASH_OFF:
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    break;
                case FLASH_AUTO:
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                    break;
                case FLASH_TORCH:
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    break;
            }
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动对焦
     */
    public void autoFocus(Camera.AutoFocusCallback callback) {
        if (camera == null) {
            return;
        }
        try {
            // The callback is run by the camera later; if this call throws, the exception is
            // printed and the callback may never run.
            camera.autoFocus(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
