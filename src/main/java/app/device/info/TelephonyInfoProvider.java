/*
 * Declares one accessor for each device or subscriber identifier, plus a ContentResolver query
 * wrapper. The identifiers are IMEI, MEID, device and subscriber IDs, SIM serial, line number,
 * operator codes and the Bluetooth and Wi-Fi MAC addresses. Each method takes the platform object
 * to read from rather than keeping state, so callers supply the TelephonyManager, adapter,
 * WifiInfo or interface. The variants with a slot index address one SIM slot on multi-SIM devices.
 */
package app.device.info;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;

public interface TelephonyInfoProvider {

  String getDeviceIdForSlot(TelephonyManager tm, int slotId);

  String getDeviceSoftwareVersion(TelephonyManager tm);

  String getBluetoothAddress(BluetoothAdapter bluetoothAdapter);

  byte[] getMacAddressBytes(NetworkInterface iface);

  String getDeviceId(TelephonyManager tm);

  String getSubscriberId(TelephonyManager tm);

  String getImeiForSlot(TelephonyManager tm, int slotId);

  String getMeidForSlot(TelephonyManager tm, int slotId);

  String getSimSerialNumber(TelephonyManager tm);

  String getWifiMacAddress(WifiInfo wifiInfo);

  String getLine1Number(TelephonyManager tm);

  String getNetworkOperatorForSlot(TelephonyManager tm, int slotId);

  String getSimSerialForSlot(TelephonyManager tm, int slotId);

  String getSubscriberIdForSlot(TelephonyManager tm, int slotId);

  String getSimOperator(TelephonyManager tm);

  Cursor queryContentResolver(ContentResolver resolver, Uri uri, String[] projection, String userSelection, String[] selectionArgs, String sortOrder);
}
