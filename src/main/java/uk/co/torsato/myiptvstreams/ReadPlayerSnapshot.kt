/*
 * Reads VLC's playback fields in one locked pass and packs them into a PlayerSnapshot for the UI.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.videolan.libvlc.MediaPlayer

/**
 * Snapshot VLC's UI-facing state behind [playerCommandMutex].
 */
internal suspend fun readPlayerSnapshot(
    playerCommandMutex: Mutex,
    vlcPlayer: MediaPlayer,
    audioDelayMs: MutableState<Int>
): PlayerSnapshot {
    // Holding the mutex stops other player commands from running between these reads.
    return playerCommandMutex.withLock {
        // A negative time or length becomes 0. A failing getter falls back to false or 0. A
        // failing audioDelay falls back to audioDelayMs converted to microseconds, so 150 ms gives
        // 150000.
        PlayerSnapshot(
            isPlaying = vlcPlayer.isPlaying,
            time = vlcPlayer.time.coerceAtLeast(0L),
            length = vlcPlayer.length.coerceAtLeast(0L),
            isSeekable = try { vlcPlayer.isSeekable } catch (_: Exception) { false },
            audioDelayMicroseconds = try { vlcPlayer.audioDelay } catch (_: Exception) { audioDelayMs.value * 1000L },
            videoWidth = try { vlcPlayer.currentVideoTrack?.width ?: 0 } catch (_: Exception) { 0 },
            videoHeight = try { vlcPlayer.currentVideoTrack?.height ?: 0 } catch (_: Exception) { 0 }
        )
    }
}
