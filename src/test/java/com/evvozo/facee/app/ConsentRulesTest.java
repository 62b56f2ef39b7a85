/*
 * Tests call UserStatus and the privacy dialog helper directly under BaseApplication and read
 * their results back through FlagPrefs. Because FlagPrefs persists across tests, each test first
 * sets the value it reads.
 */
package com.evvozo.facee.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.SpannedString;
import android.widget.TextView;

import com.evvozo.facee.app.privacy.PrivacyDialogsKt;
import com.evvozo.facee.tools.BaseApplication;
import com.evvozo.facee.tools.FlagPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stubs.junit.HostRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/**
 * The user status flow of a fresh install (the consent dialogs themselves:
 * StartFromManifestTest), and the updated privacy text dialog that stores its version only when agreed.
 */
@RunWith(HostRunner.class)
@Config(application = BaseApplication.class)
public class ConsentRulesTest {

    @Test
    public void freshInstallStatusSettlesOnTheSecondStart() {
        // FlagPrefs keeps the store of the first test that used it: start unset
        FlagPrefs.setInt("userStatus", -1);
        // With the status unset (-1) the first init leaves it pending; markFirstLaunch stores 1,
        // and the next init, as on a second start, finds it and ends the pending state.
        UserStatus.initUserStatus();
        assertTrue(UserStatus.isUserStatusPending());
        UserStatus.markFirstLaunch();
        assertEquals(1, FlagPrefs.getInt("userStatus", -1));
        UserStatus.initUserStatus();
        assertFalse(UserStatus.isUserStatusPending());
    }

    @Test
    public void updatedPrivacyTextStoresItsVersionOnAgree() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting at 0 makes the store visible: the version must still read 0 while the dialog is
        // open, so nothing is written before agreeing.
        FlagPrefs.setPrivacyDialogVersion(0L);
        PrivacyDialogsKt.showPrivacyDialogWithExit(activity, new SpannedString("New terms"), 7L);
        // Idling lets any posted work run before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0L, FlagPrefs.getPrivacyDialogVersion());
        TextView agree = dialog.findViewById(R.id.btn_agree);
        assertEquals(activity.getString(R.string.str_privacy_agree_continue), agree.getText().toString());
        // One click both dismisses the dialog and stores the version passed in, 7.
        agree.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(7L, FlagPrefs.getPrivacyDialogVersion());
    }
}
