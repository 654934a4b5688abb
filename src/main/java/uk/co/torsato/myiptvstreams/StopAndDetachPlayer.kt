package uk.co.torsato.myiptvstreams

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.videolan.libvlc.MediaPlayer

/**
 * Stops playback and detaches VLC from its views, ignoring failures of either step.
 *
 * @param playerCommandMutex Mutex that serializes VLC player commands.
 * @param vlcPlayer Active VLC media player to stop and detach.
 */
suspend fun stopAndDetachPlayer(
    playerCommandMutex: Mutex,
    vlcPlayer: MediaPlayer,
) {
    playerCommandMutex.withLock {
        // Separate try blocks mean a failed stop still detaches the views, and the lock keeps
        // other commands out between the two steps.
        try {
            vlcPlayer.stop()
        } catch (e: Exception) {
        }
        try {
            vlcPlayer.detachViews()
        } catch (e: Exception) {
        }
    }
}
