/*
 * Plays a generated video in a looping player with no controller and rounded corners. On export it
 * downloads the video to a uri while a loading dialog shows. Tapping a mask over the player
 * toggles playback and swaps the play icon. When template is null, the play or stop click and a
 * successful save are each posted to EventBus as a DIDEventReport tagged with businessId.
 */
package com.evvozo.facee.generate.comic.share

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evvozo.facee.generate.R
import com.evvozo.facee.generate.comic.VideoPlayerFactory
import com.evvozo.facee.tools.LoadingDialog
import com.evvozo.facee.tools.dpToPxFloat
import com.evvozo.palette.bean.DIDEventReport
import com.evvozo.palette.bean.TemplateInfo
import com.dordeno.plugin.videoplayer.VideoPlayer
import app.ext.hide
import app.ext.show
import org.greenrobot.eventbus.EventBus

class VideoShareFragment : ComicShareFragment() {
    companion object {
        fun newInstance(
            videoUrl: String,
            isAiFace: Boolean,
            template: TemplateInfo?,
            businessId: String
        ): ComicShareFragment {
            val args = Bundle().apply {
                putString("videoUrl", videoUrl)
                putBoolean("isAiFace", isAiFace)
                putSerializable("template", template)
                // Stored under "businessId" and read back by the businessId getter.
                putSerializable("businessId", businessId)
            }
            val fragment = VideoShareFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * This extension is declared in the companion and can read the fragment's template and
         * businessId. The play icon is shown after a pause and hidden after play is called.
         */
        private fun VideoShareFragment.togglePlayback(
            vpPlayer: VideoPlayer,
            view: View
        ) {
            if (vpPlayer.exoPlayer.isPlaying) {
                vpPlayer.exoPlayer.pause()
                requireView().findViewById<View>(R.id.iv_play)!!.show()
            } else {
                vpPlayer.exoPlayer.play()
                requireView().findViewById<View>(R.id.iv_play)!!.hide()
            }
            // isPlaying is read again after play() or pause(), so the "stop" or "play" label
            // follows the state right after the call.
            if (template==null){
                val param = DIDEventReport(
                    businessId ?: "",
                    "edit_page_click",
                   hashMapOf("click_tab" to (if (vpPlayer.exoPlayer.isPlaying) "stop" else "play" ) ))
                EventBus.getDefault().post(param)
            }

        }
    }

    private val videoUrl
        get() = requireArguments().getString("videoUrl")
    private val businessId
        get() = requireArguments().getString("businessId")

    /**
     * A failed download yields null instead of throwing. The save-success event is posted only
     * when a uri came back and template is null.
     */
    override suspend fun resolveUri(): Uri? {
        LoadingDialog.showDialog(activity)
        val uri = try {
            downloadVideoAsync(videoUrl)
        } catch (e: Exception) {
            null
        }
        if (uri != null && template==null) {
            val param = DIDEventReport(
                businessId ?: "",
                "edit_save_success_V102")
            EventBus.getDefault().post(param)
        }
        LoadingDialog.dismissCurrent()
        return uri
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bg_fragment_share_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If no player can be attached, setup stops here and no tap listener is set.
        val vpPlayer = VideoPlayerFactory.attachVideoPlayer(activity, view.findViewById(R.id.video_container)!!) ?: return
        vpPlayer.apply {
            setPlayWhenReady(true)
            setLooping(true)
            setController(false)
        }
        vpPlayer.setEventListener(VideoPlayerListener(vpPlayer))
        // A 12dp radius converted to pixels, or 0 when there is no context.
        vpPlayer.player.radius = context?.dpToPxFloat(12f) ?: 0f
        // A setUrl failure is only printed; the screen then stays up with no video.
        try {
            vpPlayer.setUrl(videoUrl)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The mask over the player receives the taps that toggle playback.
        view.findViewById<View>(R.id.view_click_mask)!!.setOnClickListener {
            togglePlayback(vpPlayer, it)
        }
    }


    /**
     * Label "video" identifies this share source.
     */
    override val source: String get() {
        return "video"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
