/*
 * Sets the player's audio delay under the shared mutex, returning false if the call throws.
 */
package uk.co.torsato.myiptvstreams

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.videolan.libvlc.MediaPlayer

internal suspend fun appliedAudioDelay(
    mutex: Mutex,
    player: MediaPlayer,
    safeDelayMs: Int
): Boolean {
    return mutex.withLock {
        // VLC takes microseconds, so 250 ms becomes 250000.
        val delayUs = safeDelayMs.toLong() * 1_000L
        try {
            player.setAudioDelay(delayUs)
        } catch (e: Exception) {
            false
        }
    }
}
