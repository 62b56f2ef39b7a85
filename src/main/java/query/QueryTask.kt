package query

/**
 * A running cloud composite task as the app sees it: stop() cancels it.
 */
fun interface QueryTask {
    fun stop()
}
