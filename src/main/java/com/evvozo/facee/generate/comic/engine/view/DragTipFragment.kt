/*
 * Shows a one-time full-screen tip over an activity's content that removes itself when a countdown
 * ends or the user taps the confirm button. The companion's show checks the activity, API level
 * and a stored flag. On first use it adds the fragment after a delay and sets the flag; otherwise
 * it shows a toast. While attached, the fragment swallows back presses and consumes container
 * taps, so the tip blocks the screen until dismissed.
 */
package com.evvozo.facee.generate.comic.engine.view

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.evvozo.facee.generate.R
import com.evvozo.facee.tools.MmkvUtils
import com.evvozo.facee.tools.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class DragTipFragment : Fragment() {

    /**
     * Enabled from construction, so it consumes every back press while registered. It is tied to
     * the fragment's lifecycle and is removed when the fragment is destroyed.
     */
    class DragTipBackCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // do nothing
        }
    }

    private var disposable: Disposable? = null

    /**
     * This is the number of emitted ticks, not the seconds waited. The last tick arrives about ten
     * seconds after subscribing.
     */
    private val countdownSeconds: Long = 11 // Total countdown duration

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val onBackPressedCallback = DragTipBackCallback()
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bg_drag_tip_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (disposable?.isDisposed == true) {
            return
        }
        disposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedView(R.id.gotit) as TextView).setOnClickListener {
            onGotItClicked(it)
        }
        (findCachedView(R.id.ll_container) as LinearLayout).setOnClickListener {
            onContainerClick(it)
        }


        // With no initial delay, values 0..10 arrive one per second. The map turns 0 into 10 and
        // 10 into 0, so the zero that triggers dismissal arrives at about ten seconds.
        disposable = Observable.intervalRange(0L, countdownSeconds, 0L, 1L, TimeUnit.SECONDS)
            .map { countdownSeconds - it - 1 } // 从 countdownSeconds - 1 倒数到 0
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it == 0L) {
                    dismiss() // 倒数结束时执行操作
                }
            }
    }

    private fun dismiss() {
        // 操作完成后，移除 Fragment
        if (disposable?.isDisposed != true) {
            disposable?.dispose()
        }
        // Allowing state loss keeps a timer- or click-driven removal from throwing if the activity
        // has already saved its state.
        requireActivity().supportFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    private fun onGotItClicked(view: View) {
        dismiss()
    }


    /**
     * The listener makes the container clickable, so taps stop here instead of reaching views
     * underneath the tip.
     */
    private fun onContainerClick(view: View) {
        // do nothing
    }

    val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Misses are not cached, so a lookup made before the view exists returns null and is retried
     * next time.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = this.view?.findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing drops references to the destroyed hierarchy, so a recreated view is looked up
        // afresh.
        clearViewCache()
    }

    companion object {
        fun show(activity: FragmentActivity?) {
            if (activity == null || activity.isFinishing) {
                return
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return
            }
            if (MmkvUtils.getBoolean("DRAG_TIP_FRAGMENT")) {
                ToastUtils.showResToast(activity, R.string.txt_try_adjusting_the_picture)
            } else {
                // The activity may change during the 500 ms delay, which is why
                // showDragTipFragment checks its state again.
                activity.window.decorView.postDelayed({
                    showDragTipFragment(activity)
                }, 500)
            }

        }


        private fun showDragTipFragment(activity: FragmentActivity) {
            val fm = activity.supportFragmentManager
            if (activity.isFinishing || activity.isDestroyed || fm.isStateSaved) {
                return
            }
            fm.beginTransaction().add(android.R.id.content, DragTipFragment(), "DRAG_TIP_FRAGMENT").commit()
            // The flag is set only after a successful commit. If the add was skipped, the tip is
            // offered again on the next call.
            MmkvUtils.putBoolean("DRAG_TIP_FRAGMENT", true)
        }

    }
}
