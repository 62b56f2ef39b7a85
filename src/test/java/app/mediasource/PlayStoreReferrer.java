/*
 * Provides a fake Play store install-referrer service for Robolectric. install registers the
 * vending package, the referrer service component and its bind intent, and hands bindService a
 * PlayStoreReferrer holding the given referrer. A client receives the same Bundle whether it calls
 * c on the local interface found through attachInterface, or goes through onTransact with parcels.
 */
package app.mediasource;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

/** The Play store's referrer service, answering with the given referrer. */
public final class PlayStoreReferrer extends Binder implements IGetInstallReferrerService {
    /**
     * Returned unchanged under the install_referrer key.
     */
    private final String referrer;

    PlayStoreReferrer(String referrer) {
        this.referrer = referrer;
        // Attaching this object under the descriptor lets queryLocalInterface return it directly,
        // so an in-process client calls c without parceling.
        attachInterface(this, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
    }

    @Override
    public Bundle c(Bundle request) {
        Bundle b = new Bundle();
        b.putString("install_referrer", referrer);
        // Fixed timestamp values in seconds; the tests that use this service read only the
        // referrer.
        b.putLong("referrer_click_timestamp_seconds", 1700000000L);
        b.putLong("install_begin_timestamp_seconds", 1700000100L);
        b.putBoolean("google_play_instant", false);
        b.putString("install_version", "1.0");
        return b;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** The same answer for a caller that talks to the service through the binder protocol. */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only transaction code 1 is answered here; any other code gets Binder's default handling.
        if (code != 1) return super.onTransact(code, data, reply, flags);
        data.enforceInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        // A leading int says whether a request Bundle follows. It is read so the parcel is
        // consumed in order, though c ignores the request.
        Bundle answer = c(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        // Writes 1 and then the Bundle, matching how a non-null Bundle return value is marshalled.
        reply.writeInt(1);
        answer.writeToParcel(reply, 0);
        return true;
    }

    /** Puts the Play store and its referrer service (answering with the referrer) on this device. */
    public static void install(Application app, String referrer) {
        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        vending.versionCode = 83000000;
        // Installing the vending package lets checks for an installed Play store find it.
        shadowOf(app.getPackageManager()).installPackage(vending);
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service);
        // A bindService call with this intent is connected to a new PlayStoreReferrer carrying the
        // given referrer.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, new PlayStoreReferrer(referrer));
        // No Google Play services here: the advertising-id service cannot be bound.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }
}
