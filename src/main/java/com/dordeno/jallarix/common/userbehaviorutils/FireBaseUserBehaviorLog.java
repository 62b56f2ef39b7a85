package com.dordeno.jallarix.common.userbehaviorutils;

/**
 * The analytics app-instance id reported with purchases; null until the analytics SDK has given
 * one.
 */
public class FireBaseUserBehaviorLog {
    public static volatile String firebaseAppInstanceId;
}
