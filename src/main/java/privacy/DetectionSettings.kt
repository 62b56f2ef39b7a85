package privacy

import user.consent.UserAgreements

/**
 * Whether face detection on the device's photos may run: only after the user agreed to it.
 */
object DetectionSettings {

    @JvmStatic
    fun isDetectEnabled(): Boolean = UserAgreements.isFaceDetectionAgreed()
}
