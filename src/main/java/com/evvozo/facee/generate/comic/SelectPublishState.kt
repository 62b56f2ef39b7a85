package com.evvozo.facee.generate.comic

import io.reactivex.subjects.b_2

class SelectPublishState {

    /**
     * Built on first access; every reader of one instance shares the same subject.
     */
    val subject: b_2<SelectPublishState> by lazy {
        b_2.e<SelectPublishState>()
    }

    val publisher = Publisher()

    inner class Publisher
}
