package app.analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.evvozo.facee.app.MainActivity;
import com.evvozo.facee.generate.comic.PushPreviewActivity;
import com.evvozo.facee.tools.MmkvUtils;
import com.evvozo.palette.bean.TemplateInfo;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.time.Duration;

import app.mediasource.InitState;
import app.mediasource.MediaSourceManager;
import stubs.backend.Backend;

/**
 * J12: an install from a shared template link (the Play store's install referrer) is attributed at
 * the app's start, and the home screen's template tab (whose groups hold the linked template)
 * opens that template's preview as a push does.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateDeepLinkTest {

    @BeforeClass
    public static void backend() {
        Backend.startForApp();
    }

    /** The Play store's referrer service, answering with the given referrer. */
    private static class PlayStoreReferrer extends Binder implements IGetInstallReferrerService {
        private final String referrer;

        PlayStoreReferrer(String referrer) {
            this.referrer = referrer;
            attachInterface(this, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        }

        @Override
        public Bundle c(Bundle request) {
            Bundle b = new Bundle();
            b.putString("install_referrer", referrer);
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
            if (code != 1) return super.onTransact(code, data, reply, flags);
            data.enforceInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            Bundle answer = c(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            reply.writeInt(1);
            answer.writeToParcel(reply, 0);
            return true;
        }
    }

    private static void installPlayStore(Application app, String referrer) {
        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        vending.versionCode = 83000000;
        shadowOf(app.getPackageManager()).installPackage(vending);
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, new PlayStoreReferrer(referrer));
        // No Google Play services here: the advertising-id service cannot be bound.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(millis);
    }

    private static Intent awaitStarted(Application app, Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle(50);
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    @Test
    public void aSharedTemplateLinkOpensThatTemplateFromTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric created the app before the test could put the store in place: let that
        // start's attribution settle, then start it again as a new process does, with the store
        // holding the shared link's referrer.
        for (int i = 0; i < 100 && MediaSourceManager.state == InitState.initing; i++) idle(20);
        JSONObject extra = new JSONObject().put("todocode", "11000")
                .put("todocontent", "{\"groupCode\":\"video\",\"templateCode\":\"0x4B00000000000301\"}");
        installPlayStore(app, URLEncoder.encode("share_app=facee&campaign=templateShare&extra="
                + URLEncoder.encode(extra.toString(), "UTF-8"), "UTF-8"));
        MediaSourceManager.state = InitState.unInit;
        AttributionHelper.init(app); // as PaletteApp.onCreate does

        // The user left the app on the template tab.
        MmkvUtils.putString("last_exit_tab_pos", "1");
        Robolectric.buildActivity(MainActivity.class).setup();

        Intent preview = awaitStarted(app, PushPreviewActivity.class);
        TemplateInfo template = (TemplateInfo) preview.getSerializableExtra("template");
        assertNotNull(template);
        assertEquals("0x4B00000000000301", template.getTemplateCode());
    }
}
