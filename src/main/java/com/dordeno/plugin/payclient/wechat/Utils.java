/*
 * Package-private helper whose SDK-loaded check returns true unconditionally, so callers never
 * stop at it.
 */
package com.dordeno.plugin.payclient.wechat;

class Utils {
    static boolean isWeChatSdkLoaded() {
        return true;
    }
}
