/*
 * Sealed font family root that passes true to its base constructor.
 */
package app.font

sealed class FontFamily : FontFamilyBase(true)
