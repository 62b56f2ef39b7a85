/*
 * Static front end that forwards open and write calls to the AsyncLogWriter singleton.
 */
package com.dordeno.mobile.engine.log;

import com.dordeno.mobile.engine.utils.DateFormatter;

public class Logger2 {

    public static class LogEntry {
        String text;

        public LogEntry(String s) {
            this.text = s;
        }

        public String format() {
            // Runs on the writer thread, so the timestamp marks when the entry is written, not
            // when write was called.
            return DateFormatter.formatTimestamp(System.currentTimeMillis()) + " >> " + this.text + "\r\n";
        }
    }

    public static void open(String str) {
        AsyncLogWriter.getInstance().open(str);
    }

    public static void write(LogEntry logEntry) {
        AsyncLogWriter.getInstance().enqueue(logEntry);
    }
}
