/*
 * Declares Holder, an empty singleton object with no members or state.
 */
package com.evvozo.facee.common.util

object Holder
