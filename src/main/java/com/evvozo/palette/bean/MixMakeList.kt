/*
 * A two-level list in which each element is itself a mutable list.
 */
package com.evvozo.palette.bean

class MixMakeList : ArrayList<MixMakeSubList>()
