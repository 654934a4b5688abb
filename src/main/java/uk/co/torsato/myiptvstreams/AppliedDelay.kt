/*
 * Applies the delay held in a Compose state to the player under the mutex, returning false on an
 * exception.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.videolan.libvlc.MediaPlayer

private suspend fun appliedDelay(
    mutex: Mutex,
    player: MediaPlayer,
    state: MutableState<Int>
): Boolean = mutex.withLock {
    try {
        // The state holds milliseconds, and multiplying by 1000 gives microseconds.
        player.setAudioDelay(state.value * 1000L)
    } catch (e: Exception) {
        false
    }
}
