/*
 * An empty class with no fields or methods, so instances carry nothing beyond their type.
 */
package com.evvozo.facee.ads.core;

public class AdLoadEvent {

}
