/*
 * Keeps the shared configuration state for a camera (status, timestamp, label, handler, lock and
 * session objects, display and preview rotation, preview angle, zoom level and exposure) in
 * protected fields, with setters that mostly store values as given. A ParameterMap holds string
 * key/value pairs and reads them back as integers with a fallback of 0.
 */
package com.dordeno.mobile.engine.camera;

import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;

abstract class CameraConfigBase {
    protected int status = 0;

    protected long timestamp = 0;

    protected String label = null;

    /**
     * Starts as an empty map, but setParameters can replace it, so subclasses should always read
     * through this field.
     */
    protected ParameterMap parameters = new ParameterMap(); //for recording config

    protected Object lock = null;

    protected Object session = null;

    protected Handler handler = null;

    protected int displayRotation = 0; //may be 0, 90, 180, 270

    protected int previewAngle = 90;

    protected int previewRotation = 90;

    protected int zoomLevel = 0;

    protected int exposure = 0; //exposure

    public static class ParameterMap {
        private HashMap<String, String> mMap = new HashMap<>(64);

        /**
         * Returns null for keys that were never set.
         */
        public String getParameter(String key) {
            return mMap.get(key);
        }

        public void setParameter(String key, String value) {
            mMap.put(key, value);
        }

        /**
         * Null or empty values, text that is not a number and numbers outside the int range all
         * give 0, e.g. "12" gives 12 but "abc" or "99999999999" give 0, so 0 cannot be told apart
         * from a missing key.
         */
        public int getIntParameter(String key) {
            String value = getParameter(key);
            if (TextUtils.isEmpty(value)) return 0;
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public String toString() {
            return "RecordingParameters{" + "mMap=" + mMap + '}';
        }
    }

    public CameraConfigBase() {

    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Stores the caller's map itself, and getParameters hands out that same object, so later
     * changes through either reference are shared.
     */
    public void setParameters(ParameterMap parameters) {
        this.parameters = parameters;
    }

    public ParameterMap getParameters() {
        return parameters;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Always returns 0.
     */
    public int setLabel(String label) {
        this.label = label;
        return 0;
    }

    public int setPreviewAngle(int angle) {
        this.previewAngle = angle;
        return angle;
    }

    /**
     * Only 0, 90, 180 and 270 (after modulo 360) are applied; other values are ignored.
     */
    public int setDisplayRotation(int rotation) {
        // Java's remainder keeps the sign, so 450 becomes 90 and is applied, while -90 stays -90
        // and is ignored.
        rotation %= 360;
        if (rotation == 0 ||
                rotation == 90 ||
                rotation == 180 ||
                rotation == 270) {
            this.displayRotation = rotation;
        }
        return 0;
    }

    public void setExposure(int exposure) {
        this.exposure = exposure;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public void setPreviewRotation(int previewRotation) {
        // Unlike setDisplayRotation, any remainder is stored, e.g. 450 gives 90, 45 stays 45 and
        // -90 stays -90.
        this.previewRotation = previewRotation % 360;
    }
}
