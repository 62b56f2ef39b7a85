package app.analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.evvozo.facee.app.MainActivity;
import com.evvozo.facee.app.R;
import com.evvozo.facee.app.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import stubs.junit.ExitGuard;
import java.time.Duration;

import stubs.backend.Backend;

/**
 * The home screen is sent to the background and brought back; the attribution SDK the
 * app started (AppsFlyer) records the return on its own threads, and the app lives on.
 */
@RunWith(HostRunner.class)
public class ReturnFromBackgroundTest {

    @BeforeClass
    public static void backend() {
        Backend.startForApp();
    }

    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(millis);
    }

    @Test
    public void theAppLivesOnAfterAReturnFromTheBackground() throws Exception {
        // The host's end of the process: a VM exit is stopped here, the kill is recorded.
        ExitGuard.run(() -> {
            // From the launcher: the splash's consent, agreed, opens the home screen.
            Robolectric.buildActivity(SplashActivity.class).setup();
            for (int i = 0; i < 12; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Dialog consent = ShadowDialog.getLatestDialog();
            consent.findViewById(R.id.iv_argee).performClick();
            consent.findViewById(R.id.btn_agree).performClick();
            idle(50);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, started).setup();
            for (int i = 0; i < 20; i++) idle(50);
            home.pause().stop();
            for (int i = 0; i < 20; i++) idle(50);
            home.restart().start().resume();
            for (int i = 0; i < 40; i++) idle(50);
        });
        assertFalse("the app was ended", ShadowProcess.wasKilled(Process.myPid()));
    }
}
