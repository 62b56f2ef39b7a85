/*
 * Base screen for the subscription paywall: it links a ViewModelPayment to four GoodsInfo slots
 * and leaves layout, price display and per-result handling to subclasses. observeViewModel
 * registers observers for the chosen goods, restore results and goods details, then asks the view
 * model to load Google Play goods. Loaded details fill the slots by id, empty slots get SkuFactory
 * fallbacks, and one slot is preselected. A chosen item starts a purchase through PasProxy. On
 * success, handlePayResult broadcasts an event, reports analytics, caches the pro flag and closes
 * the screen.
 */
package com.jallarix.iap;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.evvozo.facee.router.AppRouterMgr;
import com.evvozo.facee.router.PasProxy;
import com.evvozo.facee.tools.DeviceInfo;
import com.evvozo.facee.tools.ScreenUtils;
import com.evvozo.facee.tools.PaymentPrefs;
import com.evvozo.facee.tools.ToastUtil;
import com.dordeno.jallarix.vivaiap.payment.PayResult;

import java.util.List;

import app.analytics4.EventTracker;
import billing.GoodsInfo;
import org.greenrobot.eventbus.EventBus;

public abstract class CommonPaymentActivity extends AppCompatActivity {

    protected ViewModelPayment viewModel;

    protected GoodsInfo weeklySku;
    protected GoodsInfo yearlySku;
    protected GoodsInfo monthlySku;
    protected GoodsInfo newUserSku;

    protected String fromSource = "";

    /**
     * Analytics label that handlePayResult sends with the success report.
     */
    public String period = "year";
    /**
     * Only decides whether onRestoreResult shows its failure toast; this class never sets it to
     * true.
     */
    public boolean restoring = false;

    private RelativeLayout videoContainer;

    /**
     * Lets code outside the class reach the private handlePayResult.
     */
    public static void dispatchResult(CommonPaymentActivity activity, PayResult payResult, String responseJson) {
        activity.handlePayResult(payResult, responseJson);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view model and intent extras are set up before super.onCreate. observeViewModel
        // starts the goods load, which later calls refreshPriceViews, so it must run after
        // initContentView has built the subclass views.
        initViewModel();
        readIntentExtras();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gp_payment_new_user);
        initContentView();
        observeViewModel();
        initVideoLayout();
    }

    private String getWeeklySkuId() {
        return loadWeeklySkuId();
    }

    private String getYearlySkuId() {
        return loadYearlySkuId();
    }

    private String getMonthlySkuId() {
        return SubscriptionGoodsIds.getYearlyIndiaGoodsId();
    }

    private String getNewUserSkuId() {
        return SubscriptionGoodsIds.getYearly2GoodsId();
    }

    private void handlePayResult(PayResult payResult, String responseJson) {
        onPurchaseResult(payResult, responseJson);
        // The subclass hook sees every result, including null and failed ones. Only a non-null
        // success goes on to broadcast, report, set the same key that AbroadIapClientImpl reads,
        // and finish.
        if (payResult != null && payResult.isSuccess()) {

            EventBus.getDefault().post(new PurchaseSuccessEvent());

            EventTracker.reportSubscribePageSuccess(fromSource, period, NewUserPaymentActivity.LAUNCHER.getSourceTag());

            PaymentPrefs.putBoolean(AbroadIapClientImpl.USER_IS_PRO, true);

            finish();
        }
    }

    private void startPurchase(GoodsInfo sku) {
        // When the router reports no payment support, the purchase is dropped and only a toast is
        // shown.
        if (!PasProxy.getRouter().isSupportPay()) {
            ToastUtil.showTextToast(AppRouterMgr.getRouter().getContext(), "GooglePlay services error");
            return;
        }

        Log.d("", "payId=" + sku.getId());
        PasProxy.getRouter().purchase(this, sku.getId(), new PayResultInformer(this));
    }

    protected abstract void onPurchaseResult(PayResult payResult, String result);

    private void onRestoreResult(Boolean hasPurchase) {

        // A null value counts as no purchase; the failure toast appears only while restoring is
        // true.
        if (hasPurchase !=  null && hasPurchase) {
            setResult(RESULT_OK);
            finish();
        } else {
            if (restoring) {
                ToastUtil.showTextToast(this, "Restore Fail");
            }
        }
    }

    private void onSkuDetailsLoaded(List<GoodsInfo> skuDetails) {
        if (skuDetails != null && skuDetails.isEmpty() == false) {
            // Ids are compared in the order weekly, yearly, monthly, new-user, so an item that
            // matches an earlier id is not checked against later ones; a later item with the same
            // id overwrites an earlier match.
            for (GoodsInfo item : skuDetails) {
                if (getWeeklySkuId().equals(item.getId())) {
                    weeklySku = item;
                } else if (getYearlySkuId().equals(item.getId())) {
                    yearlySku = item;
                } else if (getMonthlySkuId().equals(item.getId())) {
                    monthlySku = item;
                } else if (getNewUserSkuId().equals(item.getId())) {
                    newUserSku = item;
                }
            }
        }

        // Any slot still empty gets a factory GoodsInfo, including when the details are null or
        // empty; a slot filled by an earlier load is kept, because only matches overwrite it.
        if (yearlySku == null) yearlySku = SkuFactory.createLifetimeSku();
        if (weeklySku == null) weeklySku = SkuFactory.createMonthlySku();
        if (monthlySku == null) monthlySku = SkuFactory.createYearlySku();
        if (newUserSku == null) newUserSku = SkuFactory.createQuarterlySku();

        if (isIndia()) {
            //印度用户走单月订阅
            if (monthlySku != null) {
                viewModel.onSkuSelected(monthlySku);
            }
        } else if (NewUserPaymentActivity.LAUNCHER.isTestGroup()) {
            //若当前用户启用了新用户支付，则优先选中新用户订阅
            if(newUserSku!=null){
                viewModel.onSkuSelected(newUserSku);
            }
        } else {
            //默认选择年订阅
            if( yearlySku !=null){
                viewModel.onSkuSelected(yearlySku);
            }
        }

        refreshPriceViews();
    }

    private void initVideoLayout(){
        videoContainer = findViewById(R.id.rl_video_view);
        // Half the screen height left after the status bar, e.g. (2400 - 96) / 2 = 1152 px,
        // assigned as the video container's height.
        int srcHeight = (ScreenUtils.INSTANCE.getScreenHeight(CommonPaymentActivity.this) - getStatusBarHeight(CommonPaymentActivity.this)) /2 ;
        ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
        params.height = srcHeight;
    }

    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(ViewModelPayment.class);
    }

    protected void readIntentExtras() {
        // getStringExtra returns null when the extra is missing, which replaces the "" default.
        fromSource = getIntent().getStringExtra("iap_from");
    }

    protected String loadWeeklySkuId() {
        return SubscriptionGoodsIds.getMonthlyGoodsId();
    }

    protected String loadYearlySkuId() {
        return SubscriptionGoodsIds.getYearlyGoodsId();
    }

    protected abstract void initContentView();

    protected void observeViewModel() {
        // The observers are bound to this activity's lifecycle. The load request comes last, so
        // the details observer is already registered when results arrive.
        viewModel.getPayParamLiveData().observe(this, this::startPurchase);

        viewModel.getPurchasedLiveData().observe(this, this::onRestoreResult);

        viewModel.getSkuDetailsLiveData().observe(this, this::onSkuDetailsLoaded);

        viewModel.getGooglePlayGoods();
    }

    protected abstract void refreshPriceViews();

    /**
     * Each price getter returns the slot's price text, or a fixed fallback string when the slot is
     * null or its price is empty.
     */
    protected String getWeeklyPrice() {
        if (weeklySku != null && !TextUtils.isEmpty(weeklySku.getPrice())) {
            return weeklySku.getPrice();
        } else {
            return "6.99";
        }
    }

    /**
     * Reads the platform's status_bar_height dimension; getIdentifier returns 0 when it is not
     * found. The fallback turns 23 dp into pixels, e.g. density 2.75 gives 63.25 + 0.5 = 63.75,
     * cast down to 63.
     */
    public int getStatusBarHeight(Context context) {
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        // Fall back to 23dp when the resource is missing
        return (int) (context.getResources().getDisplayMetrics().density * 23.0F + 0.5F);
    }

    protected String getYearlyPrice() {
        if (yearlySku != null && !TextUtils.isEmpty(yearlySku.getPrice())) {
            return yearlySku.getPrice();
        } else {
            return "49.99";
        }
    }

    protected String getMonthlyPrice() {
        if (monthlySku != null && !TextUtils.isEmpty(monthlySku.getPrice())) {
            return monthlySku.getPrice();
        } else {
            return "29.99";
        }
    }

    protected String getNewUserPrice() {
        if (newUserSku != null && !TextUtils.isEmpty(newUserSku.getPrice())) {
            return newUserSku.getPrice();
        } else {
            return "29.99";
        }
    }

    public boolean isIndia() {
        // True when either the device country code or the SIM country equals "IN", ignoring case.
        return "IN".equalsIgnoreCase(DeviceInfo.getInstance().getCountryCode()) || "IN".equalsIgnoreCase(DeviceInfo.getInstance().getSimCountry());
    }
}
