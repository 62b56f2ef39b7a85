/*
 * Runs ImageFacePagingSource over TestMediaStore entries whose files are replaced with
 * photoWithFaces images. It checks which photos come back in the recommended page and which rows
 * the face-body DAO keeps. setUp fills the app holders and route tables before any load. tearDown
 * closes the database returned by getDatabase after each test.
 */
package com.huantansheng.easyphotos

import android.app.Application
import androidx.paging.PagingSource
import com.evvozo.facee.common.AppContext
import com.evvozo.facee.common.AppHolder
import com.evvozo.facee.router.RouteTables
import com.huantansheng.easyphotos.album.AlbumPhotoQuery
import com.huantansheng.easyphotos.album.ImageFacePagingSource
import com.huantansheng.easyphotos.db.getDatabase
import com.huantansheng.easyphotos.db.getFaceBodyDao
import com.huantansheng.easyphotos.models.album.entity.Photo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The "recommended" album: the device's photos in which the face engine finds a face, the results kept in Room. */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageFacePagingSourceTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppContext.app = app
        AppHolder.xyApp = app
        com.evvozo.facee.tools.AppContext.init(app)
        RouteTables.init(app)
        TestMediaStore.install()
    }

    @After
    fun tearDown() {
        getDatabase().close()
    }

    /**
     * The media store row is added first, then its file is overwritten with a drawing that has the
     * given number of faces.
     */
    private fun addPhoto(name: String, faces: Int, modified: Long) {
        val dir = File(app.cacheDir, "DCIM")
        TestMediaStore.addPhoto(app, dir, name, modified, "Camera")
        FaceLandmarkDetectorTest.photoWithFaces(faces).copyTo(File(dir, name), overwrite = true)
    }

    private fun firstPhotoPage(): List<Any> = runBlocking {
        // Refresh with key 1, load size 20 and placeholders off. An Error result is rethrown so
        // the failure shows its cause instead of a cast error.
        val page = ImageFacePagingSource(AlbumPhotoQuery).load(PagingSource.LoadParams.Refresh(1, 20, false))
        if (page is PagingSource.LoadResult.Error) throw page.throwable
        (page as PagingSource.LoadResult.Page).data
    }

    @Test
    fun onlyPhotosWithAFaceAreRecommendedAndEachCheckIsKept() {
        // Modified 300, 200 and 100 give the order group, sea, me; sea has no face.
        addPhoto("group.jpg", 2, 300)
        addPhoto("sea.jpg", 0, 200)
        addPhoto("me.jpg", 1, 100)

        val recommended = firstPhotoPage()
        assertEquals(listOf("group.jpg", "me.jpg"), recommended.map { (it as Photo).name })

        runBlocking {
            val dao = getFaceBodyDao()
            // One row per checked photo, including the faceless sea.jpg, which is stored with
            // haveFace false.
            assertEquals(3, dao.count())
            assertFalse(dao.findByFilePath(File(app.cacheDir, "DCIM/sea.jpg").absolutePath)!!.haveFace)
            assertTrue(dao.findByFilePath(File(app.cacheDir, "DCIM/me.jpg").absolutePath)!!.haveFace)
        }
        // a second pass reads the kept results
        assertEquals(listOf("group.jpg", "me.jpg"), firstPhotoPage().map { (it as Photo).name })
    }

    /** A first batch of only small files (under 8 KB) does not end the album: the photo after it is recommended. */
    @Test
    fun aPhotoAfterABatchOfSmallFilesIsRecommended() {
        // Twenty 100-byte files with modified time 200 are newer than me.jpg (100), so they fill
        // the whole load size of 20 ahead of it.
        repeat(20) { TestMediaStore.addPhoto(app, File(app.cacheDir, "DCIM"), "icon_$it.jpg", 200, "Camera", bytes = 100) }
        addPhoto("me.jpg", 1, 100)

        // me.jpg is still returned, so the source keeps reading past a batch that yields nothing.
        assertEquals(listOf("me.jpg"), firstPhotoPage().map { (it as Photo).name })
    }
}
