/*
 * Declares an empty abstract class with no members, which can only be instantiated through
 * subclasses.
 */
package com.evvozo.facee.sns

abstract class ViewItemStyle
