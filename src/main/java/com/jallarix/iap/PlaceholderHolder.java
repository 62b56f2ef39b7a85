package com.jallarix.iap;

/**
 * 占位类
 */
public class PlaceholderHolder {
}
