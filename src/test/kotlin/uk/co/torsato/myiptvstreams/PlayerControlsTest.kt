package uk.co.torsato.myiptvstreams

import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.media3.common.Player
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.torsato.myiptvstreams.stubs.ShadowVlcMediaPlayer

/** The players' controls reached with a TV remote (a window out of touch mode), closed by back and opened by a tap on the picture. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class PlayerControlsTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun backToTouchMode() = InstrumentationRegistry.getInstrumentation().setInTouchMode(true)

    private fun remote() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        compose.activityRule.scenario.recreate()
    }

    private fun keys(vararg codes: Int) = compose.pressKeys(*codes)

    /** A tap on the picture, away from the overlays and PlayerView's centre buttons. */
    private fun tap() {
        compose.onRoot().performTouchInput { click(Offset(width * 0.75f, height / 3f)) }
        compose.waitForIdle()
    }

    private fun back() = compose.pressBack()

    private fun playWorldNews() {
        compose.onNodeWithText("World News").performClick()
        compose.waitUntil(3000) { compose.playingUri()?.endsWith("/101.ts") == true }
    }

    private fun playFastRoadInVlc() {
        ShadowVlcMediaPlayer.latest = null
        compose.onNodeWithText("Fast Road").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Two drivers race across the desert."), 5000)
        compose.onNodeWithText("Play").performClick()
        compose.waitUntil(5000) { compose.waitForIdle(); ShadowVlcMediaPlayer.latest?.length == 120_000L }
    }

    @Test
    fun liveControlsReachedByRemoteCloseWithSelectAndThePlayerIsReleasedOnBack() {
        remote()
        compose.useAliceAndOpen("Live TV")
        playWorldNews()
        keys(KEYCODE_DPAD_CENTER)
        compose.onNodeWithText("Menu").assertIsFocused()
        keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER)
        compose.onNodeWithText("Guide").assertIsFocused()
        compose.waitUntilAtLeastOneExists(hasText("Headlines", substring = true), 5000)
        keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER)
        compose.onNodeWithText("16:9").assertExists()
        keys(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN)
        compose.onNodeWithText("City News").assertIsFocused()
        keys(KEYCODE_DPAD_CENTER)
        compose.waitUntil(3000) { compose.playingUri()?.endsWith("/102.ts") == true }
        keys(KEYCODE_DPAD_CENTER)
        for (closed in listOf("Menu", "Channels", "Headlines", "16:9")) compose.onNodeWithText(closed, substring = true).assertDoesNotExist()
        val player = compose.playerView()!!.player!!
        back()
        assertNull(compose.playerView())
        assertEquals(0, player.mediaItemCount)
        assertEquals(Player.STATE_IDLE, player.playbackState)
    }

    @Test
    fun vlcControlsReachedByRemoteAndFocusBackOnThePictureWhenASubtitleClosesThem() {
        remote()
        compose.useAliceAndOpen("Films")
        playFastRoadInVlc()
        keys(KEYCODE_DPAD_CENTER)
        compose.onNodeWithText("Pause").assertIsFocused()
        keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT)
        compose.onNodeWithText("10s / 120s").assertExists()
        keys(KEYCODE_MEDIA_FAST_FORWARD)
        compose.onNodeWithText("40s / 120s").assertExists()
        keys(KEYCODE_DPAD_UP, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER)
        assertEquals("16:9", ShadowVlcMediaPlayer.latest!!.aspectRatio)
        keys(KEYCODE_DPAD_UP, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER)
        assertEquals(50_000L, ShadowVlcMediaPlayer.latest!!.audioDelay)
        keys(KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN)
        compose.onNodeWithText("Track 1").assertIsFocused()
        keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER)
        compose.waitUntil(3000) { ShadowVlcMediaPlayer.latest!!.spuTrack == 3 }
        compose.onNodeWithText("Play").assertDoesNotExist()
        keys(KEYCODE_DPAD_CENTER)
        compose.onNodeWithText("Play").assertIsFocused()
    }

    @Test
    fun remoteBackClosesTheLiveControlsWithTheirMenuAndLeavesOnceTheyAreClosed() {
        remote()
        compose.useAliceAndOpen("Live TV")
        playWorldNews()
        keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER)
        compose.onNodeWithText("Guide").assertExists()
        keys(KEYCODE_BACK)
        for (closed in listOf("Menu", "Guide")) compose.onNodeWithText(closed).assertDoesNotExist()
        assertTrue(compose.playingUri()!!.endsWith("/101.ts") && compose.playerView()!!.player!!.playWhenReady)
        keys(KEYCODE_DPAD_CENTER)
        compose.onNodeWithText("Menu").assertIsFocused()
        keys(KEYCODE_BACK, KEYCODE_BACK)
        assertNull(compose.playerView())
        compose.onNodeWithText("World News").assertExists()
    }

    @Test
    fun remoteBackClosesTheVlcControlsWithTheirMenuAndLeavesOnceTheyAreClosed() {
        remote()
        compose.useAliceAndOpen("Films")
        playFastRoadInVlc()
        keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER)
        compose.onNodeWithText("+50 ms").assertExists()
        keys(KEYCODE_BACK)
        for (closed in listOf("Pause", "+50 ms")) compose.onNodeWithText(closed).assertDoesNotExist()
        assertTrue(ShadowVlcMediaPlayer.latest!!.isPlaying())
        keys(KEYCODE_DPAD_CENTER)
        compose.onNodeWithText("Pause").assertIsFocused()
        keys(KEYCODE_BACK, KEYCODE_BACK)
        compose.onNode(hasText("Resume from", substring = true)).assertExists()
    }

    @Test
    fun aTapOnThePictureTogglesTheControlsAsSelectDoes() {
        compose.useAliceAndOpen("Live TV")
        playWorldNews()
        tap()
        compose.onNodeWithText("Menu").performClick()
        compose.onNodeWithText("Guide").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Headlines", substring = true), 5000)
        tap()
        compose.onNodeWithText("Menu").assertDoesNotExist()
        compose.onNodeWithText("Headlines", substring = true).assertDoesNotExist()
        back()
        back()
        compose.onNodeWithText("Films").performClick()
        playFastRoadInVlc()
        tap()
        compose.onNodeWithText("Audio 0 ms").performClick()
        tap()
        compose.onNodeWithText("Audio 0 ms").assertDoesNotExist()
        tap()
        compose.onNodeWithText("Audio 0 ms").assertExists()
        compose.onNodeWithText("+50 ms").assertDoesNotExist()
        repeat(4) { back() }
        compose.onNodeWithText("Films play in: VLC player").performClick()
        compose.onNodeWithText("Films").performClick()
        compose.onNodeWithText("Fast Road").performClick()
        compose.onNode(hasText("Resume from", substring = true)).performClick()
        compose.waitUntil(3000) { compose.playerView()?.player?.isPlaying == true }
        val shown = compose.playerView()!!.isControllerFullyVisible
        tap()
        assertNotEquals(shown, compose.playerView()!!.isControllerFullyVisible)
        compose.onNodeWithText("Menu").assertDoesNotExist()
    }
}
