package config

/**
 * Settings of the photo picker's current run.
 */
object PickerConfig {
    /** The picker was opened to take a camera picture: cancelling the camera closes it. */
    @JvmField
    var isDetectCamera: Boolean = false
}
