/*
 * Implements the app-wide AppRouter service registered under an ARouter path, so other modules can
 * reach the app's screens, lifecycle state, analytics, ads and ticket logic without depending on
 * this module. Navigation methods ignore a null activity and otherwise hand off to MainActivity or
 * SplashActivity. Free uses live in MMKV under a day key and a count key that are reset together.
 * Ticket balance and spending go to TicketsApi, with the network work on the io scheduler and the
 * callbacks on the main thread. The unlock dialog spends one ticket before calling back, and the
 * no-tickets dialog can lead back home.
 */
package com.evvozo.facee.app

import analytics.EventReporter
import android.app.Activity
import android.content.Context
import app.analytics2.AppsFlyerTracker
import com.evvozo.facee.ads.AdsManager
import com.evvozo.facee.app.login.LoginManager
import com.evvozo.facee.app.splash.SplashActivity
import com.evvozo.facee.router.AppRouter
import com.alibaba.android.arouter.facade.annotation.Route
import java.util.HashMap
import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import com.evvozo.facee.app.databinding.DialogNoTicketsBinding
import com.evvozo.facee.app.databinding.DialogTicketUnlockBinding
import com.evvozo.facee.app.tickets.TicketsApi
import com.evvozo.facee.app.tickets.model.Items
import com.evvozo.facee.app.tickets.model.TicketsBatchModifyRequest
import com.evvozo.facee.tools.MmkvUtils
import com.evvozo.facee.tools.ToastUtils
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers

@Route(path = "/palette/router")
class AppRouterImpl : AppRouter {

    /**
     * Nothing to set up here; the router keeps no fields of its own.
     */
    override fun init(context: Context?) {
    }

    override fun goHome(activity: Activity?) {
        if (activity == null) {
            return
        }
        MainActivity.launch(activity)
    }

    override fun goSplash(activity: Activity?, groupCode: String?, templateCode: String?) {
        if (activity == null) {
            return
        }
        SplashActivity.start(activity, groupCode, templateCode)
    }

    /**
     * Passes the codes on as extras so MainActivity can open the matching group and template.
     */
    override fun goHome(activity: Activity?, groupCode: String?, templateCode: String?) {
        if (activity == null) {
            return
        }
        MainActivity.launchWithCodes(activity, groupCode, templateCode)
    }

    /**
     * 只提供app级全局上下文.
     */
    override fun getContext(): Context {
        return PaletteApp.app
    }

    override fun event(key: String, event: HashMap<String, out String?>?) {
        EventReporter.getInstance().reportEvent(key, event)
    }

    override fun isMainActivityLive(): Boolean {
        return AppLifecycleManager.getInstance().containsMainActivity()
    }

    override fun finishGoogleAdActivity() {
        AppLifecycleManager.getInstance().finishGoogleAdActivity()
    }

    override fun isAppInBackground(): Boolean {
        return AppLifecycleManager.getInstance().isBackgrounded
    }

    override fun sourceReport() {
        AppsFlyerTracker.release()
    }

    /**
     * Any exception from reinitialising the ad client is swallowed, so a config refresh never
     * throws to the caller.
     */
    override fun updateAdConfig() {
        try {
            AdsManager.initAdClient(PaletteApp.app)
        } catch (ignore: java.lang.Exception) {
        }
    }

    /*
     * Tickets. Today's free uses are kept on the device (prefs): a day starts with DAILY_FREE_USES
     * free uses. The ticket balance belongs to the signed-in account and is kept by the ticket
     * service (TicketsApi): a spend lowers it and answers with a business id.
     */
    override val doTemplateRemainFreeCount: Int
        get() {
            // Day string in yyyyMMdd with Locale.US so the digits stay ASCII on any device locale;
            // it follows the device clock and time zone.
            val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
            // The first read on a new day resets the count: whenever the stored day string differs
            // from today's, the day is rewritten and the count goes back to DAILY_FREE_USES, which
            // is 1.
            if (MmkvUtils.getString(KEY_FREE_DAY) != today) {
                MmkvUtils.putString(KEY_FREE_DAY, today)
                MmkvUtils.putInt(KEY_FREE_LEFT, DAILY_FREE_USES)
            }
            return MmkvUtils.getInt(KEY_FREE_LEFT)
        }

    override fun minusRemainFreeCount() {
        // Reads through the getter so a stale day is reset before decrementing; the count stops at
        // zero, e.g. 1 becomes 0 and a further call leaves it at 0.
        val left = doTemplateRemainFreeCount
        if (left > 0) MmkvUtils.putInt(KEY_FREE_LEFT, left - 1)
    }

    /** Tickets belong to a signed-in account: 100002 while nobody is signed in (LoginManager). */
    override fun getTicketNum(activity: WeakReference<Activity>, success: (Long) -> Unit, fail: (Int, String) -> Unit): Disposable? {
        val account = LoginManager.loginParams
        if (account == null) {
            fail(100002, "not signed in")
            return null
        }
        // Null token or uid fields are sent as empty strings. A reply with success false reports
        // its own code and message, a transport error reports -1, and a null data field counts as
        // a balance of 0.
        return TicketsApi.query(account.accessToken ?: "", account.uid ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (it.success) success(it.data ?: 0L) else fail(it.code, it.message) }, { fail(-1, it.message ?: "") })
    }

    /**
     * Spends num units of the ticket currency as a single batch item under businessId. On success
     * it passes on the id from the reply, or the given businessId when the reply carries none;
     * failures give only a message.
     */
    override fun ticketsConsumption(
        activity: WeakReference<Activity>,
        businessId: String,
        num: Long,
        businessType: Int,
        success: (String) -> Unit,
        fail: (String) -> Unit
    ): Disposable? {
        val account = LoginManager.loginParams
        val request = TicketsBatchModifyRequest(account?.accessToken ?: "", businessType, account?.uid ?: "")
        request.items.add(Items(TICKET_CURRENCY, businessId, num, "template make"))
        return TicketsApi.batchModify(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (it.success) success(it.data ?: businessId) else fail(it.message) }, { fail(it.message ?: "") })
    }

    /**
     * Two ways out: viewBtn only dismisses, while tvBackHome dismisses and opens MainActivity
     * through goHome.
     */
    override fun showNoTicketsDialog(activity: Activity) {
        val binding = DialogNoTicketsBinding.inflate(LayoutInflater.from(activity))
        val dialog = Dialog(activity)
        dialog.setContentView(binding.root)
        binding.viewBtn.setOnClickListener { dialog.dismiss() }
        binding.tvBackHome.setOnClickListener {
            dialog.dismiss()
            goHome(activity)
        }
        dialog.show()
    }

    override fun showUnLockForTickets(activity: Activity, unlock: () -> Unit) {
        val binding = DialogTicketUnlockBinding.inflate(LayoutInflater.from(activity))
        val dialog = Dialog(activity)
        dialog.setContentView(binding.root)
        binding.ivClose.setOnClickListener { dialog.dismiss() }
        // "Use a ticket" spends one from the account, then unlocks the make.
        binding.llUseTicket.setOnClickListener {
            dialog.dismiss()
            // Spends one ticket with an empty business id and business type -4; the returned id is
            // ignored and unlock runs, while a failure message is shown as a toast.
            ticketsConsumption(WeakReference(activity), "", 1, -4, { unlock() }, { ToastUtils.showText(activity, it) })
        }
        dialog.show()
    }

    override fun goLogin(activity: Activity) {
        // Started by class name string, so renaming the login activity is not caught at compile
        // time.
        activity.startActivity(Intent().setClassName(activity, "com.evvozo.facee.app.login.LoginActivity"))
    }

    /**
     * Preference keys shared by the free-use getter and minusRemainFreeCount, plus the currency
     * name sent with each spend.
     */
    private companion object {
        const val DAILY_FREE_USES = 1
        const val KEY_FREE_DAY = "tickets_free_day"
        const val KEY_FREE_LEFT = "tickets_free_left"
        const val TICKET_CURRENCY = "ticket"
    }
}
