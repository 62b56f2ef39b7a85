/*
 * Returns one identifier per install. It is cached in memory, else read from the ut_device
 * preferences, else built from the current time, six SecureRandom bytes and the package name's
 * hash, then saved. The method is synchronized so that concurrent first calls cannot produce two
 * different ids.
 */
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.security.SecureRandom;

/**
 * The UTDID: 24 characters (Base64 of 18 bytes: time, random, a hash) made once per install and
 * kept.
 */
class DeviceIdProvider {
    private static final DeviceIdProvider instance = new DeviceIdProvider();
    private String utdid;

    static DeviceIdProvider getInstance() {
        return instance;
    }

    synchronized String getUtdid(Context context) {
        if (utdid != null) return utdid;
        SharedPreferences sp = context.getSharedPreferences("ut_device", Context.MODE_PRIVATE);
        utdid = sp.getString("utdid", null);
        if (utdid == null) {
            // 8 bytes of time, 6 random bytes and a 4-byte hash fill all 18 bytes.
            ByteBuffer buffer = ByteBuffer.allocate(18);
            buffer.putLong(System.currentTimeMillis());
            byte[] random = new byte[6];
            new SecureRandom().nextBytes(random);
            buffer.put(random);
            buffer.putInt(context.getPackageName().hashCode());
            utdid = Base64.encodeToString(buffer.array(), Base64.NO_WRAP | Base64.URL_SAFE);
            sp.edit().putString("utdid", utdid).apply();
        }
        return utdid;
    }
}
