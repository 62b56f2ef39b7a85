package com.dordeno.moblie.component.qvadconfig.model

import androidx.annotation.Keep

/**
 * The limits a config entry's "extend" JSON carries: seconds to wait per provider, hours of use
 * before ads, shows per day, closes per session and seconds between shows.
 */
@Keep
class AdConfigExtends {
    var waittime: Long = 0
    var activationtime: Int = 0
    var show: Int = 0
    var close: Int = 0
    var triggerInterval: Int = 0
}
