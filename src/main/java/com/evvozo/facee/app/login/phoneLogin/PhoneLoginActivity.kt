/*
 * Builds the login view model and hands it, with an exit handler, to the Compose screen. It also
 * subscribes this activity to the default EventBus. Incoming LoginStateEvents either finish the
 * activity or become warning tips with loading switched off.
 */
package com.evvozo.facee.app.login.phoneLogin

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.evvozo.facee.app.R
import com.evvozo.facee.tools.ActivityInitializer
import com.evvozo.facee.tools.ToastUtils
import resource.ResourceUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import state.LoginStateEvent

/**
 * Closes itself on a successful LoginStateEvent; on failure it stays open and tells the user why.
 */
class PhoneLoginActivity : ComponentActivity() {
    private lateinit var mViewModel: PhoneLoginViewModel
    /**
     * Its action finishes this activity, so whatever the screen does with exitHandler.action
     * closes the login page.
     */
    private val exitHandler = ExitHandler().apply {
        action = { finish() }
    }

    /**
     * Sticky, so the latest LoginStateEvent posted before registration is delivered when register()
     * runs; handled on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun loginEvent(state: LoginStateEvent) {
        if (state.isSuccess()) {
            ToastUtils.showText(this, ResourceUtils.getString(R.string.txt_login_successly))
            finish()
        } else {
            // Only this failure code gets the invalid-verification-code text; every other failure
            // gets the generic login-failed text.
            if (10103004L == state.code()) {
                mViewModel.showTip(
                    ResourceUtils.getString(R.string.verify_code_invalid),
                    PhoneLoginViewModel.TIP_WARNING
                )
            } else {
                mViewModel.showTip(
                    ResourceUtils.getString(R.string.txt_login_failed),
                    PhoneLoginViewModel.TIP_WARNING
                )
            }
            mViewModel.showLoading(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before registering, since a sticky event delivered during register() calls
        // loginEvent at once and that uses mViewModel.
        mViewModel = ViewModelProvider(this)[PhoneLoginViewModel::class.java]
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mViewModel.from = intent.getStringExtra("from") ?: ""
        ActivityInitializer.setup(this)
        setContent {
            PhoneLoginScreen(viewModel = mViewModel, exitHandler = exitHandler)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops delivery to a destroyed activity and releases the bus's reference to it.
        EventBus.getDefault().unregister(this)
    }


    class ExitHandler {
        var action: () -> Unit = {}
    }

}
