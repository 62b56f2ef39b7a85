/*
 * Declares a single service call that sends a request body to the content release path.
 */
package com.evvozo.facee.app.privacy

import d7.p_2
import f8.a_2
import f8.o_2
import okhttp3.RequestBody

interface PrivacyApiService {

    @o_2("/api/rest/support/content/release")
    fun fetchPrivacyContent(@a_2 body: RequestBody): p_2<PrivacyApiResponse>
}
