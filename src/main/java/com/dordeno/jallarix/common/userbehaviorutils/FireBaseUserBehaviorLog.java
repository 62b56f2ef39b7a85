package com.dordeno.jallarix.common.userbehaviorutils;

/**
 * Holds the analytics app instance id once the analytics client has reported it; null before.
 */
public class FireBaseUserBehaviorLog {
    public static String firebaseAppInstanceId;
}
