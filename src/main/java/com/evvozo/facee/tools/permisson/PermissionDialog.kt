/*
 * Shows a permission dialog for camera and storage over a FragmentActivity. show() creates the
 * fragment and stores the host activity and the allow-all callback in fields, so it must be the
 * entry point. Each onResume rechecks permissions, marks the two rows selected when granted and
 * dismisses once both are. onDestroy then finishes the host unless camera, read and write storage
 * are all granted or the host intent carries the cancel flag.
 */
package com.evvozo.facee.tools.permisson

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.evvozo.facee.tools.PermissionUtil
import com.evvozo.facee.tools.R
import com.evvozo.facee.tools.RoundBackgroundDrawable
import com.evvozo.facee.tools.applyRoundRipple
import com.evvozo.facee.tools.dpToPx
import com.velnonex.rippledrawable.RippleLayout

class PermissionDialog : DialogFragment() {
    companion object {
        private var instance :DialogFragment? = null

        private fun Activity.isCanceled():Boolean{
            // Reads a boolean extra from the host's launch intent, false when absent.
            return intent.getBooleanExtra("isCanceledPermissionDialog",false)
        }

        /**
         * Shows the dialog over [activity]; [callback] runs when the user taps allow-all.
         */
        fun show(activity: FragmentActivity, callback: () -> Unit) {
            val dialog = PermissionDialog()
            // These lateinit fields are assigned only here, so the dialog relies on being created
            // through show().
            dialog.activity = activity
            dialog.callback = callback
            dialog.show(activity.supportFragmentManager, "PermissionDialog")
        }
    }
    private lateinit var activity: FragmentActivity
    private lateinit var callback :()->Unit
    private fun checkPermissions(){
        if (!PermissionUtil.hasAllPermissions(
                activity,
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )){
            // With the cancel flag set, missing permissions are tolerated and the host stays open.
            if (activity.isCanceled()){
                  //啥都不做
            }else{
                //未标记取消时，关闭所在页面
                activity.finish()
            }
        }
    }

    private fun onBackClicked(view: View) {
        dismissAllowingStateLoss()
        // Back both closes the dialog and finishes the host activity.
        activity.finish()
    }


    private fun onAllowAllClicked(view: View) {
        // Only runs the callback; the dialog stays open until a later onResume sees both
        // permissions granted.
        callback.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The context is the host activity while the fragment is attached.
        val activity = this.context as Activity
        return Dialog(activity, R.style.ActionSheetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val v: View = inflater.inflate(R.layout.dialog_permission_check, container,false)
        return v
    }





    override fun onDestroy() {
        super.onDestroy()
        instance = null
        // Runs on every destroy, so however the dialog closed, missing permissions finish the host
        // unless the cancel flag is set.
        checkPermissions()
    }


    override fun onResume() {
        super.onResume()
        // Rechecked on each resume so the rows and dismissal follow permission changes made while
        // the dialog was in the background.
        view?.run {
            val tvPermissionPhotos = findViewById<TextView>(R.id.tvPermissionPhotos)
            tvPermissionPhotos.isSelected = PermissionUtil.hasAllPermissions(context, PermissionUtil.storagePermissions)
            val tvPermissionCamera = findViewById<TextView>(R.id.tvPermissionCamera)
            tvPermissionCamera.isSelected = PermissionUtil.hasAllPermissions(context, arrayOf(Manifest.permission.CAMERA))

            if (tvPermissionPhotos.isSelected && tvPermissionCamera.isSelected){
                // Both granted means nothing is left to ask, so the dialog closes itself.
                dismissAllowingStateLoss()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Width is 72% of the screen, e.g. 1080 px gives 777 px after truncation.
        dialog?.window?.attributes?.width =
            (activity.resources.displayMetrics.widthPixels * 0.72).toInt()
        // Outside touches do not close it; only back or granting permissions does.
        dialog?.setCanceledOnTouchOutside(false)

        requireView().findViewById<ImageView>(R.id.ivBack)
            .setOnClickListener { onBackClicked(it) }
        requireView().findViewById<TextView>(R.id.tvPermissionPhotos)
            .setBackgroundDrawable(RoundBackgroundDrawable(view.context.dpToPx(4), false, Color.parseColor("#F1F1F1")))
        requireView().findViewById<TextView>(R.id.tvPermissionCamera)
            .setBackgroundDrawable(RoundBackgroundDrawable(view.context.dpToPx(4), false, Color.parseColor("#F1F1F1")))
        requireView().findViewById<View>(R.id.tvAllowAll).applyRoundRipple()
        requireView().findViewById<View>(R.id.ivBack).applyRoundRipple(color = RippleLayout.DARK_COLOR)
        requireView().findViewById<TextView>(R.id.tvAllowAll)
            .setOnClickListener { onAllowAllClicked(it) }
        requireView().findViewById<LinearLayout>(R.id.llContainer)
            .setBackgroundDrawable(RoundBackgroundDrawable(activity.dpToPx(8), false, -1))
    }


    override fun show(manager: FragmentManager, tag: String?) {
       // runCatching swallows any exception from showing, such as after the host saved its state,
       // so the dialog then just does not appear.
       runCatching {   super.show(manager, tag) }
    }
}
