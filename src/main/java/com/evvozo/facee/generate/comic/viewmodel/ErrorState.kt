/*
 * Plain mutable holder of an error code, starting at 9999, and an error message.
 */
package com.evvozo.facee.generate.comic.viewmodel

internal class ErrorState {
    var errorCode: Int = 9999
    var errorMessage: String = ""
}
