/*
 * Wraps a FaceFusionVIewModel so its media-store save can be passed around as a three-argument
 * function; each call forwards the activity and both callbacks unchanged.
 */
package com.evvozo.facee.generate.comic

import android.app.Activity
import android.net.Uri
import com.evvozo.facee.generate.comic.viewmodel.FaceFusionVIewModel

// Bound reference to FaceFusionVIewModel.saveToMediaStore.
internal class SaveToMediaStoreReference(private val receiver: FaceFusionVIewModel) :
    (Activity, (Uri) -> Unit, () -> Unit) -> Unit {
    override fun invoke(activity: Activity, onSuccess: (Uri) -> Unit, onFailure: () -> Unit) {
        receiver.saveToMediaStore(activity, onSuccess, onFailure)
    }
}
