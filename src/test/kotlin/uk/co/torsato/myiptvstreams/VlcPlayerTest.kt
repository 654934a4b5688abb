package uk.co.torsato.myiptvstreams

import android.view.KeyEvent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.requestFocus
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import uk.co.torsato.myiptvstreams.stubs.ProviderStandIn
import uk.co.torsato.myiptvstreams.stubs.ShadowVlcMediaPlayer

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class VlcPlayerTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun key(code: Int) = compose.pressKeys(code)

    private fun engine() = ShadowVlcMediaPlayer.latest!!

    private fun waitForEngine(check: (ShadowVlcMediaPlayer) -> Boolean) =
        compose.waitUntil(5000) { compose.waitForIdle(); ShadowVlcMediaPlayer.latest?.let(check) == true }

    private fun openFastRoad() {
        compose.onNodeWithText("Fast Road").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Two drivers race across the desert."), 5000)
    }

    @Test
    fun filmResumesPausesSeeksByRemoteTakesDelayAspectAndSubtitlesAndSavesWhereItStopped() {
        ShadowVlcMediaPlayer.latest = null
        compose.useAliceAndOpen("Films")
        openFastRoad()
        compose.onNodeWithText("Play").performClick()
        waitForEngine { it.length == 120_000L }
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        compose.onNodeWithText("Pause").performClick()
        compose.onNodeWithText("Play").performClick()
        compose.onNodeWithText("Pause").assertExists()
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).requestFocus()
        val right = { action: Int -> compose.runOnUiThread { compose.activity.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_DPAD_RIGHT)) } }
        right(KeyEvent.ACTION_DOWN)
        compose.waitUntilAtLeastOneExists(hasText("10s / 120s"), 2000)
        right(KeyEvent.ACTION_DOWN)
        right(KeyEvent.ACTION_UP)
        compose.waitUntilAtLeastOneExists(hasText("30s / 120s"), 2000)
        compose.onNodeWithText("Audio 0 ms").performClick()
        compose.onNodeWithText("+50 ms").performClick()
        waitForEngine { it.audioDelay == 50_000L }
        compose.onNodeWithText("FIT SCREEN").performClick()
        compose.onNodeWithText("16:9").performClick()
        waitForEngine { it.aspectRatio == "16:9" }
        compose.onNodeWithText("Subtitles: Off").performClick()
        compose.onNodeWithText("Track 1").assertExists()
        compose.onNodeWithText("English").performClick()
        waitForEngine { it.spuTrack == 3 }
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        compose.onNodeWithText("Subtitles: English").performClick()
        compose.onNodeWithText("Off").performClick()
        waitForEngine { it.spuTrack == -1 }
        repeat(2) { compose.pressBack() }
        compose.onNodeWithText("Resume from 30s").performClick()
        waitForEngine { it.length == 120_000L }
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        compose.waitUntilAtLeastOneExists(hasText("30s / 120s"), 3000)
    }

    @Test
    fun seekFractionIsClampedChoiceSurvivesRescanAndSessionClosesOnce() = runTest {
        ProviderStandIn.ensureStarted()
        val libVlc = LibVLC(ApplicationProvider.getApplicationContext())
        val player = MediaPlayer(libVlc)
        player.media = Media(libVlc, android.net.Uri.parse("http://127.0.0.1:8089/movie/alice/alice-pass/1001.mp4"))
        val mutex = Mutex()
        seekToFraction(mutex, player, 500_000L, mutableStateOf(120_000L))
        assertEquals(1f, player.position, 0f)
        val tracks = mutableStateOf<List<VlcSubtitleChoice>>(emptyList())
        val notice = mutableStateOf("")
        val selected = mutableStateOf(-1)
        val sources = listOf(MovieSubtitleSource("http://127.0.0.1:8089/subtitles/french.srt", "French"))
        loadExternalSubtitleTracks(sources, mutex, player, tracks, notice)
        chooseSubtitle(this, mutableStateOf(false), mutableStateOf(false), mutableStateOf(true), mutableStateOf(true), notice,
            mutex, player, selected, mutableStateOf(-1), mutableStateOf(""), sources, tracks, tracks.value.last())
        testScheduler.advanceUntilIdle()
        rescanSubtitleTracks(notice, sources, mutex, player, tracks)
        assertEquals(-1000, selected.value)
        assertEquals(3, player.spuTrack)
        assertEquals("3 subtitle tracks found", notice.value)
        val flag = AtomicBoolean(false)
        closeVlcSessionCompletely(Any(), flag, player, libVlc)
        closeVlcSessionCompletely(Any(), flag, player, libVlc)
        assertTrue(player.isReleased)
    }
}
