package privacy

import com.evvozo.facee.tools.MmkvUtils

/**
 * Whether the user has agreed to the privacy terms; written by the consent dialog.
 */
object PrivacyState {

    const val KEY_AGREED = "privacy_agreed"

    @JvmStatic
    fun isAgreed(): Boolean = MmkvUtils.getBoolean(KEY_AGREED)

    @JvmStatic
    fun setAgreed(agreed: Boolean) = MmkvUtils.putBoolean(KEY_AGREED, agreed)
}
