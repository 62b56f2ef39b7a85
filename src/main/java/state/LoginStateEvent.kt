package state

/**
 * Posted on the EventBus when a sign-in or sign-out ends; code and msg describe a failure.
 */
class LoginStateEvent(private val success: Boolean, val code: Long = 0L, val msg: String? = null) {
    fun isSuccess(): Boolean = success
}
