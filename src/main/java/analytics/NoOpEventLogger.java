package analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;

import logging.CrashlyticsLogger;

/**
 * No Operation event logger when no analytics are available.
 */
public class NoOpEventLogger implements AnalyticsEventListener {
  @Override
  public void logEvent(@NonNull String eventName, Bundle bundle) {
    // The event name and bundle are dropped; only a fixed log line is written.
    CrashlyticsLogger.getInstance().log("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
  }
}
