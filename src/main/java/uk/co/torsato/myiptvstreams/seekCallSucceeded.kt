/*
 * Tries a VLC seek while holding the shared command mutex, so it does not overlap other player
 * commands, and reports whether the position was set.
 */
package uk.co.torsato.myiptvstreams

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.videolan.libvlc.MediaPlayer

private suspend fun seekCallSucceeded(
    playerCommandMutex: Mutex,
    vlcPlayer: MediaPlayer,
    targetPosition: Float
): Boolean = playerCommandMutex.withLock {
    // Returns false instead of throwing when the media cannot be seeked or setting the position
    // raises an exception.
    try {
        if (vlcPlayer.isSeekable) {
            vlcPlayer.position = targetPosition
            true
        } else {
            false
        }
    } catch (_: Exception) {
        false
    }
}
