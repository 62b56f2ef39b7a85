/*
 * Reads the Play Install Referrer details once per call and forwards them as an event to the
 * QuLinkApp listener, if one is set. The field stores the client that the callback reads back. The
 * connection is ended after the setup result, whatever its code. Only OK leads to a read; every
 * other code is dropped silently.
 */
package app.attribution

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.dordeno.mediasource.link.QuLinkApp

class InstallReferrerFetcher {
    /**
     * Replaced on each fetch call; the callback uses whichever client was assigned last.
     */
    private lateinit var referrerClient: InstallReferrerClient

    fun fetchInstallReferrer(ctx: Context) {
        referrerClient = InstallReferrerClient.newBuilder(ctx)
            .build()

        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        // Connection established.
                        try {
                            val response: ReferrerDetails = referrerClient.installReferrer
                            val referrerUrl: String = response.installReferrer
                            val referrerClickTimestampSeconds = response.referrerClickTimestampSeconds

                            val appInstallTimestampSeconds = response.installBeginTimestampSeconds
                            val instantExperienceLaunched =
                                response.googlePlayInstantParam
                            val googlePlayInstantParam = response.googlePlayInstantParam
                            val installVersion: String = response.installVersion
                            val listener = QuLinkApp.lazyInstance.listener
                            // With no listener registered, the details are read but thrown away.
                            if (listener != null) {

                                val map = HashMap<String, String>()
                                map["referrerUrl"] = referrerUrl
                                // Numbers become decimal strings by concatenation; for example,
                                // 1234 seconds becomes "1234".
                                map["referrerClickTime"] = "" + referrerClickTimestampSeconds
                                map["appInstallTime"] = "" + appInstallTimestampSeconds
                                map["instantExperienceLaunched"] = "" + instantExperienceLaunched
                                map["googlePlayInstantParam"] = "" + googlePlayInstantParam
                                map["installVersion"] = installVersion
                                listener.onEvent(
                                    "Dev_Event_GP_Referrer_2", map
                                )

                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Placed after the when so the client is released for OK and for failure codes
                // alike.
                referrerClient.endConnection()
            }

            // A disconnect is ignored, so nothing is retried or reported.
            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }
}
