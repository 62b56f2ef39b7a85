/*
 * Composite view that inflates a template-selection layout and follows the generation progress of
 * the selected relation template. It takes AiFaceUpdateEvent messages on the main thread, maps
 * each processing step to a percentage, stores it per template index and forwards the selected
 * template's progress to the callback set with setCallBack. Events for other templates are dropped
 * early, and the file id it hands out is read from TemplateCache by the selected index.
 */
package com.evvozo.facee.generate.comic.newcomic.relationtemplate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.generate.R
import com.evvozo.facee.generate.comic.AiFaceUpdateEvent
import com.evvozo.palette.bean.RelationTemplate
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Deprecated(
  message = "RelationTemplateView2"
)
class RelationTemplateView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
  companion object

  private var progressCallBack: ((progress: Int, position: Int) -> Unit)? = null
  private var makeFailedCallBack: ((error: Boolean) -> Unit)? = null

  private var recyclerView: RecyclerView
  private var recyclerViewBg: RecyclerView

  private var templates: List<RelationTemplate> = arrayListOf()
  private var otherTemplates: List<RelationTemplate> = arrayListOf()
  /**
   * Last progress value reported for each template index, including values that were not
   * forwarded.
   */
  private val progressMap = hashMapOf<Int, Int>()
  private val pendingPositions = arrayListOf<Int>()
  /**
   * Index into templates of the selected template; both event filtering and getFileId depend on
   * it.
   */
  private var templatePos = 0
  var backgroundPos = -1
    private set
  var effectPos = -1
    private set
  var edited = false
    private set
  private var fileId = ""
  private var invertFlag = true

  init {
    LayoutInflater.from(context).inflate(R.layout.relation_templates_select_view, this, true)
    recyclerView = findViewById(R.id.recyclerView)
    recyclerViewBg = findViewById(R.id.recyclerViewBg)
  }

  /**
   * Records progress for the position, then forwards only positive progress for the selected
   * template; a value of -1 or 0 is forwarded whatever the position. The second callback argument
   * is 0 while invertFlag is true and 1 otherwise.
   */
  private fun reportProgress(progress: Int, position: Int) {
    progressMap[position] = progress
    if (progress > 0 && position != templatePos) {
      return
    }
    progressCallBack?.invoke(progress, if (invertFlag) 0 else 1)
  }

  /**
   * Returns the path cached under the selected index, or an empty string if none was stored or it
   * was reclaimed.
   */
  fun getFileId(): String {
    return TemplateCache.getTemplatePath(templatePos)
  }


  fun setCallBack(progressCallBack: (Int, Int) -> Unit, makeFailedCallBack: (Boolean) -> Unit) {
    this.progressCallBack = progressCallBack
    this.makeFailedCallBack = makeFailedCallBack
  }

  /**
   * Runs on the main thread through EventBus and only receives events while this view is
   * registered.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun updateProgress(event: AiFaceUpdateEvent) {
    // Events whose ttid differs from the selected template's are ignored.
    if (event.ttid != templates[templatePos].ttid) {
      return
    }
    val ttid = event.ttid
    // Steps 1, 2 and 3 map to 40, 50 and 60; any other step gives -1. For example, step 2 for the
    // selected template reports 50 with position 0 while invertFlag is true.
    val p = when (event.step) {
      1 -> 40
      2 -> 50
      3 -> 60
      else -> -1
    }
    val position = templates.indexOfFirst { relationTemplate -> relationTemplate.ttid == ttid }
    reportProgress(p, position)
  }
}
