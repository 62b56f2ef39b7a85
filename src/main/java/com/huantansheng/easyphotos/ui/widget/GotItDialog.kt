/*
 * Shows a top-aligned, non-cancelable tip dialog that plays a Lottie animation and offers one
 * button that dismisses it. show() starts the animation and then either arms the button at once or
 * runs a countdown that keeps it inert and relabels it each second until the final state. The
 * countdown flag is read in show(), so setNeedCountDown must come before show() to affect the
 * button. dismiss() stops the animation and disposes the countdown subscription.
 */
package com.huantansheng.easyphotos.ui.widget

import android.content.Context
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.huantansheng.easyphotos.R
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class GotItDialog(context: Context) : Dialog(context) {
    private lateinit var mLottieView: LottieAnimationView
    private lateinit var mBtn: TextView
    private var closeView: View? = null
    private val countDownSeconds = 4L
    private var countDown: Boolean = false
    private var disposable: Disposable? = null

    private fun onCloseClick() {
        dismiss()
    }

    private fun startCountDown() {
        // An empty listener makes taps do nothing until showFinalState installs the real one.
        mBtn.setOnClickListener { }
        mBtn.setBackgroundResource(R.drawable.bg_photo_tip_dialog_btn_disable)
        // intervalRange(0, 4, 0, 1 s) emits 0, 1, 2, 3 at 0, 1, 2 and 3 seconds; the map turns
        // these into 3, 2, 1, 0, so the label reads 3 s, 2 s, 1 s and the button unlocks after
        // three seconds. Results are observed on the main thread because the subscriber touches
        // views.
        disposable = Observable.intervalRange(0, countDownSeconds, 0, 1, TimeUnit.SECONDS)
            .map {
                countDownSeconds - it - 1
            }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it == 0L) {
                    showFinalState()
                } else {
                    mBtn.text = "Got it! (${it} s)"
                }
            }
    }

    private fun showFinalState() {
        mBtn.setOnClickListener {
            onFinalClick()
        }
        mBtn.text = "Got it!"
        mBtn.setBackgroundResource(R.drawable.bg_photo_tip_dialog_btn)
    }

    private fun onFinalClick() {
        dismiss()
    }

    override fun dismiss() {
        super.dismiss()
        mLottieView.cancelAnimation()
        // Disposing stops a running countdown so it no longer updates the button once the dialog
        // is gone.
        disposable?.dispose()
    }

    /**
     * Before onCreate closeView is still null, so only the flag is stored and onCreate applies the
     * visibility; returns this for chaining.
     */
    fun setNeedCountDown(needCountDown: Boolean): GotItDialog {
        countDown = needCountDown
        closeView?.visibility = if (needCountDown) {
            View.GONE
        } else {
            View.VISIBLE
        }
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_photo_tip)
        mLottieView = findViewById<LottieAnimationView>(R.id.lottie_view)!!
        mBtn = findViewById<TextView>(R.id.tv_btn_got_it)!!
        closeView = findViewById(R.id.iv_close)
        // Neither the back key nor outside taps close it, leaving the button or the close view as
        // the ways out.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window?.apply {
            attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.TOP
            }
            // Reassigning attributes pushes the edited params back to the window so the width,
            // height and gravity take effect.
            attributes = attributes
            setBackgroundDrawableResource(R.color.transparent_easy_photos)
        }
        closeView?.setOnClickListener {
            onCloseClick()
        }
        closeView?.visibility = if (countDown) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun show() {
        super.show()
        mLottieView.playAnimation()
        if (countDown) {
            startCountDown()
        } else {
            showFinalState()
        }
    }
}
