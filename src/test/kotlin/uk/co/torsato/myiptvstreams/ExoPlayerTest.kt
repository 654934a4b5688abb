/*
 * Robolectric checks of playback helpers: the end-of-playback callback, parsing of the stored
 * aspect mode, and the registry that keeps a single active playback.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.media3.common.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExoPlayerTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun theEndIsHandledOnce() {
        var ends = 0
        val listener = PlaybackListener(mutableStateOf(false), { ends++ }, mutableStateOf(false))
        // Two STATE_ENDED reports must reach the end callback only once.
        listener.onPlaybackStateChanged(Player.STATE_ENDED)
        listener.onPlaybackStateChanged(Player.STATE_ENDED)
        assertEquals(1, ends)
    }

    @Test
    fun aspectModeReadBackFromStorageWithFitScreenForUnknown() {
        assertEquals(PlaybackAspectMode.Ratio4By3, PlaybackAspectMode.fromStorage(PlaybackAspectMode.Ratio4By3.storageValue))
        // An unrecognised stored string falls back to FitScreen.
        assertEquals(PlaybackAspectMode.FitScreen, PlaybackAspectMode.fromStorage("stretched"))
    }

    @Test
    fun registeringAnotherPlaybackStopsThePreviousOne() {
        var firstStopped = 0
        val first = Any()
        ActivePlaybackRegistry.register(first) { firstStopped++ }
        // Registering the same owner again must not stop it.
        ActivePlaybackRegistry.register(first) { firstStopped++ }
        assertEquals(0, firstStopped)
        // A new owner stops the previous one exactly once, and the later stopActive must not call
        // its stop action again.
        ActivePlaybackRegistry.register(Any()) {}
        assertEquals(1, firstStopped)
        ActivePlaybackRegistry.stopActive()
        assertFalse(firstStopped > 1)
    }
}
