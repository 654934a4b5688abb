/*
 * Builds the subtitle menu from the player's embedded tracks plus the provider's files, and
 * touches the player only while holding the shared command mutex.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.videolan.libvlc.MediaPlayer

/**
 * Lists the media's own subtitle tracks (VLC's "Disable" entry left out) followed by the provider's
 * external files, which get negative ids until VLC loads them. With [announce] the notice tells
 * how many were found; a failed read leaves the list as it was and says so.
 */
suspend fun scanSubtitleTracks(
    externalSubtitles: List<MovieSubtitleSource>,
    playerCommandMutex: Mutex,
    vlcPlayer: MediaPlayer,
    subtitleTracks: MutableState<List<VlcSubtitleChoice>>,
    subtitleNotice: MutableState<String>,
    announce: Boolean = true
) {
    val own = playerCommandMutex.withLock {
        try {
            // orEmpty turns a missing track array into an empty list, and tracks with negative ids
            // are dropped.
            vlcPlayer.spuTracks.orEmpty().filter { it.id >= 0 }.map { VlcSubtitleChoice(it.id, it.name) }
        } catch (e: Exception) {
            null
        }
    }
    if (own == null) {
        subtitleNotice.value = "Subtitle tracks could not be read"
        return
    }
    val external = externalSubtitles.mapIndexed { i, source ->
        VlcSubtitleChoice(-1000 - i, source.name.ifBlank { source.language.ifBlank { "External ${i + 1}" } }, source.url)
    }
    subtitleTracks.value = own + external
    if (announce) subtitleNotice.value = "${own.size + external.size} subtitle tracks found"
}
