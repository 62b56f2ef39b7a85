/*
 * Empty class with no members, so the type itself is its only content.
 */
package com.evvozo.ad.model

class SplashAdCloseEvent
