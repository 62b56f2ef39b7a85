/*
 * Full-screen host for the splash ad. It shows the ad through AdClientManager and stays open until
 * a SplashAdCloseEvent arrives on the EventBus, which SplashAdManager posts from its dismiss
 * callback. Registering in onCreate and unregistering in onDestroy bound the period in which that
 * event can close this screen.
 */
package com.evvozo.facee.app.splash

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.evvozo.ad.model.SplashAdCloseEvent
import com.evvozo.facee.app.R
import com.dordeno.moblie.component.adclient.AdClientManager
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import com.dordeno.jallarix.ads.listener.AdShowListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SplashAdActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_ad)
        // Registration happens before the ad is shown, so a dismiss event posted while the ad is
        // displayed is not missed.
        EventBus.getDefault().register(this)
        AdClientManager.showAdWithListener(
            this,
            4,
            "",
            object : AdShowListener {
                // Closing is handled by the event subscription, so these three callbacks take no
                // action.
                override fun onAdDismissed(adPosition: AdPositionInfoParam?) {

                }

                override fun onAdDisplayed(adPosition: AdPositionInfoParam?) {

                }

                override fun onAdImpression(adPosition: AdPositionInfoParam?) {

                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSplashAdCloseEvent(event: SplashAdCloseEvent) {
        // Closes this screen once the ad's dismiss callback has posted the event.
        finish()
    }

}
