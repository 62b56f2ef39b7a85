package com.evvozo.facee.app.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.evvozo.facee.app.R;
import com.evvozo.facee.router.InitRouterMgr;
import com.evvozo.facee.router.RouteTables;
import com.evvozo.facee.tools.BaseApplication;
import com.evvozo.facee.tools.FlagPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.backend.Backend;

/**
 * The privacy-text check asks the server (support/content/release) and, when the served text
 * is newer than the stored version, shows the update dialog with that text.
 */
@RunWith(HostRunner.class)
@Config(application = BaseApplication.class)
public class PrivacyDialogHelperTest {

    @Test
    public void newerPrivacyTextShowsItsDialog() throws Exception {
        Backend.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        RouteTables.init(app);
        InitRouterMgr.getInstance().load(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // FlagPrefs lives for the process: start from a user who has neither agreed nor seen a version.
        FlagPrefs.INSTANCE.setLong("key_user_agree_privacy_time", 0L);
        FlagPrefs.INSTANCE.setPrivacyDialogVersion(0L);

        PrivacyDialogHelper.checkNeedShowPrivacy(activity);
        Dialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing()) dialog = latest;
        }
        assertNotNull("no privacy dialog shown", dialog);
        TextView content = dialog.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains("Privacy policy update"));
        assertEquals(0L, FlagPrefs.getPrivacyDialogVersion());
        // the served text (extend "0") gets the single OK button, which stores its version
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(2L, FlagPrefs.getPrivacyDialogVersion());
    }
}
