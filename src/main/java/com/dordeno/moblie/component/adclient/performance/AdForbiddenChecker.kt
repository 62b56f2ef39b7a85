/*
 * Decides whether an ad of a given type or position is blocked on this device. It matches
 * configured key lists first against the system SDK level and then against the lowercased device
 * and model names, and returns the kind of the first rule that matches. Configs are grouped by
 * check kind.
 */
package com.dordeno.moblie.component.adclient.performance

import android.os.Build
import java.util.Locale

class AdForbiddenChecker {

    private var forbiddenConfigs: HashMap<DeviceCheckResult, List<AdForbiddenConfig>>? = null

    /**
     * Only the target items are lowercased here; deviceList is already lowercase. Matching is
     * therefore case-insensitive exact equality, not substring, so "Pixel 7" matches model "pixel
     * 7".
     */
    private fun containsAnyLowerCase(deviceList: List<String>, targetList: List<String>): Boolean {
        return targetList.any { item ->
            deviceList.contains(item.lowercase(Locale.US))
        }
    }

    /**
     * 检查是否命中黑名单
     * @return 命中的禁止类型，未命中时为 null
     */
    fun findForbiddenType(adType: Int, adPos: Int): DeviceCheckResult? {
        // With no config map, or an empty one, nothing is blocked.
        if (forbiddenConfigs.isNullOrEmpty()) {
            return null
        }
        // 当前系统SDK版本
        val sysSdkInt = Build.VERSION.SDK_INT
        // 检查符合当前广告类型/广告位置的禁止列表
        forbiddenConfigs!![DeviceCheckResult.SYSTEM_SDK_VER_INT]?.forEach {
            // A rule applies only if its keys hold the SDK level as a decimal string (such as
            // "30") and its ad type list or position list contains this ad; a null list never
            // matches.
            if (it.forbidKeyList.contains(sysSdkInt.toString()) &&
                (it.adTypeList?.contains(adType) == true || it.adPosList?.contains(adPos) == true)
            ) {
                return DeviceCheckResult.SYSTEM_SDK_VER_INT
            }
        }
        // 当前设备名称列表
        val deviceList = listOf<String>(
            Build.DEVICE.lowercase(Locale.US),
            Build.MODEL.lowercase(Locale.US),
        )
        // 检查符合当前广告类型/广告位置的禁止列表
        forbiddenConfigs!![DeviceCheckResult.DEVICE_NAME]?.forEach {
            if (containsAnyLowerCase(deviceList, it.forbidKeyList) &&
                (it.adTypeList?.contains(adType) == true || it.adPosList?.contains(adPos) == true)
            ) {
                return DeviceCheckResult.DEVICE_NAME
            }
        }
        // 通过
        return null
    }

}
