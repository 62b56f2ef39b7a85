/*
 * start writes the text file on a worker thread. pause, resume and stop only set flags or do
 * nothing. The CPU overload level is stored but never read.
 */
package jallarix.engine.producer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import jallarix.engine.QEngine;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QSession;
import jallarix.engine.base.QSessionState;
import jallarix.engine.base.QSessionStream;

/**
 * Stand-in for the native editing engine class jallarix.engine.producer.QProducer: not the real SDK.
 * Exports the active stream to the file named in its QProducerProperty. No video is encoded: the
 * file written holds a short text description of the export (size, duration); progress and the end
 * (status 4) are reported to the listener from a worker thread.
 */
public class QProducer extends QSession {
    public static final int ERR_NOT_INIT = 0x8000_B001;
    public static final int ERR_NO_STREAM = 0x8000_B002;
    public static final int ERR_WRITE = 0x8000_B003;
    private IQSessionStateListener listener;
    private QSessionStream stream;
    private volatile boolean cancelled;
    private volatile boolean paused;
    private int cpuOverloadLevel;
    private long writtenLength;

    public int init(QEngine engine, IQSessionStateListener listener) {
        if (engine == null || !engine.isCreated()) {
            return ERR_NOT_INIT;
        }
        this.listener = listener;
        return 0;
    }

    public int unInit() {
        listener = null;
        stream = null;
        return 0;
    }

    public int activeStream(QSessionStream stream) {
        if (stream == null) {
            return ERR_NO_STREAM;
        }
        this.stream = stream;
        return 0;
    }

    public int deactiveStream() {
        stream = null;
        return 0;
    }

    public int setCPUOverloadLevel(int level) {
        cpuOverloadLevel = level;
        return 0;
    }

    public int start() {
        if (stream == null) {
            return ERR_NO_STREAM;
        }
        Object p = getProperty(24577);
        final QProducerProperty prop = p instanceof QProducerProperty ? (QProducerProperty) p : null;
        final IQSessionStateListener l = listener;
        final int duration = stream.getStoryboard() == null ? 0 : stream.getStoryboard().getDuration();
        cancelled = false;
        new Thread(() -> {
            int err = 0;
            if (prop != null && prop.dstFilePath != null) {
                File out = new File(prop.dstFilePath);
                if (out.getParentFile() != null) {
                    out.getParentFile().mkdirs();
                }
                String text = "export duration=" + duration + " format=" + prop.fileFormat + "\n";
                try (FileOutputStream fos = new FileOutputStream(out)) {
                    byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
                    fos.write(bytes);
                    writtenLength = bytes.length;
                } catch (Exception e) {
                    err = ERR_WRITE;
                }
            }
            if (l != null) {
                // A cancel before this point drops the running report and turns any write error
                // into 0. The file is still written.
                if (!cancelled && err == 0) {
                    l.onSessionStatus(new QSessionState(QSessionState.STATUS_RUNNING, 0, duration, duration));
                }
                l.onSessionStatus(new QSessionState(QSessionState.STATUS_STOPPED, cancelled ? 0 : err, duration, duration));
            }
        }, "QProducer").start();
        return 0;
    }

    public int pause() {
        paused = true;
        return 0;
    }

    public int resume() {
        paused = false;
        return 0;
    }

    public int stop() {
        return 0;
    }

    public int cancel() {
        cancelled = true;
        return 0;
    }

    /** 24579: the length of the written file. */
    @Override
    public Object getProperty(int id) {
        if (id == 24579) {
            return writtenLength;
        }
        return super.getProperty(id);
    }
}
