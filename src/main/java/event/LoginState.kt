package event

/**
 * Outcome of a sign-in, posted sticky on the EventBus; code is the server's code on a failure
 * (10103004: wrong verification code).
 */
class LoginState(val isSuccess: Boolean, private val code: Long = 0L, val message: String? = null) {
    fun code(): Long = code
}
