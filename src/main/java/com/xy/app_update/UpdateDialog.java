/*
 * Shows a bottom-anchored dialog offering an app update, using the description and version from a
 * QueryAppInfo. Building the dialog records a time under a version-specific key and reports a show
 * event. Each of the three buttons reports its own event, writes a version-specific flag and
 * closes the dialog. A static weak reference holds the dialog last shown through showIfAvailable,
 * and the buttons close the dialog through it.
 */
package com.xy.app_update;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evvozo.facee.tools.AppInfoUtils;
import com.evvozo.facee.tools.MmkvUtils;
import com.evvozo.palette.bean.QueryAppInfo;

import java.lang.ref.WeakReference;

import app.analytics4.EventTracker;

public class UpdateDialog extends Dialog {
    private static WeakReference<UpdateDialog> currentDialog;

    public UpdateDialog(final Context context, final QueryAppInfo data) {
        super( context );

        if (getWindow() != null) {
            // requestWindowFeature must run before setContentView, or the window throws.
            requestWindowFeature( Window.FEATURE_NO_TITLE );
            getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN );
            getWindow().setBackgroundDrawable( new ColorDrawable( context.getResources().getColor( R.color.colorWaitingLoading ) ) );
        }
        setContentView( R.layout.app_update_dialog );
        getWindow().setLayout( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        TextView tvDesc = findViewById( R.id.tv_desc );
        tvDesc.setText( data.getDescription() );
        findViewById( R.id.ll_cancel ).setOnClickListener( v -> onCancelClicked( data, v ));
        findViewById( R.id.ll_later ).setOnClickListener( v -> onLaterClicked( data, v ) );
        findViewById( R.id.ll_confirm ).setOnClickListener( v -> onConfirmClicked( context, data, v ) );
        setCanceledOnTouchOutside( false );

        // This is written when the dialog is built, not when it is shown. The key is the prefix
        // followed by the version, so each version gets its own entry.
        MmkvUtils.putLong( "app_update_dialog_last_time" + data.getAppVersion(), System.currentTimeMillis() );
        EventTracker.reportPopUpdateShow();
    }

    public static void dismissCurrent() {
        if (currentDialog != null && currentDialog.get() != null) {
            currentDialog.get().cancel();
            currentDialog = null;
        }
    }

    public static void openStore(Context context) {
        try {
            Uri uri = Uri.parse( "https://play.google.com/store/apps/details?id=" + AppInfoUtils.getPackageName( context) );
            Intent intent = new Intent( Intent.ACTION_VIEW, uri );
            // Tying the intent to the store package makes it fail with ActivityNotFoundException
            // when that app is absent. The failure is only logged.
            intent.setPackage( "com.android.vending" );
            // NEW_TASK lets the activity start from a context that is not an activity.
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            context.startActivity( intent );
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }

    private static void onCancelClicked(QueryAppInfo data, View v) {
        EventTracker.reportPopUpdateClose();
        MmkvUtils.putBoolean( "app_update_dialog_cancel_show" + data.getAppVersion(), true );
        dismissCurrent();
    }

    private static void onLaterClicked(QueryAppInfo data, View v) {
        dismissCurrent();
        EventTracker.reportPopUpdateLater();
        MmkvUtils.putBoolean( "app_update_dialog_later_show" + data.getAppVersion(), true );
    }

    private static void onConfirmClicked(Context context, QueryAppInfo data, View v) {
        EventTracker.reportPopUpdateUpdate();
        openStore( context );
        // Confirm writes the same cancel_show key as cancel, while later writes its own key.
        MmkvUtils.putBoolean( "app_update_dialog_cancel_show" + data.getAppVersion(), true );
        dismissCurrent();
    }


    public static UpdateDialog showIfAvailable(Activity activity, QueryAppInfo data) {
        if (activity == null) {
            return null;
        }

        // Any dialog still registered is cancelled first, so only one shows at a time.
        if (currentDialog != null && currentDialog.get() != null) {
            currentDialog.get().cancel();
        }

        UpdateDialog dialog = new UpdateDialog( activity, data );
        currentDialog = new WeakReference<>( dialog );
        dialog.show();
        return dialog;
    }


    @Override
    public void cancel() {
        try {
            // Cancelling a dialog that is not showing is skipped, and errors from the window are
            // logged instead of thrown.
            if (isShowing()) {
                super.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            // A second show is skipped, and any exception from showing is swallowed, leaving the
            // dialog hidden.
            if (!isShowing()) {
                super.show();
            }
        } catch (Exception ignored) {
        }
    }

}
