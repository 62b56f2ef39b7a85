// The view accessors the Kotlin Android Extensions compiler plugin generated for
// layout/fragment_template (`import kotlinx.android.synthetic.main.fragment_template.*`); that
// plugin is gone from Kotlin 2, so they are written out. On a Fragment they look the view up in
// getView(), null once the view is gone.
package kotlinx.android.synthetic.main.fragment_template

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.app.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

val Fragment.rvTemplate: RecyclerView? get() = view?.findViewById(R.id.rvTemplate)
val Fragment.templateRefreshLayout: SmartRefreshLayout? get() = view?.findViewById(R.id.templateRefreshLayout)
