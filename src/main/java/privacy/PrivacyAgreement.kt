/*
 * Records and reads whether the user has agreed to the privacy policy, using a stored boolean
 * flag; markAgreed writes the flag only when it is not yet set.
 */
package privacy

import com.evvozo.facee.tools.FlagPrefs

object PrivacyAgreement {
    private const val KEY_AGREE_NEW_PRIVACY = "key_agree_new_privacy"

    @JvmStatic
    fun markAgreed() {
        if (!isAgreed()) {
            FlagPrefs.setFlag(KEY_AGREE_NEW_PRIVACY, true)
        }
    }

    @JvmStatic
    fun isAgreed(): Boolean {
        return FlagPrefs.getFlag(KEY_AGREE_NEW_PRIVACY, false)
    }
}
