/*
 * Dispatched with true while a reward ad preloads, false afterwards.
 */
package com.evvozo.facee.generate.comic

class LoadingEvent(val loading: Boolean)
