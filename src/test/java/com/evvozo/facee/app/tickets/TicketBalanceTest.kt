/*
 * Robolectric tests of AppRouterMgr's ticket calls, run after a sign-in. Each test compares what
 * the callbacks report with the balance that Backend holds for the signed-in uid. One test signs
 * in directly through LoginApi with a code that Backend records. The other clicks through
 * LoginActivity after SnsAuthManager has been primed. The Backend is started once per class. The
 * fields share the router, an AdsUser used only for its waitFor polling, and a WeakReference to
 * null. The callbacks set nullable locals, and waitFor polls them until they are set.
 */
package com.evvozo.facee.app.tickets

import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import com.evvozo.facee.ads.AdsUser
import com.evvozo.facee.app.R
import com.evvozo.facee.app.login.LoginActivity
import com.evvozo.facee.app.login.LoginApi
import com.evvozo.facee.app.login.LoginManager
import com.evvozo.facee.router.AppRouterMgr
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sns.SnsAuthManager
import stubs.backend.Backend
import stubs.junit.HostRunner
import java.lang.ref.WeakReference
import java.time.Duration

/** The rules the ticket check rests on, against the backend stand-in: what the balance refuses, whose balance is read. */
@RunWith(HostRunner::class)
class TicketBalanceTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            Backend.startForApp()
        }
    }

    private val router = AppRouterMgr.getInstance()
    private val user = AdsUser()
    /**
     * Holds null, so the ticket calls run without any activity.
     */
    private val noActivity = WeakReference<Activity>(null)

    @Test
    fun aSpendBeyondTheBalanceIsRefusedAndLeavesIt() {
        // blockingGet returns once the code is sent, so sentCode can read it on the next line.
        LoginApi.instance.sendVerifyCode("8613900000001").blockingGet()
        // runBlocking holds the test thread until loginByCode returns, and only then is
        // loginParams read.
        runBlocking { LoginApi.instance.loginByCode(3, "8613900000001", Backend.sentCode("8613900000001")) }
        val uid = LoginManager.loginParams!!.uid!!
        // The spend below asks for one ticket more than this. For example, with 5 held it asks for
        // 6.
        val before = Backend.ticketBalance(uid)!!

        // Stays null until a callback runs: success sets true and failure sets false, so waitFor
        // stops on either.
        var spent: Boolean? = null
        router.ticketsConsumption(noActivity, "", before + 1, -4, { spent = true }, { spent = false })
        user.waitFor("the spend's answer") { spent != null }
        assertEquals(false, spent)
        // The balance held by Backend must be unchanged after the refusal.
        assertEquals(before, Backend.ticketBalance(uid))
    }

    /** A WeChat sign-in (the SNS host plays the user's authorisation) keeps the user centre's token, which the balance query reads. */
    @Test
    fun aWeChatSignInReachesTheAccountsBalance() {
        val app = RuntimeEnvironment.getApplication()
        // Registers a package named com.tencent.mm in the shadow package manager, so a lookup for
        // that package finds it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        SnsAuthManager.signInForTest("wx-user-1", "wx-token-1")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The fragment is added 100 ms after the activity is created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        login.findViewById<View>(R.id.ll_privacy_container)!!.performClick()
        login.findViewById<View>(R.id.ll_login)!!.performClick()
        user.waitFor("the sign-in") { LoginManager.loginParams != null }

        var balance: Long? = null
        // The failure callback sets -1, so waitFor stops and the assertion fails on -1 rather than
        // timing out.
        router.getTicketNum(noActivity, { balance = it }, { _, _ -> balance = -1 })
        user.waitFor("the balance") { balance != null }
        // Reads the balance that Backend holds for the uid just signed in.
        assertEquals(Backend.ticketBalance(LoginManager.loginParams!!.uid!!), balance)
    }
}
