// The view accessors the Kotlin Android Extensions compiler plugin generated for
// layout/fragment_cartoon (`import kotlinx.android.synthetic.main.fragment_cartoon.*`); that plugin
// is gone from Kotlin 2, so they are written out. On a Fragment they look the view up in
// getView(), null once the view is gone.
package kotlinx.android.synthetic.main.fragment_cartoon

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.evvozo.facee.app.R

val Fragment.lavLoading: LottieAnimationView? get() = view?.findViewById(R.id.lavLoading)
val Fragment.rvTemplate: RecyclerView? get() = view?.findViewById(R.id.rvTemplate)
val Fragment.view_title_bar_bg: View? get() = view?.findViewById(R.id.view_title_bar_bg)
