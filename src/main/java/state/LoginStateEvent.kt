package state

/**
 * Posted on the EventBus when a sign-in or sign-out ends (the phone sign-in posts it sticky); code
 * and msg describe a failure (10103004: wrong verification code).
 */
class LoginStateEvent(private val success: Boolean, private val code: Long = 0L, val msg: String? = null) {
    fun isSuccess(): Boolean = success
    fun code(): Long = code
}
