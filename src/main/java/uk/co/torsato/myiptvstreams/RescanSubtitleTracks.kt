/*
 * Sets a progress notice, then hands the whole rescan to scanSubtitleTracks with the same shared
 * state.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.sync.Mutex
import org.videolan.libvlc.MediaPlayer

/**
 * Shows a rescan notice and re-runs the subtitle track scan.
 */
internal suspend fun rescanSubtitleTracks(
    subtitleNotice: MutableState<String>,
    externalSubtitles: List<MovieSubtitleSource>,
    playerCommandMutex: Mutex,
    vlcPlayer: MediaPlayer,
    subtitleTracks: MutableState<List<VlcSubtitleChoice>>
) {
    // Written before the scan starts, and the scan is also handed subtitleNotice.
    subtitleNotice.value = "Rescanning subtitle tracks…"
    scanSubtitleTracks(externalSubtitles, playerCommandMutex, vlcPlayer, subtitleTracks, subtitleNotice)
}
