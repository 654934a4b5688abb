package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.sync.Mutex
import org.videolan.libvlc.MediaPlayer

/**
 * Rescans the subtitle tracks of the VLC player, including the external subtitles.
 *
 * @param externalSubtitles External subtitle sources to include in the scan.
 * @param playerCommandMutex Mutex that serializes VLC player commands.
 * @param vlcPlayer Active VLC media player whose subtitle tracks are scanned.
 * @param subtitleTracks Compose state holding the subtitle track choices.
 * @param subtitleNotice Compose state holding the subtitle notice text.
 */
suspend fun loadExternalSubtitleTracks(
    externalSubtitles: List<MovieSubtitleSource>,
    playerCommandMutex: Mutex,
    vlcPlayer: MediaPlayer,
    subtitleTracks: MutableState<List<VlcSubtitleChoice>>,
    subtitleNotice: MutableState<String>,
) {
    // The mutex is handed on and not taken here. The final false goes to scanSubtitleTracks as a
    // positional flag, so it must stay in that slot.
    scanSubtitleTracks(
        externalSubtitles,
        playerCommandMutex,
        vlcPlayer,
        subtitleTracks,
        subtitleNotice,
        false,
    )
}
