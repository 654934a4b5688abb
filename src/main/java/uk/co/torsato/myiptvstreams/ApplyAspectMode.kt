package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.videolan.libvlc.MediaPlayer

/**
 * Applies the current aspect mode to the VLC player while holding the command lock.
 *
 * @param playerCommandMutex Mutex that serializes VLC player commands.
 * @param aspectMode Compose state holding the selected aspect mode.
 * @param vlcPlayer Active VLC media player receiving the aspect-ratio command.
 * @param displayAspectString Display aspect-ratio string passed to VLC.
 */
suspend fun applyAspectMode(
    playerCommandMutex: Mutex,
    aspectMode: MutableState<PlaybackAspectMode>,
    vlcPlayer: MediaPlayer,
    displayAspectString: String,
) {
    playerCommandMutex.withLock {
        // aspectMode.value is read inside the lock, so VLC gets the mode current when the command
        // runs, not when it was queued.
        setVlcAspectModeNow(
            vlcPlayer,
            displayAspectString,
            aspectMode.value,
        )
    }
}
