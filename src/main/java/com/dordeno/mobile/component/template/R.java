package com.dordeno.mobile.component.template;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}
}
