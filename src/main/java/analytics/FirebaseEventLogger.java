/*
 * Forwards each analytics event to the injected AnalyticsConnector, passing the fixed first
 * argument "clx" with the event name and bundle unchanged.
 */
package analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;

import connector.AnalyticsConnector;

public class FirebaseEventLogger implements AnalyticsEventListener {

  @NonNull private final AnalyticsConnector analytics;

  public FirebaseEventLogger(@NonNull AnalyticsConnector analytics) {
    this.analytics = analytics;
  }

  @Override
  public void logEvent(@NonNull String eventName, Bundle bundle) {
    analytics.logEvent("clx", eventName, bundle);
  }
}
