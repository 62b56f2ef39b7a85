/*
 * Empty class with no members, so its instances carry no data.
 */
package com.evvozo.palette.bean

class EmptyBean
