package uk.co.torsato.myiptvstreams

import android.view.KeyEvent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.media3.common.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ExoPlayerTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun select() = compose.runOnUiThread {
        compose.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        compose.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
    }

    @Test
    fun liveChannelControlsOverlaysChannelSwitchAndRelease() {
        compose.useAliceAndOpen("Live TV")
        compose.onNodeWithText("World News").performClick()
        compose.waitUntil(3000) { compose.playingUri()?.endsWith("/101.ts") == true }
        compose.waitUntil(3000) { compose.playerView()!!.player!!.isPlaying }
        select()
        compose.onNodeWithText("Playing: World News").assertExists()
        select()
        compose.onNodeWithText("Menu").assertDoesNotExist()
        select()
        compose.onNodeWithText("Menu").assertExists()
        compose.onNodeWithText("Menu").performClick()
        compose.onNodeWithText("Guide").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Headlines", substring = true), 5000)
        compose.onNodeWithText("Aspect").performClick()
        compose.onNodeWithText("16:9").performClick()
        select()
        compose.onNodeWithText("Menu").assertDoesNotExist()
        compose.onNodeWithText("Headlines", substring = true).assertDoesNotExist()
        compose.onNodeWithText("16:9").assertDoesNotExist()
        select()
        compose.onNodeWithText("Menu").performClick()
        compose.onNodeWithText("Channels").performClick()
        compose.onNodeWithText("City News").performClick()
        compose.waitUntil(3000) { compose.playingUri()?.endsWith("/102.ts") == true }
        val player = compose.playerView()!!.player!!
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
        assertNull(compose.playerView())
        assertEquals(0, player.mediaItemCount)
        assertEquals(Player.STATE_IDLE, player.playbackState)
    }

    @Test
    fun theEndIsHandledOnce() {
        var ends = 0
        val listener = PlaybackListener(mutableStateOf(false), { ends++ }, mutableStateOf(false))
        listener.onPlaybackStateChanged(Player.STATE_ENDED)
        listener.onPlaybackStateChanged(Player.STATE_ENDED)
        assertEquals(1, ends)
    }

    @Test
    fun aspectModeReadBackFromStorageWithFitScreenForUnknown() {
        assertEquals(PlaybackAspectMode.Ratio4By3, PlaybackAspectMode.fromStorage(PlaybackAspectMode.Ratio4By3.storageValue))
        assertEquals(PlaybackAspectMode.FitScreen, PlaybackAspectMode.fromStorage("stretched"))
    }

    @Test
    fun registeringAnotherPlaybackStopsThePreviousOne() {
        var firstStopped = 0
        val first = Any()
        ActivePlaybackRegistry.register(first) { firstStopped++ }
        ActivePlaybackRegistry.register(first) { firstStopped++ }
        assertEquals(0, firstStopped)
        ActivePlaybackRegistry.register(Any()) {}
        assertEquals(1, firstStopped)
        ActivePlaybackRegistry.stopActive()
        assertFalse(firstStopped > 1)
    }
}
