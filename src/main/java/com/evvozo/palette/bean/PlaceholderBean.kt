/*
 * Declares an empty class with no fields, constructor parameters or methods.
 */
package com.evvozo.palette.bean

class PlaceholderBean {
}
