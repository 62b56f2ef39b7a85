/*
 * Gson model for one voice configuration with names, locale, properties, categories, masterpieces
 * and samples. It also acts as a picker item, so its display text is built from its properties.
 */
package com.evvozo.facee.did.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.evvozo.facee.did.picker.PickerView

@Keep
data class Config(
    @SerializedName("name") var name: String? = null,
    @SerializedName("shortName") var shortName: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("locale") var locale: String? = null,
    @SerializedName("properties") var properties: Properties? = Properties(),
    @SerializedName("categories") var categories: ArrayList<Categories> = arrayListOf(),

    @SerializedName("masterpieces")
    var masterpieces: ArrayList<Masterpieces> = arrayListOf(),
    @SerializedName("samples") var samples: Samples? = Samples(),
    @SerializedName("voiceType") var voiceType: String? = null,
    @SerializedName("id") var id: String? = null
) : PickerView.PickerItem {
    /**
     * A gender of exactly "Male" selects the first symbol, and any other or null gender selects
     * the second. Three spaces follow, then localName, which prints as "null" if missing.
     */
    override val text: String get() {
        return (if (this.properties?.gender == "Male")"\uD83E\uDD35"else "\uD83D\uDC69")+  "   " + this.properties?.localName
    }
}
