/*
 * Declares an empty class with no members, state or constructor parameters.
 */
package com.evvozo.palette.bean

class BeanMarkerA
