package com.evvozo.palette.bean

/**
 * The template bean is read under this name too (home cards, push preview, share pages): it is the
 * same server record as TemplateInfo.
 */
typealias Template = TemplateInfo

/** The router and the template API read it under this name too. */
typealias TemplateBean = TemplateInfo
