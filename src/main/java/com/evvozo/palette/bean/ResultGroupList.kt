/*
 * A concrete ArrayList subclass whose elements are each a ResultItemList, giving two list levels.
 */
package com.evvozo.palette.bean

class ResultGroupList : ArrayList<ResultItemList>()
