/*
 * Declares how the rest of the code gets advertising-ID info and broadcast, activity or service
 * PendingIntents, so DefaultPlatformServices can be swapped for another implementation. Every
 * PendingIntent method takes the same context, request-code tag, intent and flags.
 */
package app.device.info;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public interface PlatformServices {

  AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) throws IOException, IllegalStateException,
          GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException;

  PendingIntent getBroadcastIntent(Context context, int tag, Intent i, int flags);

  PendingIntent getActivityIntent(Context context, int tag, Intent i, int flags);

  PendingIntent getServiceIntent(Context context, int tag, Intent i, int flags);
}
