/*
 * Declares an empty abstract type for subclasses to extend.
 */
package com.evvozo.facee.sns

abstract class ShareLink
