/*
 * An exception that carries a numeric code alongside its error message.
 */
package com.evvozo.facee.generate.comic.viewmodel

internal class FaceFusionException(val code: Int, val errorMessage: String) : Exception(errorMessage)
