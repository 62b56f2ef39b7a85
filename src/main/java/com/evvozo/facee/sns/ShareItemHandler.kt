/*
 * Defines the callbacks a share grid needs: click handling and share content are required, while
 * layout, item list and download result default to -1, null and a no-op.
 */
package com.evvozo.facee.sns

import android.view.View
import androidx.lifecycle.MutableLiveData

interface ShareItemHandler {

    fun onItemClick(view: View, shareStatus: Int, shareDisplayItem: ShareTarget)

    fun getShareContent(): ShareContent2?

    fun getLayoutId(): Int {
        return -1
    }

    fun getShareItems(): List<ShareTarget>? {
        return null
    }

    fun onDownloadResult(downloadSuccess: Boolean, shareItem: ShareTarget) {}

    companion object {
        /**
         * Lives in the companion, so every implementation shares one instance.
         */
        val statusLiveData = MutableLiveData<Boolean>()
    }
}
