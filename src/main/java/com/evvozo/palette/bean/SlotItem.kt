package com.evvozo.palette.bean

/**
 * The home list's ad slot marker is one empty class read under several names: TemplateFragment
 * inserts SlotItem, TemplateAdapter shows an ad cell for AdCardBean, the diff callbacks match
 * MarkerBean / PlaceholderBean.
 */
typealias SlotItem = PlaceholderBean
typealias AdCardBean = PlaceholderBean
typealias MarkerBean = PlaceholderBean
