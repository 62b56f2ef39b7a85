/*
 * Holds a single source string, set once at construction and read-only.
 */
package com.evvozo.facee.app.home.mainhome

class SourceInfo(val source: String)
