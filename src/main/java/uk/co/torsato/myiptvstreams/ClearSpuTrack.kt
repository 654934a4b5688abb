/*
 * Turns subtitles off under the mutex.
 */
package uk.co.torsato.myiptvstreams

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.videolan.libvlc.MediaPlayer

private suspend fun clearSpuTrack(mutex: Mutex, player: MediaPlayer) {
    mutex.withLock {
        try {
            // Errors are swallowed, so the caller gets no result either way.
            player.setSpuTrack(-1)
        } catch (e: Exception) {
        }
    }
}
