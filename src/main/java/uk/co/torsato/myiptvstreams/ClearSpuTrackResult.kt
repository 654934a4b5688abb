/*
 * Turns subtitles off under the mutex, yielding the Boolean from setSpuTrack, or Unit if it
 * throws.
 */
package uk.co.torsato.myiptvstreams

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.videolan.libvlc.MediaPlayer

private suspend fun clearSpuTrackResult(mutex: Mutex, player: MediaPlayer): Any = mutex.withLock {
    try {
        player.setSpuTrack(-1)
    } catch (e: Exception) {
        Unit
    }
}
