/*
 * Four monitor kinds. Unknown comes first, so its ordinal is zero.
 */
package com.dordeno.mobile.platform.monitor.model;

public enum MonitorType {
    Unknown, Api, Download, Upload
}
