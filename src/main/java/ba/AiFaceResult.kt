package ba

/**
 * Result of one cloud make of the new comic screen: the result image's address and the cloud
 * file id; both are empty when the make failed.
 */
data class AiFaceResult(val url: String, val fileId: String)
