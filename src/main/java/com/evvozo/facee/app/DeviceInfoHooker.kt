/*
 * Routes device-identifier, process-list, secure-setting, content-query and package-info lookups
 * through a ContentUriHook installed in ContentUriQuery. Most overrides pass the call name to
 * logCall and return whatever the base hook returns, but the hardware-address override returns an
 * empty array instead. Package lookups are gated by DetectionSettings. When allowed, they go to
 * PackageManager once per name-and-flags pair, and the answer is kept in an object-wide map that
 * later calls reuse and that nothing here clears.
 */
package com.evvozo.facee.app

import android.app.ActivityManager
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.ContentResolver
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.net.wifi.WifiInfo
import android.telephony.TelephonyManager
import hook.ContentUriHook
import hook.ContentUriQuery
import java.net.NetworkInterface
import java.util.ArrayList
import java.util.HashMap
import privacy.DetectionSettings

/**
 * Holds the lookup cache as object state, so every hook instance that hookSystemInfo installs
 * shares it.
 */
object DeviceInfoHooker {
    // Intentionally empty: receives the name of each intercepted system call.
    private fun logCall(funName: String) {
    }

    private var tag = ""
    private val runningProcesses: MutableList<ActivityManager.RunningAppProcessInfo> = ArrayList()
    /**
     * Last PackageInfo fetched from PackageManager; each successful cache miss overwrites it, and
     * only getTestPackageInfo writes it.
     */
    private var cachedPackageInfo: PackageInfo? = null
    /**
     * Maps "name:flags" to the fetched PackageInfo; a key is added only after a successful
     * getPackageInfo call.
     */
    private val packageInfoCache = HashMap<String, PackageInfo?>()

    /**
     * Each call installs a fresh anonymous hook through ContentUriQuery.setHook, but all of them
     * share the object's cache.
     */
    @JvmStatic
    fun hookSystemInfo(app: Application) {
        ContentUriQuery.setHook(object : ContentUriHook() {
            // Logs, then returns the base hook's MAC string unchanged; the telephony and Bluetooth
            // overrides below follow the same pattern.
            override fun getTestMac(wifiInfo: WifiInfo?): String {
                logCall("getTestMac")
                return super.getTestMac(wifiInfo)
            }

            // The real hardware address is never handed out.
            override fun getTestHardwareAddress(networkInterface: NetworkInterface): ByteArray {
                logCall("getTestHardwareAddress")
                // An empty array rather than null, so the non-null return type holds while no
                // address bytes are given.
                return ByteArray(0)
            }

            override fun getTestDeviceId(telephonyManager: TelephonyManager?): String {
                logCall("getTestDeviceId")
                return super.getTestDeviceId(telephonyManager)
            }

            override fun getTestSubscriberId(telephonyManager: TelephonyManager?): String {
                logCall("getTestSubscriberId")
                return super.getTestSubscriberId(telephonyManager)
            }

            override fun getTestSimSerialNumber(telephonyManager: TelephonyManager?): String {
                logCall("getTestSimSerialNumber")
                return super.getTestSimSerialNumber(telephonyManager)
            }

            override fun getBluetoothTestAddress(bluetoothAdapter: BluetoothAdapter?): String {
                logCall("getBluetoothTestAddress")
                return super.getBluetoothTestAddress(bluetoothAdapter)
            }

            override fun getTestMeid(telephonyManager: TelephonyManager?): String {
                logCall("getTestMeid")
                return super.getTestMeid(telephonyManager)
            }

            override fun getTestImei(telephonyManager: TelephonyManager?): String {
                logCall("getTestImei")
                return super.getTestImei(telephonyManager)
            }

            // Slot-indexed overloads log the same name as their one-argument twins, so logCall
            // cannot tell them apart.
            override fun getTestSubscriberId(telephonyManager: TelephonyManager?, slotIndex: Int): String {
                logCall("getTestSubscriberId")
                return super.getTestSubscriberId(telephonyManager, slotIndex)
            }

            override fun getTestImei(telephonyManager: TelephonyManager?, slotIndex: Int): String {
                logCall("getTestImei")
                return super.getTestImei(telephonyManager, slotIndex)
            }

            override fun getTestDeviceId(telephonyManager: TelephonyManager?, slotIndex: Int): String {
                logCall("getTestDeviceId")
                return super.getTestDeviceId(telephonyManager, slotIndex)
            }

            override fun getTestLine1Number(telephonyManager: TelephonyManager?, slotIndex: Int): String {
                logCall("getTestLine1Number")
                return super.getTestLine1Number(telephonyManager, slotIndex)
            }

            override fun getTestMeid(telephonyManager: TelephonyManager?, slotIndex: Int): String {
                logCall("getTestMeid")
                return super.getTestMeid(telephonyManager, slotIndex)
            }

            override fun getTestLine1Number(telephonyManager: TelephonyManager?): String {
                logCall("getTestLine1Number")
                return super.getTestLine1Number(telephonyManager)
            }

            override fun getTestSimSerialNumber(telephonyManager: TelephonyManager?, slotIndex: Int): String {
                logCall("getTestSimSerialNumber")
                return super.getTestSimSerialNumber(telephonyManager, slotIndex)
            }

            override fun getHackRunningAppProcesses(am: ActivityManager): List<ActivityManager.RunningAppProcessInfo> {
                logCall("getHackRunningAppProcesses")
                return super.getHackRunningAppProcesses(am)
            }

            // The setting name and resolver go to the base hook as given, nulls included.
            override fun getSecureString(contentResolver: ContentResolver?, name: String?): String {
                logCall("getSecureString")
                return super.getSecureString(contentResolver, name)
            }

            override fun contentResolverTestQuery(
                contentResolver: ContentResolver?,
                uri: Uri?,
                projection: Array<String>?,
                selection: String?,
                selectionArgs: Array<String>?,
                sortOrder: String?
            ): Cursor? {
                // All six query arguments are forwarded untouched, so filtering and sorting are
                // left to the base hook.
                logCall("contentResolverTestQuery")
                return super.contentResolverTestQuery(
                    contentResolver,
                    uri,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
                )
            }

            override fun getTestPackageInfo(
                packageManager: PackageManager?,
                packageName: String?,
                flags: Int
            ): PackageInfo? {
                // With detection off, the method returns null at once, skipping both the cache and
                // PackageManager.
                if (!DetectionSettings.isEnabled()) {
                    return null
                }
                var packageInfo: PackageInfo? = null
                // The key joins name and flags as text with a ':' between them, e.g. "com.example"
                // with flags 0 gives "com.example:0".
                if (packageInfoCache.containsKey(packageName + ":" + flags)) {
                    // containsKey is checked rather than a null result, so a key mapped to null
                    // would still count as a hit.
                    packageInfo = packageInfoCache[packageName + ":" + flags]
                } else {
                    try {
                        // A null manager or name makes !! throw NullPointerException, which the
                        // catch below handles like NameNotFoundException.
                        cachedPackageInfo = packageManager!!.getPackageInfo(packageName!!, flags)
                        packageInfoCache[packageName + ":" + flags] = cachedPackageInfo
                        packageInfo = cachedPackageInfo
                    } catch (e: Exception) {
                        // Failures are printed and not cached, so packageInfo stays null and the
                        // same key is queried again on the next call.
                        e.printStackTrace()
                    }
                }
                // Either the cached value, the fresh result, or null after a failure.
                return packageInfo
            }
        })
    }

}
