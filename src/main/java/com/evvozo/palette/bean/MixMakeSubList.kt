/*
 * A concrete mutable list of items that serves as one element of the outer list.
 */
package com.evvozo.palette.bean

class MixMakeSubList : ArrayList<MixMakeSubListItem>()
