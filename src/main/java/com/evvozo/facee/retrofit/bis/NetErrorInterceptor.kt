/*
 * Passes requests through and, when the call throws, shows a network-error toast before rethrowing
 * the same throwable.
 */
package com.evvozo.facee.retrofit.bis

import app.util.ToastHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import com.evvozo.facee.retrofit.R
import okhttp3.Interceptor
import okhttp3.Response

class NetErrorInterceptor: Interceptor {

    companion object NetErrorInterceptorCompanion {
        private val instance = NetErrorInterceptor()

        @JvmStatic
        fun getInstance() = instance
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (e: Throwable) {
            // cancelled calls and closed sockets show no toast
            val message = e.message
            if (!(message?.contains("Canceled") == true || message?.contains("Socket closed") == true)) {
                // The toast is posted to the main thread because intercept may run on a network
                // thread; a throwable with a null message also shows it.
                AndroidSchedulers.mainThread().scheduleDirect { ToastHelper.showToast(R.string.txt_net_error) }
            }
            throw e
        }
    }

}
