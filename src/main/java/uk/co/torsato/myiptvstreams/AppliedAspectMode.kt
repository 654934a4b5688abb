/*
 * Applies an aspect mode to the VLC player while holding the shared mutex, returning the Boolean
 * from setVlcAspectModeNow.
 */
package uk.co.torsato.myiptvstreams

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.videolan.libvlc.MediaPlayer

private suspend fun appliedAspectMode(
    mutex: Mutex,
    mode: PlaybackAspectMode,
    player: MediaPlayer,
    displayAspectString: String
): Boolean = mutex.withLock {
    setVlcAspectModeNow(player, displayAspectString, mode)
}
