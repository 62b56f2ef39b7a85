package com.dordeno.moblie.component.adclient.performance

/** Why a device is kept from showing an ad type: its system version or its device name. */
enum class DeviceCheckResult {
    SYSTEM_SDK_VER_INT,
    DEVICE_NAME,
}
