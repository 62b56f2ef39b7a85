/*
 * Creates PendingIntents and reads the advertising-ID info through one PlatformServices object, so
 * callers never touch the Android and Play services statics themselves. The broadcast, activity
 * and service factories all pass their flags through pendingIntentFlags first, so the three share
 * one mutability rule. On Android 12 and later that rule adds FLAG_IMMUTABLE unless the caller
 * asked for FLAG_MUTABLE. The advertising-ID lookup is a straight delegation to
 * AdvertisingIdClient.
 */
package app.device.info;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class DefaultPlatformServices extends PlatformServicesBase implements PlatformServices {

  // Above Android 11 FLAG_IMMUTABLE is added to the given flags unless FLAG_MUTABLE is set.
  private int pendingIntentFlags(int flags) {
    // Above R means Android 12 or later, where every PendingIntent must state its mutability.
    // Caller flags are kept and combined.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
      // For example, flags of 0 come back as FLAG_IMMUTABLE, while FLAG_MUTABLE |
      // FLAG_UPDATE_CURRENT is returned unchanged; this method never sets both mutability flags
      // itself.
      return (flags & PendingIntent.FLAG_MUTABLE) != 0 ? flags : flags | PendingIntent.FLAG_IMMUTABLE;
    }
    // On Android 11 and earlier, callers get exactly the flags they passed.
    return flags;
  }

  @Override
  public AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) throws IOException, IllegalStateException,
          GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
    // Nothing is caught here, so each declared Play services exception reaches the caller
    // unchanged.
    return AdvertisingIdClient.getAdvertisingIdInfo(context);
  }

  @Override
  public PendingIntent getBroadcastIntent(Context context, int tag, Intent i, int flags) {
    // tag is used as the request code, which together with the Intent decides whether an existing
    // PendingIntent is matched or replaced.
    return PendingIntent.getBroadcast(context, tag, i, pendingIntentFlags(flags));
  }

  @Override
  public PendingIntent getActivityIntent(Context context, int tag, Intent i, int flags) {
    return PendingIntent.getActivity(context, tag, i, pendingIntentFlags(flags));
  }

  @Override
  public PendingIntent getServiceIntent(Context context, int tag, Intent i, int flags) {
    return PendingIntent.getService(context, tag, i, pendingIntentFlags(flags));
  }
}
