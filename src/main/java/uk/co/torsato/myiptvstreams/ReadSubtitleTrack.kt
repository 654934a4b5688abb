/*
 * Reads the VLC subtitle track id while holding playerCommandMutex, returning -1 if the read
 * throws.
 */
package uk.co.torsato.myiptvstreams

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.videolan.libvlc.MediaPlayer

internal suspend fun readSubtitleTrack(playerCommandMutex: Mutex, vlcPlayer: MediaPlayer): Int =
    playerCommandMutex.withLock {
        try {
            vlcPlayer.spuTrack
        } catch (e: Exception) {
            -1
        }
    }
