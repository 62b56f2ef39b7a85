/*
 * Holds the engine start-up settings passed to QEEngineClient.init, built only through the nested
 * Builder. The Builder constructor takes the licence path. Every other setting is optional and
 * stays null or false unless its setter is called. build copies the builder's values into a new
 * instance, and the only default filled in is a DefaultTextPrepareListener when no text listener
 * was given. The fields are public and not final, so callers can still change them after building.
 */
package com.dordeno.mobile.engine;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.listener.DefaultTextPrepareListener;
import com.dordeno.mobile.engine.listener.ITextPrepareListener;
import com.dordeno.mobile.engine.template.IEditTemplateListener;

@Keep
public class QEInitData {
    public String licensePath;           // Path of the licence
    public String projectDir;            // Directory where projects are saved
    public String segCacheDir;           // Storage path for segmentation cache files
    public String skeletonCacheDir;      // Storage path for skeletal cache files
    public String hwCodecCapPath;        // Path of the hardware codec capability file
    public String corruptImgPath;        // Path of the corrupted image file
    public boolean isUseStuffClip;       // Whether to use stuff clips (default false)
    public ITextPrepareListener iTextPrepareListener;            // Text prepare listener, a default one when none is set
    public IEditTemplateListener iExternalTemplateListener;      // External template listener

    /**
     * Private, so Builder.build is the only way to create an instance. Values are copied at build
     * time, so later builder changes do not alter instances already built.
     */
    private QEInitData(Builder builder) {
        this.licensePath = builder.licensePath;
        this.projectDir = builder.projectDir;
        this.segCacheDir = builder.segCacheDir;
        this.skeletonCacheDir = builder.skeletonCacheDir;
        this.hwCodecCapPath = builder.hwCodecCapPath;
        this.corruptImgPath = builder.corruptImgPath;
        this.isUseStuffClip = builder.isUseStuffClip;
        this.iTextPrepareListener = builder.iTextPrepareListener;
        // The default is applied only here. Setting the public field to null after construction
        // bypasses it.
        if(iTextPrepareListener ==null){
            this.iTextPrepareListener = new DefaultTextPrepareListener();
        }
        this.iExternalTemplateListener = builder.iExternalTemplateListener;
    }

    /**
     * Each setter stores its value and returns this for chaining. Calling a setter twice keeps the
     * last value, and no setter validates its input.
     */
    @Keep
    public static final class Builder {
        private String licensePath;
        private String projectDir;
        private String segCacheDir;
        private String skeletonCacheDir;
        private String hwCodecCapPath;
        private String corruptImgPath;
        private boolean isUseStuffClip;
        private ITextPrepareListener iTextPrepareListener;
        private IEditTemplateListener iExternalTemplateListener;

        /**
         * The licence path is stored as given, with no null or empty check.
         */
        public Builder(String licensePath) {
            this.licensePath = licensePath;
        }

        public Builder projectDir(String val) {
            this.projectDir = val;
            return this;
        }

        public Builder segCacheDir(String val) {
            this.segCacheDir = val;
            return this;
        }

        public Builder skeletonCacheDir(String val) {
            this.skeletonCacheDir = val;
            return this;
        }

        public Builder hwCodecCapPath(String val) {
            this.hwCodecCapPath = val;
            return this;
        }

        public Builder corruptImgPath(String val) {
            this.corruptImgPath = val;
            return this;
        }

        public Builder isUseStuffClip(boolean b) {
            this.isUseStuffClip = b;
            return this;
        }

        public Builder iTextPrepareListener(ITextPrepareListener val) {
            this.iTextPrepareListener = val;
            return this;
        }

        public Builder iExternalTemplateListener(IEditTemplateListener val) {
            this.iExternalTemplateListener = val;
            return this;
        }

        /**
         * Each call returns a new instance, so one builder can produce several. Without a text
         * listener set, each build gets its own DefaultTextPrepareListener.
         */
        public QEInitData build() {
            return new QEInitData(this);
        }
    }
}
