/*
 * The no-argument constructor leaves every field at its default. The long one sets neither
 * bConstRateOpen, mKeyframeInterval nor maxExpFps.
 */
package jallarix.engine.producer;

import jallarix.engine.base.QRange;

/**
 * Stand-in for the native editing engine class jallarix.engine.producer.QProducerProperty: not the real SDK. Export settings of a producer.
 */
public class QProducerProperty {
    public boolean bConstRateOpen;
    public int mKeyframeInterval;
    public int maxExpFps;
    public int fileFormat;
    public int videoFormat;
    public int writeFlag;
    public int frameRate;
    public int videoBitrate;
    public long fileSizeLimit;
    public String dstFilePath;
    public int encodeType;
    public QRange range;
    public int audioFormat;
    public int audioBitrate;
    public Object extra;

    public QProducerProperty() {
    }

    public QProducerProperty(int fileFormat, int videoFormat, int writeFlag, int frameRate, int videoBitrate,
                             long fileSizeLimit, String dstFilePath, int encodeType, QRange range,
                             int audioFormat, int audioBitrate, Object extra) {
        this.fileFormat = fileFormat;
        this.videoFormat = videoFormat;
        this.writeFlag = writeFlag;
        this.frameRate = frameRate;
        this.videoBitrate = videoBitrate;
        this.fileSizeLimit = fileSizeLimit;
        this.dstFilePath = dstFilePath;
        this.encodeType = encodeType;
        this.range = range;
        this.audioFormat = audioFormat;
        this.audioBitrate = audioBitrate;
        this.extra = extra;
    }
}
