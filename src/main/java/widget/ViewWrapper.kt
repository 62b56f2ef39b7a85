/*
 * Wraps a single View as an implementation of ViewContract.
 */
package widget

import android.view.View

class ViewWrapper(private val view: View) : ViewContract
