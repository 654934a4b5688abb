/*
 * Resumes the VLC player under the shared command mutex if it is not playing, and ignores any
 * exception.
 */
package uk.co.torsato.myiptvstreams

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.videolan.libvlc.MediaPlayer

suspend fun playIfPaused(
    playerCommandMutex: Mutex,
    vlcPlayer: MediaPlayer
) = playerCommandMutex.withLock {
    try {
        if (!vlcPlayer.isPlaying) vlcPlayer.play()
    } catch (_: Exception) {
    }
}
