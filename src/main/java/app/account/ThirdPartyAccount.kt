package app.account

/**
 * The account a sign-in is made with: a third-party account (type, uid, access token) or a phone
 * number with its verification code (PHONE_CN).
 */
class ThirdPartyAccount private constructor(
    val type: AccountType?,
    val uid: String?,
    val accessToken: String?,
    val phone: String?,
    val code: String?
) {
    /** code is the account type the user center knows (same numbers as the SNS types). */
    enum class AccountType(val code: Int) {
        WECHAT_FRIEND(7), WEIBO(1), QQ(10), PHONE_CN(3)
    }

    class Builder private constructor(
        private val type: AccountType?,
        private val uid: String?,
        private val accessToken: String?,
        private val phone: String?,
        private val code: String?
    ) {
        constructor(type: AccountType?, uid: String?, accessToken: String?) : this(type, uid, accessToken, null, null)

        constructor(phone: String?, code: String?) : this(AccountType.PHONE_CN, null, null, phone, code)

        fun build() = ThirdPartyAccount(type, uid, accessToken, phone, code)
    }
}
