package com.evvozo.facee.detail

import io.reactivex.subjects.PublishSubject

/**
 * Events of the template detail screen that other parts of the screen listen to.
 */
object TemplateDetailEvents {
    /** Emits true when the detail activity starts its exit transition. */
    val exitSubject: PublishSubject<Boolean> = PublishSubject.create()
}
