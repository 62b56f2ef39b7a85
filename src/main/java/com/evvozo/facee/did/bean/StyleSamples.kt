/*
 * Style sample that a PickerView can list, labelled by its style name.
 */
package com.evvozo.facee.did.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.evvozo.facee.did.picker.PickerView

@Keep
data class StyleSamples(
    @SerializedName("styleName")
    var styleName: String? = null,
    @SerializedName("audioFileEndpointWithSas")
    var audioFileEndpointWithSas: String? = null
) : PickerView.PickerItem {
    /**
     * Falls back to an empty label when styleName is null, e.g. a JSON entry without styleName.
     */
    override val text: String
        get() = styleName ?: ""
}
