/*
 * Reads and writes four consent and tip-shown flags, each kept through MmkvUtils under its own
 * string key. Getters return whatever MmkvUtils.getBoolean gives for the key on each call, not the
 * private fields. Setters write the key first and then copy the same value into the matching
 * field.
 */
package user.consent

import com.evvozo.facee.tools.MmkvUtils

object UserAgreements {
    private var uploadAgreed: Boolean = false
    private var faceDetectionAgreed: Boolean = false
    private var faceDetectionTipShown: Boolean = false
    private var faceDetectionTipOnceShown: Boolean = false

    /**
     * For a key never written, the result is whatever default MmkvUtils.getBoolean applies.
     */
    fun isUploadAgreed() = MmkvUtils.getBoolean("agree_upload")
    fun isFaceDetectionAgreed() = MmkvUtils.getBoolean("agree_face_detection")
    fun isFaceDetectionTipShown() = MmkvUtils.getBoolean("agree_face_detection_tip")
    fun isFaceDetectionTipOnceShown() = MmkvUtils.getBoolean("agree_face_detection_tip_once")

    fun setUploadAgreed(uploadAgreed: Boolean) {
        MmkvUtils.putBoolean("agree_upload", uploadAgreed)
        this.uploadAgreed = uploadAgreed
    }

    fun setFaceDetectionAgreed(faceDetectionAgreed: Boolean) {
        MmkvUtils.putBoolean("agree_face_detection", faceDetectionAgreed)
        this.faceDetectionAgreed = faceDetectionAgreed
    }

    fun setFaceDetectionTipShown(faceDetectionTipShown: Boolean) {
        MmkvUtils.putBoolean("agree_face_detection_tip", faceDetectionTipShown)
        this.faceDetectionTipShown = faceDetectionTipShown
    }

    fun setFaceDetectionTipOnceShown(faceDetectionTipOnceShown: Boolean) {
        MmkvUtils.putBoolean("agree_face_detection_tip_once", faceDetectionTipOnceShown)
        this.faceDetectionTipOnceShown = faceDetectionTipOnceShown
    }

}
