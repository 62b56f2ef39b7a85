package com.evvozo.facee.did

import android.app.Application
import com.evvozo.facee.common.AppContext
import com.evvozo.facee.did.db.DatabaseProvider
import com.evvozo.facee.did.db.model.DIDEntity
import com.evvozo.facee.did.db.model.DIDPhoto
import com.evvozo.facee.did.db.model.WORKS_STATUS_PROCESSING
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The works and recent photos of the digital-human screen, kept in the DID Room database. */
@RunWith(HostRunner::class)
@Config(application = Application::class)
class DIDDatabaseTest {
    @Before
    fun setUp() {
        AppContext.app = RuntimeEnvironment.getApplication()
    }

    private fun entity(id: String, created: Long) =
        DIDEntity(businessId = id, createdTime = created, voiceId = "v1", voiceStyle = "news", language = "en", text = "hi")

    // Off the main thread, as DidManager reaches the DAOs (Dispatchers.IO).
    @Test
    fun worksAreStoredPolledAndRemoved() = runBlocking(Dispatchers.IO) {
        val dao = DatabaseProvider.getEventDao()
        dao.insert(entity("a", 1000), entity("b", 2000))
        // Newest first, and a new work starts as processing (what resumePendingPolls picks up).
        assertEquals(listOf("b", "a"), dao.getAll().map { it.businessId })
        assertEquals(2, dao.getByStatus(WORKS_STATUS_PROCESSING).size)

        val done = dao.getByBusinessId("a")!!
        done.status = "success"
        done.fileUrl = "https://cdn.example/a.mp4"
        dao.update(done)
        assertEquals(listOf("b"), dao.getByStatus(WORKS_STATUS_PROCESSING).map { it.businessId })
        assertEquals("https://cdn.example/a.mp4", dao.getByBusinessId("a")!!.fileUrl)

        dao.delete(done)
        assertNull(dao.getByBusinessId("a"))
    }

    @Test
    fun recentPhotosAreKeptByPath() = runBlocking(Dispatchers.IO) {
        val dao = DatabaseProvider.getDigitalManDao()
        dao.insert(DIDPhoto("p", "/sdcard/p.jpg", 1L, 10, 20, 3L, 0L, "image/jpeg"))
        dao.insert(DIDPhoto("p2", "/sdcard/p.jpg", 2L, 10, 20, 3L, 0L, "image/jpeg"))
        // Same path: the later insert replaces the earlier one.
        assertEquals(listOf("p2"), dao.getAll().map { it.name })
        dao.deleteByPath("/sdcard/p.jpg")
        assertEquals(0, dao.getAll().size)
    }
}
