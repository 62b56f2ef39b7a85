/*
 * Holds one template page: it inflates the item layout, finds its child views lazily, and the
 * adapter sets pagePosition on each bind. When the holder is built, it shows the preview card on a
 * posted callback, fades in the continue and more buttons, and subscribes to a scroll signal
 * shared by all holders. The first value from that signal fades both buttons out and ends the
 * subscription.
 */
package com.evvozo.facee.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.tools.FadeAnimator
import com.evvozo.facee.tools.bindViewDetachObservable
import com.evvozo.facee.tools.setRippleRound
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import app.rx.NoOpObserver

class TemplateHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
                .inflate(R.layout.bd_item_template, parent, false),
) {

    val container: ViewGroup by lazy { itemView.findViewById<ViewGroup>(R.id.flDisplayContainer)!! }
    val preview: RatioImageView by lazy { itemView.findViewById<RatioImageView>(R.id.ivPreview)!! }
    val card: CardView by lazy { itemView.findViewById<CardView>(R.id.rcvPreview)!! }
    val loading: TemplateLoadingView by lazy { itemView.findViewById<TemplateLoadingView>(R.id.tlvLoading)!! }
    val moreButton: View by lazy { itemView.findViewById<View>(R.id.ivMore)!! }
    val continueButton: View by lazy { itemView.findViewById<View>(R.id.flContinue)!! }
    var pagePosition = 0

    init {
        // Posted so the card becomes visible on a later pass of the main loop rather than during
        // construction.
        container.post { showCard() }
        continueButton.setRippleRound()
        FadeAnimator.fadeIn(continueButton, 400)
        FadeAnimator.fadeIn(moreButton, 400)
        // Hide the buttons on the first event while the view is attached
        scrollSubject.bindViewDetachObservable(continueButton).subscribe(object : NoOpObserver<Boolean>() {
            private var disposable: Disposable? = null

            override fun onSubscribe(d: Disposable) {
                // Keeps the subscription so onNext can cancel it, which makes the fade-out happen
                // once per holder.
                this.disposable = d
            }

            override fun onNext(hide: Boolean) {
                FadeAnimator.fadeOut(continueButton, 150)
                FadeAnimator.fadeOut(moreButton, 150)
                disposable?.dispose()
            }
        })
    }

    private fun showCard() {
        card.visibility = View.VISIBLE
    }

    companion object {
        /**
         * A single subject held in the companion, so one emission reaches every holder still
         * subscribed.
         */
        val scrollSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    }
}
