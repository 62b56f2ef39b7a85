package com.evvozo.facee.did

import com.evvozo.facee.did.bean.CollectData
import didapi.DIDApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import stubs.junit.HostRunner
import stubs.backend.Backend

/** A digital-human make is started and polled through the app's HTTP layer. */
@RunWith(HostRunner::class)
class DIDApiTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            Backend.startForApp()
        }
    }

    /**
     * Only the photo URL changes between tests; the language, the 512×512 size, the text, the
     * voice and the style are fixed.
     */
    private fun collect(url: String) = CollectData("en", url, 512, 512, "hello", "v1", "news")

    @Test
    fun makeThenPollUntilTheVideoIsDone() = runBlocking {
        val made = DIDApi.make(collect("https://cdn.example/face.jpg"))!!
        assertTrue(made.success)
        val businessId = made.data.businessId
        assertTrue(businessId.isNotEmpty())

        // As DidManager.pollDidResult reads it: 10902002 means "still processing, ask again".
        val first = DIDApi.query(businessId)!!
        assertEquals(10902002, first.code)
        val done = DIDApi.query(businessId)!!
        assertEquals(200, done.code)
        assertTrue(done.data.fileUrl.endsWith(".mp4"))
        assertEquals(businessId, done.data.businessId)
    }

    @Test
    fun photoAndTextReviewsBeforeAMake() = runBlocking {
        val submitted = DIDApi.submitImageCheck("https://cdn.example/face.jpg")
        val taskId = submitted.data?.taskId
        assertFalse(taskId.isNullOrEmpty())
        assertEquals(1, DIDApi.queryImageCheck(taskId!!).data?.reviewState)
        assertEquals("PASS", DIDApi.checkTextRisk("hello").data?.riskLevel)
    }

    @Test
    fun aMakeWithoutAPhotoGetsNoBusinessId() = runBlocking {
        val made = DIDApi.make(collect(""))
        assertFalse(made!!.success)
        // DidManager stores a row only for a non-empty businessId.
        assertTrue(made.data?.businessId.isNullOrEmpty())
    }
}
