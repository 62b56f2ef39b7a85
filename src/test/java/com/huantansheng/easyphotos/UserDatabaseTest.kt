/*
 * Tests the picker's Room database through getRecentPhotoDao and getFaceBodyDao. AppHolder.xyApp
 * is set to the test application before any DAO call, and the database is closed after each test.
 */
package com.huantansheng.easyphotos

import android.app.Application
import com.evvozo.facee.common.AppHolder
import com.huantansheng.easyphotos.db.FaceBodyPhoto
import com.huantansheng.easyphotos.db.getDatabase
import com.huantansheng.easyphotos.db.getFaceBodyDao
import com.huantansheng.easyphotos.db.getRecentPhotoDao
import com.huantansheng.easyphotos.models.album.entity.Photo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The picker's Room database (UserDatabase_Impl): the recent photos and the face-check cache. */
@RunWith(HostRunner::class)
@Config(application = Application::class)
class UserDatabaseTest {

    @Before
    fun setUp() {
        AppHolder.xyApp = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() {
        getDatabase().close()
    }

    /**
     * The name is the text after the last slash, so "/sdcard/DCIM/a.jpg" gives "a.jpg";
     * dbUpdateTime is the time the recent list sorts by.
     */
    private fun photo(path: String, updated: Long) =
        Photo(path.substringAfterLast('/'), path, 1L, 600, 800, 9000L, 0L, "image/jpeg").apply { dbUpdateTime = updated }

    @Test
    fun recentPhotosComeNewestFirstAndAPhotoUsedAgainMovesUp() = runBlocking {
        val all = withContext(Dispatchers.IO) {
            val dao = getRecentPhotoDao()
            dao.insert(photo("/sdcard/DCIM/a.jpg", 10))
            dao.insert(photo("/sdcard/DCIM/b.jpg", 20))
            dao.insert(photo("/sdcard/DCIM/a.jpg", 30))   // REPLACE: same path, newer use
            dao.getAll()
        }
        // a was used again at 30, after b at 20, so a comes first and appears as a single row.
        assertEquals(listOf("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"), all.map { it.path })
        assertEquals(30L, all[0].dbUpdateTime)
        assertNull(all[0].uri)   // the uri is not stored
    }

    @Test
    fun faceCheckCacheKeepsItsNewestRowsWhenTrimmed() = runBlocking {
        val dao = getFaceBodyDao()
        // Rows /p/0.jpg to /p/4.jpg get the third value 0 to 4, and haveFace is true for the even
        // indexes.
        dao.insertAll(*Array(5) { FaceBodyPhoto("/p/$it.jpg", 1L, it.toLong(), it % 2 == 0, false) })
        assertEquals(5, dao.count())
        assertTrue(dao.findByFilePath("/p/4.jpg")!!.haveFace)
        assertFalse(dao.findByFilePath("/p/3.jpg")!!.haveFace)

        // Keeps the 2 rows with the largest third value, /p/3 and /p/4, and drops /p/0 to /p/2.
        dao.deleteOverLimit(2)

        assertEquals(2, dao.count())
        assertNull(dao.findByFilePath("/p/2.jpg"))
        assertTrue(dao.findByFilePath("/p/4.jpg") != null && dao.findByFilePath("/p/3.jpg") != null)
        // Deleting by path leaves only /p/3.jpg.
        dao.deleteByFilePath("/p/4.jpg")
        assertEquals(1, dao.count())
    }
}
