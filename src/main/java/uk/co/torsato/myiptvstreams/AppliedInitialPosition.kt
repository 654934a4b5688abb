/*
 * Seeks the player to a stored millisecond position under the mutex, returning true once the
 * position is set and false otherwise.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.videolan.libvlc.MediaPlayer

internal suspend fun appliedInitialPosition(
    mutex: Mutex,
    player: MediaPlayer,
    state: MutableState<Long>
): Boolean = mutex.withLock {
    try {
        val durationMs = player.length.coerceAtLeast(0L)
        // A fractional seek needs a known length and a seekable stream.
        if (durationMs <= 0L || !player.isSeekable) return@withLock false
        // For example, 30000 of 60000 ms gives a position of 0.5.
        val targetMs = state.value
        // Seek by fraction of the total length, staying just short of the end.
        player.position = (targetMs.toFloat() / durationMs.toFloat()).coerceIn(0f, 0.995f)
        true
    } catch (e: Exception) {
        false
    }
}
