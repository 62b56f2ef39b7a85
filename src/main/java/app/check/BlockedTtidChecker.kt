package app.check

/**
 * Tells whether a template's preview video is kept from playing. A preview with no address has
 * nothing to play, so it counts as blocked and the picker shows only its still image.
 */
object BlockedTtidChecker {

    @JvmStatic
    fun isBlocked(previewUrl: String?): Boolean = previewUrl.isNullOrBlank()
}
