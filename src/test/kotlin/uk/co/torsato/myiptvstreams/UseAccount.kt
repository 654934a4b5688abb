package uk.co.torsato.myiptvstreams

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.media3.ui.PlayerView
import uk.co.torsato.myiptvstreams.stubs.ProviderStandIn

/** Starts the stand-in, adds alice's account from the accounts screen, uses it and opens [screen]. */
@OptIn(ExperimentalTestApi::class)
fun AndroidComposeTestRule<*, MainActivity>.useAliceAndOpen(screen: String) {
    ProviderStandIn.ensureStarted()
    onNodeWithText("Add account").performClick()
    onNodeWithText("Name").performTextInput("Alice TV")
    onNodeWithText("Username").performTextInput("alice")
    onNodeWithText("Password").performTextInput("alice-pass")
    onNodeWithText("Save").performClick()
    onNodeWithText("Use").performClick()
    waitUntilAtLeastOneExists(hasText("4 channels, 3 films, 3 series"), 5000)
    onNodeWithText(screen).performClick()
}

/** The PlayerView that the Exo player screen shows, if any. */
fun AndroidComposeTestRule<*, MainActivity>.playerView(): PlayerView? {
    fun find(view: View): PlayerView? = view as? PlayerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
    return find(activity.window.decorView)
}

/** The address the Exo player screen plays, if it is shown. */
fun AndroidComposeTestRule<*, MainActivity>.playingUri() = playerView()?.player?.currentMediaItem?.localConfiguration?.uri?.toString()

/** Presses and releases each key, then lets the players' delayed focus requests run. */
fun AndroidComposeTestRule<*, MainActivity>.pressKeys(vararg codes: Int) = codes.forEach { code ->
    runOnUiThread {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
    }
    waitForIdle()
    mainClock.advanceTimeBy(300)
}

/** Presses back, as the remote's back key or a phone's back gesture does, and waits for the screen to follow. */
fun AndroidComposeTestRule<*, MainActivity>.pressBack() {
    runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
    waitForIdle()
}
