/*
 * Adds a load trigger to the ad-readiness check it inherits.
 */
package ads.listener

interface AdLoader2 : AdViewChecker {
    fun load()
}
