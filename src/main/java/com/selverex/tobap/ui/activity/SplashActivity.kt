/*
 * Runs at launch: it stores an installation id if none is saved, clears authentication and resets
 * the user-switched flag. It then either opens MainActivity at once or shows the splash layout
 * while the view model prepares the database for tags. In that second case it forwards to
 * MainActivity once dbPrepared emits a non-null value.
 */
package com.selverex.tobap.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.selverex.tobap.R
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.PersistentUtils
import com.selverex.tobap.model.viewmodel.SplashViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale
import java.util.UUID

class SplashActivity : AppCompatActivity() {
    private val mSplashViewModel by viewModel<SplashViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id is generated only when the stored value is empty, so later launches keep the same
        // id.
        if (PersistentUtils.installationId.isEmpty()) {
            PersistentUtils.installationId =
                UUID.randomUUID().toString().uppercase(Locale.getDefault())
        }
        AuthUtils.clearAuthentication()
        AuthUtils.isUserSwitched = false

        // Prepare for tag data
        if (!PersistentUtils.isDbUpdatedForTags) {
            setContentView(R.layout.activity_splash)
            // A null emission is ignored, so the splash stays visible until a non-null value
            // arrives.
            mSplashViewModel.dbPrepared.observe(this, Observer {
                if (it != null) {
                    finishActivity()
                }
            })
            mSplashViewModel.onPrepareDbForTags()
        } else {
            finishActivity()
        }
    }

    private fun finishActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        // finish() removes the splash, so pressing Back from MainActivity does not return to it.
        finish()
    }
}
