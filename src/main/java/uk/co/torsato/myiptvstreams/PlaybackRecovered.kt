/*
 * Reports, under the command mutex, whether playback counts as recovered: the player is playing,
 * or the user paused it.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.videolan.libvlc.MediaPlayer

suspend fun playbackRecovered(
    playerCommandMutex: Mutex,
    vlcPlayer: MediaPlayer,
    isUserPaused: MutableState<Boolean>
) =
    playerCommandMutex.withLock {
        try {
            vlcPlayer.isPlaying || isUserPaused.value
        } catch (_: Exception) {
            // A player that throws counts as not recovered.
            false
        }
    }
