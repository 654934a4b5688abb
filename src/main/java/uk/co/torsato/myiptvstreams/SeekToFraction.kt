package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.videolan.libvlc.MediaPlayer

internal suspend fun seekToFraction(
    playerCommandMutex: Mutex,
    vlcPlayer: MediaPlayer,
    target: Long,
    duration: MutableState<Long>
): Result<Unit> = playerCommandMutex.withLock {
    // Example: target 30000 of duration 120000 gives position 0.25; overshoot clamps to 1.
    // An unknown length (0) leaves the position untouched and reports a failure.
    runCatching {
        check(duration.value > 0L) { "Length unknown" }
        vlcPlayer.position = (target.toFloat() / duration.value).coerceIn(0f, 1f)
    }
}
