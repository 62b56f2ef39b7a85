package com.jallarix.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.StandInStore;
import com.dordeno.mobile.componnent.qviapservice.base.IapListener;
import com.evvozo.facee.app.MainActivity;
import com.evvozo.facee.app.UserStatus;
import com.evvozo.facee.app.home.TemplateAdapter;
import com.evvozo.facee.router.PasProxy;
import com.evvozo.facee.tools.MmkvUtils;
import com.evvozo.facee.tools.PaymentPrefs;
import com.evvozo.palette.bean.TemplateInfo;
import com.google.android.material.tabs.TabLayout;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/**
 * The subscription on the app as it starts (the manifest's App, the backend stand-in): the paywall opens from
 * MainActivity's launch popup (daily cap), the home Pro button and a locked template card, shows
 * the plans the billing client lists, and a purchase attempt ends unpaid with the gates closed;
 * a purchase the test sets in the billing stand-in opens them.
 */
@RunWith(HostRunner.class)
public class NewUserPaymentActivityTest {
    private static final String COUNT = "PAYMENT_ACTIVITY_SHOW_COUNT_TODAY";
    private static final String LAST = "PAYMENT_ACTIVITY_LAST_SHOW_TIME";
    /** Subscribe_launch_popup as the backend stand-in serves it (also the code's default). */
    private static final int DAILY_CAP = 3;

    private Application app;

    @BeforeClass
    public static void startServer() {
        Backend.startForApp();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the App started the billing client; a purchase set by an earlier test is forgotten
        StandInStore.resetForTest();
        restoreAndWait(false);
    }

    /** A purchase a test set is its own: the store forgets it and the client reads that back. */
    @After
    public void forgetPurchases() throws Exception {
        StandInStore.resetForTest();
        restoreAndWait(false);
    }

    /** A user past the first start: the splash of the first start, then the next start's App. */
    private static void settledUser() {
        UserStatus.markFirstLaunch();
        UserStatus.initUserStatus();
        assertFalse(UserStatus.isUserStatusPending());
    }

    /**
     * Asks the store for the user's purchases again and waits until the client has read them and
     * its gate shows {@code purchased}. A reload alone is not enough: every purchase query's answer
     * (the App's start query, an earlier restore) tells the listeners, on the main thread whenever
     * its IO work ends, so an earlier answer that read the store before the test's change can be
     * the reload heard here while this restore's own answer is still on its way.
     */
    static void restoreAndWait(boolean purchased) throws InterruptedException {
        AtomicBoolean reloaded = new AtomicBoolean();
        IapListener listener = new IapListener() {
            @Override public void onPurchaseResult(int code, boolean success, String message) { }
            @Override public void onPayResult(int code, boolean success, String message, String productId) { }
            @Override public void onPurchaseUpdated() { }
            @Override public void onPurchaseReload() { reloaded.set(true); }
        };
        PasProxy.getInstance().addIapListener(listener);
        PasProxy.getInstance().restorePurchase();
        waitFor(() -> reloaded.get() && PasProxy.getInstance().isPurchased() == purchased);
        PasProxy.getInstance().removeIapListener(listener);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    private static String price(String goodsId) {
        for (billing.GoodsInfo g : PasProxy.getInstance().getSkuDetailList()) {
            if (goodsId.equals(g.getId())) return g.getPrice();
        }
        return null;
    }

    /** The activities started since the last call. */
    private List<Intent> started() {
        List<Intent> all = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) all.add(i);
        return all;
    }

    /** The activity of that class among the ones started since the last call. */
    private Intent startedOf(Class<?> cls) {
        return find(started(), cls);
    }

    private static Intent find(List<Intent> intents, Class<?> cls) {
        for (Intent i : intents) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** One start of the home screen (the splash's next step). */
    private MainActivity startHome() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /**
     * The home's template tab, its "video" group, and there the card of the subscription
     * template the backend stand-in serves ("Hero"), or of the free one ("Dance").
     */
    private View card(MainActivity home, boolean locked) throws InterruptedException {
        TabLayout homeTabs = home.findViewById(com.evvozo.facee.app.R.id.homeTable);
        homeTabs.getTabAt(1).select();
        TabLayout[] groups = new TabLayout[1];
        waitFor(() -> (groups[0] = home.findViewById(com.evvozo.facee.app.R.id.tbTabs)) != null && groups[0].getTabCount() > 1);
        for (int i = 0; i < groups[0].getTabCount(); i++) {
            TextView title = groups[0].getTabAt(i).getCustomView() == null ? null
                    : groups[0].getTabAt(i).getCustomView().findViewById(com.evvozo.facee.app.R.id.text1);
            if (title != null && "Face video".contentEquals(title.getText())) groups[0].getTabAt(i).select();
        }
        View[] card = new View[1];
        waitFor(() -> (card[0] = findCard(home, locked)) != null);
        return card[0];
    }

    private static View findCard(Activity home, boolean locked) {
        List<RecyclerView> lists = new ArrayList<>();
        collect(home.getWindow().getDecorView(), RecyclerView.class, lists);
        for (RecyclerView list : lists) {
            if (!(list.getAdapter() instanceof TemplateAdapter)) continue;
            TemplateAdapter adapter = (TemplateAdapter) list.getAdapter();
            if (!"video".equals(adapter.getGroupCode())) continue;
            for (int p = 0; p < adapter.getItems().size(); p++) {
                Object item = adapter.getItems().get(p);
                if (item instanceof TemplateInfo && (((TemplateInfo) item).getSubscriptionFlag() == 1) == locked) {
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
                    if (holder != null) return holder.itemView;
                }
            }
        }
        return null;
    }

    @Test
    public void launchPopupOpensThePaywallWithTheStorePlansAndAPurchaseEndsUnpaid() throws Exception {
        // the plans as the store's catalogue prices them
        waitFor(() -> "$59.99".equals(price(SubscriptionGoodsIds.getYearlyGoodsId())));
        settledUser();

        startHome();
        Intent intent = startedOf(NewUserPaymentActivity.class);
        assertNotNull("the launch popup", intent);
        ActivityController<NewUserPaymentActivity> controller =
                Robolectric.buildActivity(NewUserPaymentActivity.class, intent).setup();
        NewUserPaymentActivity paywall = controller.get();
        waitFor(() -> ((TextView) paywall.findViewById(R.id.tv_iap_year)).getText().toString().contains("$59.99"));
        assertTrue(((TextView) paywall.findViewById(R.id.tv_iap_mouth)).getText().toString().contains("$6.99"));

        paywall.findViewById(R.id.tv_continue).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(paywall.isFinishing());
        assertFalse(PasProxy.getInstance().isPurchased());
        assertFalse(PaymentPrefs.getBoolean(AbroadIapClientImpl.USER_IS_PRO));
    }

    @Test
    public void launchPopupKeepsItsDailyCap() throws Exception {
        settledUser();
        // each start shows it until today's paywall shows reach the cap
        for (int show = 1; show <= DAILY_CAP; show++) {
            startHome();
            Intent popup = startedOf(NewUserPaymentActivity.class);
            assertNotNull("start " + show + " of the day", popup);
            Robolectric.buildActivity(NewUserPaymentActivity.class, popup).setup();
            assertEquals(show, MmkvUtils.getInt(COUNT));
        }
        startHome();
        assertNull("the same day, past the cap", startedOf(NewUserPaymentActivity.class));

        // the next day (the last show a day back) the count starts again
        MmkvUtils.putLong(LAST, MmkvUtils.getLong(LAST) - 24L * 3600 * 1000);
        startHome();
        assertNotNull(startedOf(NewUserPaymentActivity.class));
        assertEquals(0, MmkvUtils.getInt(COUNT));
    }

    @Test
    public void homeProButtonOpensThePaywall() throws Exception {
        MainActivity home = startHome();
        started(); // the launch popup, if this start shows it
        home.findViewById(com.evvozo.facee.app.R.id.ivPro).performClick();
        Intent intent = startedOf(NewUserPaymentActivity.class);
        assertNotNull(intent);
        assertEquals("首页入口", intent.getStringExtra("iap_from"));
    }

    @Test
    public void lockedTemplateCardOpensThePaywallAndStaysLockedAfterAnUnpaidAttempt() throws Exception {
        MainActivity home = startHome();
        View card = card(home, true);
        assertEquals(View.VISIBLE, card.findViewById(com.evvozo.facee.app.R.id.iv_pro).getVisibility());
        started();

        card.performClick();
        List<Intent> opened = started();
        Intent intent = find(opened, NewUserPaymentActivity.class);
        assertNotNull(intent);
        assertNull("the template is not opened", find(opened, EasyPhotosActivity.class));

        NewUserPaymentActivity paywall = Robolectric.buildActivity(NewUserPaymentActivity.class, intent).setup().get();
        paywall.findViewById(R.id.tv_continue).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PasProxy.getInstance().isPurchased());

        started();
        card.performClick();
        List<Intent> next = started();
        assertEquals(1, next.size());
        assertEquals(NewUserPaymentActivity.class.getName(), next.get(0).getComponent().getClassName());

        // a free card of the same list opens its template (the picker)
        View free = card(home, false);
        assertEquals(View.GONE, free.findViewById(com.evvozo.facee.app.R.id.iv_pro).getVisibility());
        free.performClick();
        assertNotNull(find(started(), EasyPhotosActivity.class));
    }

    @Test
    public void aPurchaseSetInTheStoreOpensTheGates() throws Exception {
        StandInStore.setPurchasedForTest(SubscriptionGoodsIds.getYearlyGoodsId(), BillingClient.SkuType.SUBS);
        restoreAndWait(true);
        assertTrue(PasProxy.getInstance().isPurchased());
        settledUser();

        MainActivity home = startHome();
        assertNull("no launch popup for a subscriber", startedOf(NewUserPaymentActivity.class));
        home.findViewById(com.evvozo.facee.app.R.id.ivPro).performClick();
        assertNull(startedOf(NewUserPaymentActivity.class));

        card(home, true).performClick();
        List<Intent> next = started();
        assertEquals(EasyPhotosActivity.class.getName(), next.get(next.size() - 1).getComponent().getClassName());
    }

    @Test
    public void restoreFindsTheStorePurchaseAndClosesThePaywall() throws Exception {
        waitFor(() -> !PasProxy.getInstance().getSkuDetailList().isEmpty());
        Intent intent = new Intent(app, NewUserPaymentActivity.class).putExtra("iap_from", "home");
        NewUserPaymentActivity paywall = Robolectric.buildActivity(NewUserPaymentActivity.class, intent).setup().get();

        paywall.findViewById(R.id.tv_restore).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("nothing bought: the paywall stays", paywall.isFinishing());

        StandInStore.setPurchasedForTest(SubscriptionGoodsIds.getYearlyGoodsId(), "subs");
        paywall.findViewById(R.id.tv_restore).performClick();
        waitFor(paywall::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(paywall).getResultCode());
        assertTrue(PasProxy.getInstance().isPurchased());
    }
}
