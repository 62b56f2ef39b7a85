/*
 * Hosts the login screen: start() opens it, onCreate shows LoginFragment in loginContainer, and
 * activity results go to SnsAuthManager along with the login type LoginManager recorded when
 * authorization began.
 */
package com.evvozo.facee.app.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evvozo.facee.app.R
import com.evvozo.facee.tools.ActivityInitializer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sns.SnsAuthManager

class LoginActivity : AppCompatActivity() {

    companion object Launcher {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // LoginManager writes loginType before it calls SnsAuthManager.startAuth, so the value
        // names the authorization this result belongs to.
        SnsAuthManager.onActivityResult(this, LoginManager.loginType, requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        lifecycleScope.launch {
            super.onBackPressed()
            delay(100)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInitializer.setup(this)
        setContentView(R.layout.home_activity_login_layout)
        // The fragment is attached after a 100 ms delay; commitAllowingStateLoss lets the commit
        // go through even if instance state was saved during that wait.
        lifecycleScope.launch {
            delay(100)
            val loginFragment = LoginFragment()
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.loginContainer,
                    loginFragment,
                    LoginFragment::class.java.canonicalName
                )
                .commitAllowingStateLoss()
        }
    }
}
