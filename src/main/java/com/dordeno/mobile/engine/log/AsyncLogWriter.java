/*
 * Writes log entries to one file on a dedicated background thread. A lazily created singleton owns
 * a HandlerThread; open picks the file and the start offset, then enqueue posts each entry to that
 * thread, which maps the next region of the file and copies the entry's bytes there.
 */
package com.dordeno.mobile.engine.log;

import android.os.Handler;
import android.os.HandlerThread;

import com.dordeno.mobile.engine.EngineFacade;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

class AsyncLogWriter {
    private HandlerThread thread;
    private Handler handler;

    private static volatile AsyncLogWriter instance;
    /**
     * Set to true only once open has the file and offset ready; until then enqueue drops every
     * entry.
     */
    private static volatile boolean opened;

    private volatile RandomAccessFile file;
    /**
     * Byte position where the next entry starts, advanced by each entry's length in writeEntry.
     */
    private volatile long offset;

    public static AsyncLogWriter getInstance() {
        if (instance == null) {
            synchronized (AsyncLogWriter.class) {
                if (instance == null) {
                    instance = new AsyncLogWriter();
                }
            }
        }
        return instance;
    }

    private AsyncLogWriter() {
        thread = new HandlerThread("QE_Logger_Save");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    // Appends the entry at the current offset through a memory-mapped region of the log file.
    private void writeEntry(Logger2.LogEntry entry) {
        byte[] bytes = entry.format().getBytes();
        int length = bytes.length;

        try {
            FileChannel channel = this.file.getChannel();
            FileChannel.MapMode mode = FileChannel.MapMode.READ_WRITE;
            long position = this.offset;
            long size = length;
            MappedByteBuffer buffer = channel.map(mode, position, size);
            buffer.put(bytes);
            this.offset += size;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    void enqueue(Logger2.LogEntry entry) {
        // Entries are also dropped while EngineFacade reports the engine as uninitialized.
        if (opened && EngineFacade.isInitialized()) {

            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    AsyncLogWriter.this.writeEntry(entry);
                }
            });
        }
    }

    public void open(String dir) {
        try {
            // dir is joined to the name with no separator, so it must end with one: "/a/logger/"
            // gives "/a/logger/log.txt".
            File logFile = new File(dir + "log.txt");
            if (logFile.exists()) {
                // Start over once the log grows beyond 20 MB.
                if (logFile.length() > 0x1400000L) {
                    logFile.delete();
                    logFile.createNewFile();
                }
            } else {
                logFile.createNewFile();
            }

            this.file = new RandomAccessFile(logFile, "rw");
            // Starting at the file's length appends after earlier entries; after the size reset
            // above it is 0.
            this.offset = this.file.length();
            opened = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
