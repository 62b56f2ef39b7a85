// The view accessors the Kotlin Android Extensions compiler plugin generated for
// layout/activity_setting (`import kotlinx.android.synthetic.main.activity_setting.*`); that plugin
// is gone from Kotlin 2, so they are written out: one findViewById per id of the layout.
package kotlinx.android.synthetic.main.activity_setting

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.evvozo.facee.app.R

val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)!!
val Activity.ivFaceOpenClose: ImageView get() = findViewById(R.id.ivFaceOpenClose)!!
val Activity.tvAgreement: TextView get() = findViewById(R.id.tvAgreement)!!
val Activity.tvCancelVip: TextView get() = findViewById(R.id.tvCancelVip)!!
val Activity.tvFeedBack: TextView get() = findViewById(R.id.tvFeedBack)!!
val Activity.tvPolicy: TextView get() = findViewById(R.id.tvPolicy)!!
val Activity.tvTemplateTitle: TextView get() = findViewById(R.id.tvTemplateTitle)!!
val Activity.tvVersion: TextView get() = findViewById(R.id.tvVersion)!!
