/*
 * Drives a pop-up menu view held in a view binding and reports which button was tapped to an
 * UploadMenuListener. The init block computes a 15dp slide offset and wires the click handlers.
 * showMenu makes the root visible, fades it in and slides the buttons into place. A tap on the
 * background runs hideMenu, which plays the reverse animation and hides the root only when the
 * fade ends. A tap on a button calls the listener and hides the root at once, with no animation.
 * isDraftValid decides whether the draft button is shown and animated.
 */
package upload2

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.dordeno.moblie.component.feedback.R
import com.dordeno.moblie.component.feedback.databinding.QvFbkViewUploadMenuBinding
import aldelio.DensityUtils

class UploadMenu(
    private var binding: QvFbkViewUploadMenuBinding,
    private var isDraftValid: Boolean,
    private var menuListener: UploadMenuListener
) {
    private var offsetX: Int = 0
    private var offsetY: Int = 0

    init {
        // Both axes use the same offset; at a density of 2, offsetX and offsetY are both 30px.
        offsetX = DensityUtils.dpToPx(binding.root.context, 15)
        offsetY = offsetX
        binding.root.setOnClickListener {
            hideMenu()
        }
        val context = binding.root.context
        // Each label joins two string resources with a slash.
        binding.btnAudioText.text = "${context.getString(R.string.qv_fbk_music)}/${context.getString(R.string.qv_fbk_font)}"
        binding.btnImageVidio.text = "${context.getString(R.string.qv_fbk_photo)}/${context.getString(R.string.qv_fbk_video)}"
        binding.btnDraft.setOnClickListener {
            menuListener.onDraftClicked()
            // Button taps hide the menu immediately, without the fade that hideMenu plays.
            binding.root.visibility = View.GONE
        }
        binding.btnImageVidio.setOnClickListener {
            menuListener.onImageVideoClicked()
            binding.root.visibility = View.GONE
        }
        binding.btnAudioText.setOnClickListener {
            menuListener.onAudioTextClicked()
            binding.root.visibility = View.GONE
        }
    }

    private fun hideMenu() {
        // The root stays visible and clickable for the 300ms fade and is set to GONE only in
        // onAnimationEnd.
        val alpha = AlphaAnimation(1.0f, 0.0f)
        alpha.duration = 300L
        alpha.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                binding.root.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        // Moves the buttons from their places to offsetX left and offsetY down, which is where
        // showMenu starts them. One animation instance is shared by all of the buttons, so they
        // move together.
        val translateY = TranslateAnimation(0.0f, -offsetX * 1.0f, 0.0f, offsetY * 1.0f)
        translateY.duration = 300L
        // Clearing any running animation first lets a new tap restart the animation cleanly.
        binding.btnImageVidio.clearAnimation()
        binding.btnAudioText.clearAnimation()
        binding.root.clearAnimation()
        binding.root.startAnimation(alpha)
        binding.btnImageVidio.startAnimation(translateY)
        binding.btnAudioText.startAnimation(translateY)
        // The draft button is animated only when it is valid, because showMenu leaves it GONE
        // otherwise.
        if (isDraftValid) {
            binding.btnDraft.clearAnimation()
            binding.btnDraft.startAnimation(translateY)
        }
    }

    fun showMenu() {
        val alpha = AlphaAnimation(0.0f, 1.0f)
        alpha.interpolator = CubicBezierInterpolator(0.4f, 0.0f, 0.02f, 1.0f)
        alpha.duration = 300L
        // The buttons start offsetX to the left and offsetY below their places and slide back to
        // zero; the fade uses the same easing.
        val translateY = TranslateAnimation(-offsetX * 1.0f, 0.0f, offsetY * 1.0f, 0.0f)
        translateY.duration = 300L
        translateY.interpolator = CubicBezierInterpolator(0.4f, 0.0f, 0.02f, 1.0f)
        // The root is made visible before the animations start, because a GONE view does not draw
        // its animation.
        binding.root.visibility = View.VISIBLE
        binding.btnImageVidio.clearAnimation()
        binding.btnAudioText.clearAnimation()
        binding.root.startAnimation(alpha)
        binding.btnImageVidio.startAnimation(translateY)
        binding.btnAudioText.startAnimation(translateY)
        if (isDraftValid) {
            binding.btnDraft.visibility = View.VISIBLE
            binding.btnDraft.clearAnimation()
            binding.btnDraft.startAnimation(translateY)
            return
        }
        // An invalid draft hides only the draft button; the other two buttons still animate in.
        binding.btnDraft.visibility = View.GONE
    }

    interface UploadMenuListener {
        fun onDraftClicked()
        fun onImageVideoClicked()
        fun onAudioTextClicked()
    }
}
