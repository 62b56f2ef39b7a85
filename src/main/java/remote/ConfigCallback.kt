package remote

/**
 * Told when a config answer is there: 1 for the kept copy, 2 when the server's answer (or its
 * failure) came in.
 */
fun interface ConfigCallback {
    fun onResult(effectValue: Int)
}
