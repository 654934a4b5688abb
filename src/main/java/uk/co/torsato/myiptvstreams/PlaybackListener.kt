/*
 * Copies the player's playing state into Compose state and runs the end callback when playback
 * first reaches its end.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

internal class PlaybackListener(
    private val playerIsPlaying: MutableState<Boolean>,
    private val onPlaybackEnded: () -> Unit,
    private val playbackCompletionHandled: MutableState<Boolean>,
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        playerIsPlaying.value = isPlaying
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // The shared flag stops later ended states from calling the callback again until something
        // sets it back to false.
        if (playbackState == Player.STATE_ENDED && !playbackCompletionHandled.value) {
            playbackCompletionHandled.value = true
            onPlaybackEnded()
        }
    }
}
