/*
 * Drives the launch screen. The splash animation plays, and when it ends the user either sees the
 * privacy agreement dialog or goes straight to home. Agreeing in the protocol dialog or in the
 * follow-up confirmation dialog leads to the same home path, and disagreeing in both kills the
 * process. The home path first runs the app-wide setup, guarded by a flag on PaletteApp. It then
 * routes to home, passing the groupCode and templateCode extras from start when both are present,
 * and finishes the splash.
 */
package com.evvozo.facee.app.splash

import app.analytics4.EventTracker
import app.ext.runOnMain
import app.iap2.IapManager
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.evvozo.ad.model.SplashAdCloseEvent
import com.evvozo.facee.app.AdsInitializer
import com.evvozo.facee.app.analytics.Analytics
import com.evvozo.facee.app.PaletteApp
import com.evvozo.facee.app.R
import com.evvozo.facee.app.UserStatus
import com.evvozo.facee.app.privacy.PrivacyDialog
import com.evvozo.facee.app.privacy.ProtocolDialog2
import com.evvozo.facee.app.privacy.showCloudTemplateDialog
import com.evvozo.facee.app.privacy.showProtocolDialog
import com.evvozo.facee.generate.comic.engine.FaceAnalyzer
import com.evvozo.facee.router.AppRouterMgr
import com.evvozo.facee.router.PushRouterMgr
import com.evvozo.facee.tools.ProcessUtils
import crash.CrashReporter
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import privacy.PrivacyAgreement
import kotlin.system.exitProcess

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserStatus.markFirstLaunch()
        setContentView(R.layout.activity_splash)
        window.setBackgroundDrawable(null)
        EventTracker.reportAppStart()
        val lottie = findViewById<LottieAnimationView>(R.id.lavSplash)
        // Nothing is decided until the Lottie animation ends, so neither dialog nor navigation
        // appears early. The !! throws if the layout has no lavSplash view.
        lottie!!.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // A user who agreed on an earlier launch skips the dialog entirely.
                if (!PrivacyAgreement.isAgreed()) {
                    showPrivacyDialog()
                } else {
                    goHomeSafely()
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun start(context: Context, groupCode: String?, templateCode: String?) {
            val intent = Intent(context, SplashActivity::class.java)
            // CLEAR_TOP removes any activities above an existing SplashActivity in the task
            // instead of stacking another one. Both extras are read back in navigateHome.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("groupCode", groupCode)
            intent.putExtra("templateCode", templateCode)
            context.startActivity(intent)
        }
    }

    /**
     * A second attempt happens only when an exception escapes navigateHome. If the second call
     * also throws, that exception reaches the caller.
     */
    private fun goHomeSafely() {
        // Retry once if the first attempt fails
        try {
            navigateHome()
        } catch (e: Exception) {
            navigateHome()
        }
    }

    private fun navigateHome() {
        // 确保只初始化一次
        try {
            // Setup failures are printed and swallowed so that routing to home still happens.
            initAppOnce()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Both extras must be non-null to take the template route. For example, groupCode set
            // with templateCode null falls to goHome(this).
            if (intent.getStringExtra("groupCode") != null && intent.getStringExtra("templateCode") != null) {
                AppRouterMgr.getInstance()
                    .goHome(
                        this,
                        intent.getStringExtra("groupCode"),
                        intent.getStringExtra("templateCode")
                    )
            } else {
                AppRouterMgr.getInstance().goHome(this)
            }
        } catch (e: Exception) {
            // If the template route throws, the plain home route is used instead.
            AppRouterMgr.getInstance().goHome(this)
        }

        // Finishing removes the splash from the back stack, so pressing back from home does not
        // return here.
        finish()
    }

    /**
     * 只初始化一次
     */
    private fun initAppOnce() {
        // 只初始化一次
        if (!PaletteApp.isInitialized()) {
            // FaceAnalyzer and push setup are posted to the main thread, and ads initialise in the
            // appScope coroutine. The launch returns immediately, so these may still be running
            // when the flag is set and routing begins.
            PaletteApp.app.appScope.launch {
                runOnMain {
                    FaceAnalyzer.init(PaletteApp.app)
                    PushRouterMgr.getInstance().initPush(PaletteApp.app)
                }

                // 初始化广告
                AdsInitializer.initAds()
            }

            // Analytics starts only in the main process. Crash reporting and purchases start in
            // whichever process runs this.
            if (ProcessUtils.isMainProcess()) {
                Analytics.init(PaletteApp.app)
            }

            CrashReporter.init(PaletteApp.app)
            IapManager.init(PaletteApp.app)

            // 标记已初始化
            PaletteApp.setInitialized(true)
        }
    }

    /**
     * When EventBus delivers a SplashAdCloseEvent to this instance, it runs the full home path on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSplashAdCloseEvent(event: SplashAdCloseEvent) {
        navigateHome()
    }

    /**
     * 显示隐私协议
     */
    private fun showPrivacyDialog() {
        // Agreeing ignores the check argument. Disagreeing does not exit at once but gives a
        // second chance through the confirmation dialog.
        showProtocolDialog(this, object : ProtocolDialog2.ProtocolDialogListener {
            override fun onAgree(check: Boolean) {
                goHomeSafely()
            }

            override fun onDisagree() {
                showExitConfirmDialog()
            }

        })
    }

    fun showExitConfirmDialog() {
        showCloudTemplateDialog(
            this,
            object : PrivacyDialog.Listener {
                override fun onAgree(check: Boolean) {
                    goHomeSafely()
                }

                override fun onDisagree() {
                    exitApp()
                }
            }
        )
    }


    fun exitApp() {
        // The process kills itself by its own pid, and exitProcess(0) follows in case that call
        // returns.
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

}
