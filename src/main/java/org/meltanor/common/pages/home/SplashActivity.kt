/*
 * Shows an animated GIF splash, records that the app has launched, and closes itself after two
 * seconds, returning to the activity that started it. Back presses are ignored meanwhile.
 */
package org.meltanor.common.pages.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.meltanor.walletv2.R
import app.repository.AppStateRepository
import app.home.base.BaseSplashActivity

class SplashActivity : BaseSplashActivity() {

  @Inject
  lateinit var appStateRepo: AppStateRepository

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_splash)
    findViewById<ImageView>(R.id.iv_center)
      .let {
        Glide.with(this)
          .asGif()
          .load(R.drawable.splash_gif)
          .into(it)
      }
    // Marking here makes the home screen's isLaunched check true, so it does not start the splash
    // again.
    appStateRepo.markLaunched()
    // The delay runs in lifecycleScope, so it is cancelled if the activity is destroyed before the
    // two seconds pass.
    lifecycleScope.launch {
      delay(2000)
      finish()
    }
  }

  // Back presses are ignored while the splash is shown.
  override fun onBackPressed() {
  }

  companion object {
    fun start(activity: Activity) {
      activity.startActivity(Intent(activity, SplashActivity::class.java))
    }
  }
}
