/*
 * Forwards connectivity checks to NetworkUtils.isNetworkAvailable without adding any logic.
 */
package app.util

object ConnectionChecker {
    fun isConnected(): Boolean {
        return NetworkUtils.isNetworkAvailable()
    }
}
