/*
 * Holds a lazily created PublishSubject that emits SelectPublishState values to subscribers such
 * as TemplateRecyclerView.
 */
package com.evvozo.facee.generate.comic

import io.reactivex.subjects.PublishSubject

class SelectPublishState {

    val subject: PublishSubject<SelectPublishState> by lazy {
        PublishSubject.create<SelectPublishState>()
    }

    val publisher = Publisher()

    inner class Publisher
}
