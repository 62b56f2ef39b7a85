package com.evvozo.facee.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.StandInStore;
import com.dordeno.mobile.componnent.qviapservice.base.IapListener;
import com.evvozo.facee.app.MainActivity;
import com.evvozo.facee.app.R;
import com.evvozo.facee.app.home.mainhome.MainHomeFragment;
import com.evvozo.facee.app.setting.SettingActivity;
import com.evvozo.facee.router.PasProxy;
import com.evvozo.facee.tools.FlagPrefs;
import com.evvozo.facee.tools.MmkvUtils;
import com.evvozo.palette.bean.TemplateInfo;
import com.google.android.material.tabs.TabLayout;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.jallarix.iap.NewUserPaymentActivity;
import com.jallarix.iap.SubscriptionGoodsIds;
import com.xy.app_update.UpdateDialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

/**
 * The home screen's entries to other screens. The paywall (issue 8): the launch popup of
 * MainActivity (up to the served daily count), the Pro button and a locked template card open
 * NewUserPaymentActivity while the billing stand-in answers unpaid; after the test's own purchase
 * none of them does. The settings button opens SettingActivity (J9).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest {
    private static final String COUNT = "PAYMENT_ACTIVITY_SHOW_COUNT_TODAY";
    private static final String LAST = "PAYMENT_ACTIVITY_LAST_SHOW_TIME";
    private Application app;

    @BeforeClass
    public static void backend() {
        Backend.startForApp();
    }

    @Before
    public void secondStart() {
        app = RuntimeEnvironment.getApplication();
        StandInStore.resetForTest();
        // a user past the first start (the popup waits until the user status is settled)
        FlagPrefs.setInt("userStatus", 2);
        FlagPrefs.setFlag("shownHomeGuide", true);
        MmkvUtils.putString("last_exit_tab_pos", "1");
        MmkvUtils.putLong(LAST, 0L);
        MmkvUtils.putInt(COUNT, 0);
    }

    /** Today's popups already reached the served cap (Subscribe_launch_popup: 3). */
    private static void capReachedToday() {
        MmkvUtils.putLong(LAST, System.currentTimeMillis());
        MmkvUtils.putInt(COUNT, 3);
    }

    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertPaywall(Intent started, String from) {
        assertEquals(NewUserPaymentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(from, started.getStringExtra("iap_from"));
    }

    @Test
    public void launchPopupShowsUntilTodaysCapThenTheUpdateCheck() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertPaywall(nextStarted(), "启动");

        capReachedToday();
        Robolectric.buildActivity(MainActivity.class).setup();
        CartoonFeedTest.settle();
        Intent started = nextStarted();
        assertTrue(started == null || !NewUserPaymentActivity.class.getName().equals(started.getComponent().getClassName()));
        // no popup: the update check runs instead and the stand-in serves a newer version (J13)
        boolean update = false;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) update |= d instanceof UpdateDialog && d.isShowing();
        assertTrue(String.valueOf(ShadowDialog.getShownDialogs()), update);
    }

    @Test
    public void proButtonAndLockedCardOpenThePaywallForNonSubscribersSettingsButtonTheSettings() {
        capReachedToday();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CartoonFeedTest.settle();
        shadowOf(app).clearNextStartedActivities();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(MainHomeFragment.class.getName());

        home.requireView().findViewById(R.id.ivPro).performClick();
        assertPaywall(nextStarted(), "首页入口");
        home.requireView().findViewById(R.id.ivSetting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());

        RecyclerView video = videoGroupList(home);
        View locked = cardOf(video, "0x4B00000000000302");
        assertEquals(View.VISIBLE, locked.findViewById(R.id.iv_pro).getVisibility());
        locked.performClick();
        assertPaywall(nextStarted(), "模版");

        View open = cardOf(video, "0x4B00000000000301");
        assertEquals(View.GONE, open.findViewById(R.id.iv_pro).getVisibility());
        open.performClick();
        assertEquals(EasyPhotosActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(PasProxy.getInstance().isPurchased());
    }

    @Test
    public void aSubscriberGetsNoPaywall() throws Exception {
        StandInStore.setPurchasedForTest(SubscriptionGoodsIds.getYearlyGoodsId(), "subs");
        // the client as the app starts it, once the store listed the goods
        PasProxy.getInstance().initIap(app);
        waitFor(() -> !PasProxy.getInstance().getSkuDetailList().isEmpty());
        restoreAndWait();
        waitFor(() -> PasProxy.getInstance().isPurchased());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CartoonFeedTest.settle();
        Intent started = nextStarted();
        assertTrue(started == null || !NewUserPaymentActivity.class.getName().equals(started.getComponent().getClassName()));
        shadowOf(app).clearNextStartedActivities();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(MainHomeFragment.class.getName());
        home.requireView().findViewById(R.id.ivPro).performClick();
        assertEquals(null, nextStarted());

        cardOf(videoGroupList(home), "0x4B00000000000302").performClick();
        assertEquals(EasyPhotosActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the store no longer holds it: the gate closes again (and stays closed for later tests)
        StandInStore.resetForTest();
        restoreAndWait();
        waitFor(() -> !PasProxy.getInstance().isPurchased());
    }

    /** The template tab's second group ("Face video"), selected, with its list laid out. */
    private static RecyclerView videoGroupList(Fragment home) {
        HomeTemplateFragment tab = TemplateTabTest.find(home, HomeTemplateFragment.class);
        TabLayout groups = tab.requireView().findViewById(R.id.tbTabs);
        groups.getTabAt(1).select();
        CartoonFeedTest.settle();
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof TemplateFragment && ((TemplateFragment) f).getPosition() == 1) {
                return f.requireView().findViewById(R.id.rvTemplate);
            }
        }
        throw new AssertionError("no page for the second group");
    }

    private static View cardOf(RecyclerView list, String templateCode) {
        TemplateAdapter adapter = (TemplateAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItems().size(); i++) {
            Object item = adapter.getItems().get(i);
            if (item instanceof TemplateInfo && templateCode.equals(((TemplateInfo) item).getTemplateCode())) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                assertNotEquals(null, holder);
                return holder.itemView;
            }
        }
        throw new AssertionError("no card for " + templateCode);
    }

    /** The app's own restore asks the store for the user's purchases; waits until it has read them. */
    private static void restoreAndWait() throws InterruptedException {
        AtomicBoolean reloaded = new AtomicBoolean();
        IapListener listener = new IapListener() {
            @Override public void onPurchaseResult(int code, boolean success, String message) { }
            @Override public void onPayResult(int code, boolean success, String message, String productId) { }
            @Override public void onPurchaseUpdated() { }
            @Override public void onPurchaseReload() { reloaded.set(true); }
        };
        PasProxy.getInstance().addIapListener(listener);
        PasProxy.getInstance().restorePurchase();
        waitFor(reloaded::get);
        PasProxy.getInstance().removeIapListener(listener);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
