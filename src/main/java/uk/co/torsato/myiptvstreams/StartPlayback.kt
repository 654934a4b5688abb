package uk.co.torsato.myiptvstreams

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.videolan.libvlc.MediaPlayer

/**
 * Starts playback on the VLC player while holding the command lock.
 *
 * @param playerCommandMutex Mutex that serializes VLC player commands.
 * @param vlcPlayer Active VLC media player to start.
 */
suspend fun startPlayback(
    playerCommandMutex: Mutex,
    vlcPlayer: MediaPlayer,
) {
    // Play waits until any running player command, such as stop and detach, has finished.
    playerCommandMutex.withLock {
        vlcPlayer.play()
    }
}
