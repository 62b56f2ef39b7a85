/*
 * Shows a Compose two-column grid of cartoon templates from FaceApi, with a loading indicator
 * while the list is empty. loadGroups runs its steps in order: it resolves the home group code,
 * fetches that group's templates into the observable groups list, then asks for the count of new
 * templates since the last stored request time and posts a SourceInfo event if there are any.
 * Tapping a template passes it, the current group code and the tapped view to a TemplateSharer
 * that is created on first use. onResume reloads whenever an earlier load left the list empty.
 */
package com.evvozo.facee.app.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.analytics4.EventTracker
import app.launcher.TemplateSharer
import com.huantansheng.easyphotos.utils.DisplayUtils
import com.evvozo.facee.api.FaceApi
import com.evvozo.facee.app.home.mainhome.SourceInfo
import com.evvozo.facee.tools.FlagPrefs
import com.evvozo.palette.bean.TemplateInfo
import kotlinx.coroutines.yield
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CartoonFragment : Fragment() {

    /**
     * Snapshot state list, so the grid and the loading indicator recompose when loadGroups
     * replaces its contents.
     */
    private val groups = mutableStateListOf<TemplateInfo>()

    /**
     * "-1" means no home group code has been resolved yet, and fetchNewCount skips its request
     * while it holds. A failed lookup sets the empty string instead.
     */
    private var currentGroupCode = "-1"

    private var templateSharer: TemplateSharer? = null

    private var firstResume = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        val composeView = ComposeView(requireContext())
        // Two columns: screen width in dp minus the horizontal spacing, halved
        val imageWidthDp = (DisplayUtils.pxToDp(composeView.context, DisplayUtils.getScreenWidth(composeView.context)) - 95f) / 2
        composeView.setContent {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color(0xFF19191A)
            ) {
                Box(modifier = Modifier.fillMaxSize()) {
                    TemplateGrid(
                        templateList = groups,
                        imageWidth = imageWidthDp
                    ) { template, view ->
                        if (templateSharer == null) {
                            templateSharer = TemplateSharer(requireActivity())
                        }
                        template?.let {
                            templateSharer!!.share(
                                activity,
                                it,
                                currentGroupCode,
                                view
                            )
                        }
                    }

                    // The indicator also stays up after a failed or empty fetch, because those
                    // results leave groups untouched.
                    if (groups.isEmpty()) {
                        LoadingIndicator()
                    }
                }
            }
        }
        // Loading starts at view creation, so onResume only needs to retry after the first resume.
        loadGroups()
        EventTracker.reportComposeCartoonHomeShow()
        return composeView
    }

    /**
     * Fetch new count from server asynchronously.
     */
    private suspend fun fetchNewCount() {
        // Suspends once so other queued coroutines can run before the group code is checked.
        yield()
        if (currentGroupCode == "-1") return
        try {
            // The old timestamp is read before being overwritten so the query covers the span
            // since the last check. The stored time advances only once the query below returns.
            val lastReqTime = FlagPrefs.getLong("cartoon_last_request_time")
            val requestTime = System.currentTimeMillis()

            val apiResponse = FaceApi.queryGroupNewCount(currentGroupCode, lastReqTime)
            FlagPrefs.setLong("cartoon_last_request_time", requestTime)
            val newCount = apiResponse.data.newCount
            // A count of zero or below posts nothing.
            if (newCount > 0) {
                EventBus.getDefault().post(SourceInfo("CARTOON"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetch home group code asynchronously.
     * The request runs in lifecycleScope.
     */
    private suspend fun fetchHomeGroupCode(): String = suspendCoroutine { continuation ->
        lifecycleScope.launch {
            try {
                val apiResponse = FaceApi.queryTemplateGroupList(model = "cartoon_home")
                // Only the first group's code is used. An empty or null data list throws here and
                // resumes with the empty string.
                continuation.resume(apiResponse.data!![0].groupCode)
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resume("")
            }
        }
    }

    /**
     * Fetch groups asynchronously.
     * The request runs in lifecycleScope.
     */
    private suspend fun fetchGroups(groupCode: String): List<TemplateInfo>? = suspendCoroutine { continuation ->
        lifecycleScope.launch {
            try {
                val startTime = System.currentTimeMillis()
                val apiResponse = FaceApi.queryTemplateGroup(
                    groupCode
                )
                val endTime = System.currentTimeMillis()
                // Measures only the network call, in milliseconds, and the report is sent before
                // the caller receives the data.
                val duration = endTime - startTime

                EventTracker.reportListObtained(groupCode, duration)

                continuation.resume(apiResponse.data)
            } catch (e: Exception) {
                // On failure the continuation is resumed with null
                e.printStackTrace()
                continuation.resume(null)
            }
        }
    }

    private fun loadGroups() {
        lifecycleScope.launch {
            currentGroupCode = fetchHomeGroupCode()
            // A null or empty result keeps the current list, so a grid that is already filled is
            // not cleared by a failed refresh.
            fetchGroups(currentGroupCode)?.takeIf { it.isNotEmpty() }?.let {
                groups.clear()
                groups += it
            }
            // Runs after the list step whatever its outcome, using the group code resolved above.
            fetchNewCount()
        }
    }


    override fun onResume() {
        super.onResume()
        // firstResume skips the resume that directly follows onCreateView, while that view's load
        // may still be running.
        if (!firstResume && groups.isEmpty()) {
            loadGroups()
        }
        firstResume = false
    }
}
