/*
 * Hosts the home screen as one MainHomeFragment added to the content view, and carries group and
 * template codes from launching intents into it. On first creation the extras choose which
 * fragment factory is used; on a later onNewIntent they are posted over EventBus as a StringPair
 * instead. Creation also starts a background delete of the download directory and runs the update,
 * new-user payment and privacy checks. Resume and pause show and unhook the interstitial ad for
 * slot 3, and leaving by back needs two presses within two seconds.
 */
package com.evvozo.facee.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ext.runOnIo
import com.gyf.immersionbar.ImmersionBar
import com.evvozo.facee.app.home.mainhome.MainHomeFragment
import com.evvozo.facee.app.privacy.PrivacyDialogHelper
import com.evvozo.facee.generate.comic.ComicConfig
import com.evvozo.facee.router.DeviceRouterMgr
import com.evvozo.facee.tools.StorageDirs
import com.evvozo.facee.tools.ToastUtils
import com.jallarix.iap.NewUserPaymentActivity
import com.xy.app_update.AppUpdateMgr
import ads.manager.InterstitialAdManager
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlin.system.exitProcess
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class MainActivity : AppCompatActivity() {

    /**
     * Delegate that reacts to each write of the back-press time: two writes under 2000 ms apart
     * finish the activity, otherwise a hint toast is shown. The first press is compared with the
     * initial 0, so with a real clock it always shows the toast.
     */
    private class BackPressObserver(initialValue: Long, private val activity: MainActivity) : ObservableProperty<Long>(initialValue) {

        override fun afterChange(property: KProperty<*>, oldValue: Long, newValue: Long) {
            if (newValue - oldValue < 2000) {
                activity.finishAfterTransition()
            } else {
                ToastUtils.showResToast(activity.applicationContext, R.string.txt_back_click_twice)
            }
        }
    }

    private var backPress by BackPressObserver(0, this)

    override fun onBackPressed() {
        // Records the press time instead of calling super, so a single back press never closes the
        // activity.
        backPress = System.currentTimeMillis()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val bytes = Base64.decode("ICDvvKHvvLDvvKvvvKjvvY/vvY3vvYXvvI7vvY7vvYXvvZQgICA=", Base64.DEFAULT)
        // Shown on every creation, before super.onCreate runs.
        Toast.makeText(this,String(bytes), Toast.LENGTH_LONG).show()
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).transparentStatusBar().init()
        val fragmentTag = MainHomeFragment::class.java.name
        // Skips adding when the fragment manager already restored the tagged fragment, e.g. after
        // a configuration change, which would otherwise stack two home fragments.
        if (supportFragmentManager.findFragmentByTag(fragmentTag) == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val groupCode = intent?.getStringExtra("groupCode")
            // Both extras must be present; a group code without a template code falls back to the
            // plain home fragment.
            if (groupCode != null && intent?.getStringExtra("templateCode") != null) {
                transaction.add(android.R.id.content, MainHomeFragment.createWithCodes(groupCode, intent?.getStringExtra("templateCode")), fragmentTag)
            }else {
                transaction.add(android.R.id.content, MainHomeFragment.create(), fragmentTag)
            }
            transaction.commit()
        }
        // 每次启动后清理下载目录
        startCleanupJob()

        // The update check runs only once the user status is settled, and only when
        // NewUserPaymentActivity.startIfNeeded returns false.
        if (!UserStatus.isUserStatusPending && !NewUserPaymentActivity.startIfNeeded(this, "启动")) {
            AppUpdateMgr.checkAppUpdate(this)
        }
        PrivacyDialogHelper.checkNeedShowPrivacy(this)
    }

    /**
     * The coroutine belongs to lifecycleScope, so it is cancelled if the activity is destroyed
     * before the delete finishes.
     */
    private fun startCleanupJob() = lifecycleScope.launch {
        runOnIo {
            val dir = StorageDirs.getDirectory("download")
            if (dir.exists()) {
               ComicConfig.deleteDir(dir.absolutePath)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // When no device id has been obtained, destroying this activity ends the whole process
        // rather than leaving it alive in the background.
        if (DeviceRouterMgr.getInstance()
                .getDeviceId().isNullOrEmpty()
        ) {
            exitProcess(0)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the newest codes.
        setIntent(intent)
        if (intent?.getStringExtra("groupCode") != null && intent.getStringExtra("templateCode") != null) {
            val codes = StringPair()
            codes.firstValue = intent.getStringExtra("groupCode")
            codes.secondValue = intent.getStringExtra("templateCode")
            // The existing fragment gets the codes through EventBus, since onCreate does not run
            // again for a delivered intent.
            EventBus.getDefault().post(codes)
        }
    }

    override fun onPause() {
        super.onPause()
        // Slot 3 is the same id used in onResume; this removes the listener that showAd registers
        // there.
        InterstitialAdManager.removeListener(3)
    }

    override fun onResume() {
        super.onResume()
        if(InterstitialAdManager.shouldShowAd(3)) {
            // showAd waits for the slot-3 ad, and onReady then shows it at once on this activity.
            InterstitialAdManager.showAd(this, 3, object :
                InterstitialAdManager.WaitShowListener {
                override fun onReady() {
                    InterstitialAdManager.showAdNow(this@MainActivity, 3)
                }
            })
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }

        @JvmStatic
        fun launchWithCodes(context: Context, groupCode: String?, templateCode: String?) {
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("groupCode", groupCode)
            intent.putExtra("templateCode", templateCode)
            context.startActivity(intent)
        }

    }

}
