package com.dordeno.moblie.component.adclient.utils

// ----- AdPlatformResult -----
/**
 * Holds parsed result from a third-party ad platform SDK callback.
 */
class AdPlatformResult(val platformId: Int) {
    /**
     * These defaults mean a failed result with no error code until a parser fills them in.
     */
    var success = false
    var errorCode = 0
        set
    var errorMsg: String = ""
        set
    var adPlatformCode: String = ""
        set
    var responseId: String = ""
        set
}
