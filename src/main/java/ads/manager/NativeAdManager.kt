/*
 * Keeps one NativeAdLoader per position. It is created on the first requestAd, given the
 * application context and registered as that position's SDK listener. Other calls forward to an
 * existing loader and do nothing for unknown positions. release also drops the loader, so the next
 * request builds a new one.
 */
package ads.manager

import android.content.Context
import ads.listener.AdLoader2
import com.evvozo.facee.router.PasProxy
import com.dordeno.moblie.component.adclient.AdClientManager
import java.util.concurrent.ConcurrentHashMap

object NativeAdManager {
    private val adLoaders: MutableMap<Int, NativeAdLoader> = ConcurrentHashMap()

    fun removeConsumer(adPosition: Int, consumer: AdLoader2) {
        adLoaders[adPosition]?.removeConsumer(consumer)
    }

    fun release(adPosition: Int){
        adLoaders[adPosition]?.let {
            it.release()
            adLoaders.remove(adPosition)
        }
    }

    fun setPaused(adPosition: Int, isPause: Boolean){
        adLoaders[adPosition]?.setPaused(isPause)
    }

    fun requestAd(adPosition: Int, context: Context, consumer: AdLoader2?) {
        // Purchased users get no loader at all.
        if (PasProxy.getInstance().isPurchased()) {
            return
        }
        adLoaders.getOrPut(adPosition) {
            NativeAdLoader(adPosition, context.applicationContext).apply {
                AdClientManager.setAdListener(adPosition, this)
            }
        }.requestAd(consumer)
    }
}
