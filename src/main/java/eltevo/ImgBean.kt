/*
 * Holds an image URL together with its width and height.
 */
package eltevo

data class ImgBean(val imgUrl: String, val imgW: Int, val imgH: Int)
