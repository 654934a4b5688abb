/*
 * Hosts the Compose app full screen, with the system bars hidden and the screen kept on. Every key
 * event goes first to TvMediaKeyRouter. On destroy, active playback is stopped and the router
 * cleared before the activity is torn down.
 */
package uk.co.torsato.myiptvstreams

import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class MainActivity : ComponentActivity() {

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // When the router consumes an event, the default dispatch is skipped; other events fall
        // through to it.
        if (TvMediaKeyRouter.handle(event)) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    private fun applyImmersiveMobileChrome() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // Hidden bars can reappear briefly after a swipe, then hide again.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep the screen awake while this activity is shown
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        applyImmersiveMobileChrome()
        setContent { app() }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplied each time the window regains focus, so the bars are hidden again.
        if (hasFocus) applyImmersiveMobileChrome()
    }

    override fun onDestroy() {
        // Stop any active playback and drop media key handling
        ActivePlaybackRegistry.stopActive()
        TvMediaKeyRouter.clear()
        super.onDestroy()
    }
}
