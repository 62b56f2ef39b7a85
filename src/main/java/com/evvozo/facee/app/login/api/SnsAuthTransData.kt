package com.evvozo.facee.app.login.api

import sns.SnsAuthListener

/**
 * What a third-party authorisation is started with: the SNS type and who hears the outcome.
 */
class SnsAuthTransData private constructor(val snsType: Int, val listener: SnsAuthListener?) {
    class Builder {
        private var snsType = 0
        private var listener: SnsAuthListener? = null

        fun snsType(snsType: Int) = apply { this.snsType = snsType }

        fun listener(listener: SnsAuthListener?) = apply { this.listener = listener }

        fun build() = SnsAuthTransData(snsType, listener)
    }
}
