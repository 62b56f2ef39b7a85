/*
 * Plain holder of version and time fields, kept by name through @Keep.
 */
package com.dordeno.mobile.component.utils.runtime;

import androidx.annotation.Keep;

@Keep
public class AppRuntimeModel {
    public String versionName;
    public int versionCode;
    public long startTime;
    public long firstOpenTime;
}
