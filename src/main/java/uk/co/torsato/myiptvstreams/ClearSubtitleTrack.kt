/*
 * Sets the VLC subtitle track to -1 while holding playerCommandMutex; an exception gives Unit
 * instead of the call's result.
 */
package uk.co.torsato.myiptvstreams

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.videolan.libvlc.MediaPlayer

internal suspend fun clearSubtitleTrack(playerCommandMutex: Mutex, vlcPlayer: MediaPlayer): Any =
    playerCommandMutex.withLock {
        try {
            vlcPlayer.setSpuTrack(-1)
        } catch (e: Exception) {
            Unit
        }
    }
