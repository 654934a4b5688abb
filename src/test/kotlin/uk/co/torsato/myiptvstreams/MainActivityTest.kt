/*
 * One Robolectric test of MainActivity's app-wide behaviour: the first screen, the keep-screen-on
 * window flag, media key routing, and stopping registered playback when the activity is destroyed.
 */
package uk.co.torsato.myiptvstreams

import android.view.KeyEvent
import android.view.WindowManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnAccountsKeepsScreenOnRoutesKeysAndStopsPlaybackOnLeaving() {
        compose.onNodeWithText("Provider accounts").assertExists()
        compose.onNodeWithText("No accounts yet: add your provider account.").assertExists()
        val activity = compose.activity
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        var routed: KeyEvent? = null
        // Installs a router that records the event and claims it, so dispatchKeyEvent should
        // return true with that same object.
        TvMediaKeyRouter.install(this) { routed = it; true }
        val event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        assertTrue(activity.dispatchKeyEvent(event))
        assertSame(event, routed)
        var stopped = false
        ActivePlaybackRegistry.register(this) { stopped = true }
        // Destroying the activity must call the stop action of whatever playback is registered.
        compose.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
        assertTrue(stopped)
    }
}
