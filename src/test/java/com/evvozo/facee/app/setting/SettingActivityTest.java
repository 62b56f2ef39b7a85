/*
 * Robolectric tests of SettingActivity under BaseApplication. Before each activity is built, setUp
 * initialises AppContext, MmkvUtils, StandInStore and RouteTables in that order. The first test
 * checks the version text. It then checks that the policy and agreement rows start ACTION_VIEW
 * intents whose data holds the page paths, and that the cancel row, with no purchase held, gives a
 * toast. The second test resets the process-wide consent flags in UserAgreements. It checks that
 * the first tap on the face switch asks through a dialog whose positive button sets both flags,
 * and that a later tap flips only the agreement.
 */
package com.evvozo.facee.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.StandInStore;
import com.evvozo.facee.app.R;
import com.evvozo.facee.router.RouteTables;
import com.evvozo.facee.tools.AppContext;
import com.evvozo.facee.tools.BaseApplication;
import com.evvozo.facee.tools.MmkvUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import user.consent.UserAgreements;

/**
 * The settings screen's rows do what its code says: version line, H5 pages, the subscription
 * row for a user without one, and the face-detection consent switch.
 */
@RunWith(HostRunner.class)
@Config(application = BaseApplication.class)
public class SettingActivityTest {

    /**
     * The application from RuntimeEnvironment. Its shadow records the pages that the rows start.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        MmkvUtils.init(app);
        // Reset for each test, so the cancel row always finds no purchase.
        StandInStore.resetForTest();
        RouteTables.init(app);
    }

    @Test
    public void rowsOpenPagesAndTheUnsubscribedUserGetsNoCancelDialog() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The text must match exactly, so a change to the version name or its "V" prefix fails
        // here.
        assertEquals("V1.0.0", ((TextView) activity.findViewById(R.id.tvVersion)).getText().toString());

        activity.findViewById(R.id.tvPolicy).performClick();
        // getNextStartedActivity consumes the intent, so the agreement row's read below gets its
        // own launch.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull("the privacy page was not opened", page);
        // An ACTION_VIEW intent carries the page as a URL. The test checks it only by a substring
        // of its data string.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().contains("privacy-policy"));

        activity.findViewById(R.id.tvAgreement).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("user-agreement"));

        // the billing stand-in answers "not purchased": a toast, no cancel dialog
        activity.findViewById(R.id.tvCancelVip).performClick();
        // Idles the main looper so that the billing answer's toast has been shown before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.txt_no_vip_record_found), ShadowToast.getTextOfLatestToast());
        // instanceof is false for null too, so this also passes when no dialog was shown at all.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CancelSubscriptionDialog);
    }

    @Test
    public void faceSwitchAsksOnceThenToggles() {
        // Both flags live in a singleton for the whole process, so they are reset here to make the
        // first tap a first ask.
        UserAgreements.INSTANCE.setFaceDetectionTipOnceShown(false);
        UserAgreements.INSTANCE.setFaceDetectionAgreed(false);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.ivFaceOpenClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no consent dialog", dialog);
        // tv_pos is the dialog's positive button. Clicking it must set both the agreement and the
        // shown-once flag.
        dialog.findViewById(R.id.tv_pos).performClick();
        assertTrue(UserAgreements.INSTANCE.isFaceDetectionAgreed());
        assertTrue(UserAgreements.INSTANCE.isFaceDetectionTipOnceShown());

        // once asked, a tap toggles the stored consent without a dialog
        ShadowDialog.reset();
        activity.findViewById(R.id.ivFaceOpenClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The agreement was true after the dialog, so this single tap turns it false.
        assertFalse(UserAgreements.INSTANCE.isFaceDetectionAgreed());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
