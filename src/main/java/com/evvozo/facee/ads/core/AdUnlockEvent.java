/*
 * An empty marker type that NeedShowAdDialog posts on the default EventBus, so subscribers react
 * to its type alone.
 */
package com.evvozo.facee.ads.core;

public class AdUnlockEvent {

}
