/*
 * An empty abstract base type that must be subclassed before it can be instantiated.
 */
package com.evvozo.facee.sns

abstract class ShareTargetBase
