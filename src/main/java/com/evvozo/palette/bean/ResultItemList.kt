/*
 * A concrete ArrayList subclass of MixMakeSubListItem elements that adds no members of its own.
 */
package com.evvozo.palette.bean

class ResultItemList : ArrayList<MixMakeSubListItem>()
