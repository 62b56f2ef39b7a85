/*
 * Callback that receives an event id with string parameters; as a fun interface it can be written
 * as a lambda.
 */
package app.analytics

import java.util.HashMap

fun interface AnalyticsListener {
    fun onEvent(eventId: String, params: HashMap<String, String>)
}
