package com.evvozo.facee.app.tickets

import android.app.Activity
import android.os.Looper
import app.account.ThirdPartyAccount
import com.evvozo.facee.app.login.LoginApi
import com.evvozo.facee.app.login.LoginManager
import com.evvozo.facee.router.AppRouterMgr
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import stubs.junit.HostRunner
import java.lang.ref.WeakReference
import java.time.Duration

/** The rules the ticket check rests on, against the backend stand-in: what the balance refuses. */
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
    private val noActivity = WeakReference<Activity>(null)

    /** Runs the main looper until the condition holds (answers come from other threads). */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun aSpendBeyondTheBalanceIsRefusedAndLeavesIt() {
        LoginApi.instance.sendVerifyCode("8613900000001").blockingGet()
        runBlocking { LoginApi.instance.loginByCode(3, "8613900000001", Backend.sentCode("8613900000001")) }
        val uid = LoginManager.loginParams!!.uid!!
        val before = Backend.ticketBalance(uid)!!

        var spent: Boolean? = null
        router.ticketsConsumption(noActivity, "", before + 1, -4, { spent = true }, { spent = false })
        waitFor { spent != null }
        assertEquals(false, spent)
        assertEquals(before, Backend.ticketBalance(uid))
    }

    @Test
    fun aTokenTheBackendDoesNotKnowIsRefused() {
        LoginManager.saveLoginParams(ThirdPartyAccount.Builder(ThirdPartyAccount.AccountType.PHONE_CN, "1", "unknown").build())
        var code: Int? = null
        router.getTicketNum(noActivity, { code = 0 }, { c, _ -> code = c })
        waitFor { code != null }
        assertEquals(100002, code)
    }
}
