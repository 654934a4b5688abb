/*
 * Switches VLC's subtitle track at the user's request, setting the UI state synchronously and
 * leaving the player work and its read-back to a coroutine.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.videolan.libvlc.MediaPlayer

/**
 * Applies the user's subtitle [track]: the menu closes, the choice is shown at once, and VLC
 * changes track (or loads the external file, then the list is scanned again so the loaded track
 * shows) in [scope]. The notice tells the outcome.
 */
fun chooseSubtitle(
    scope: CoroutineScope,
    subtitleChoiceMadeByUser: MutableState<Boolean>,
    isSubtitleChanging: MutableState<Boolean>,
    showControls: MutableState<Boolean>,
    showSubtitleMenu: MutableState<Boolean>,
    subtitleNotice: MutableState<String>,
    playerCommandMutex: Mutex,
    vlcPlayer: MediaPlayer,
    selectedSubtitleTrackId: MutableState<Int>,
    actualVlcSubtitleTrackId: MutableState<Int>,
    selectedSubtitleName: MutableState<String>,
    externalSubtitles: List<MovieSubtitleSource>,
    subtitleTracks: MutableState<List<VlcSubtitleChoice>>,
    track: VlcSubtitleChoice
) {
    // All UI state is set before launching, so the menu closes and the new name shows at once.
    // selectedSubtitleTrackId keeps the requested id even when VLC refuses the change.
    subtitleChoiceMadeByUser.value = true
    isSubtitleChanging.value = true
    showSubtitleMenu.value = false
    showControls.value = false
    selectedSubtitleTrackId.value = track.id
    selectedSubtitleName.value = track.name
    scope.launch {
        val changed = changedSubtitle(playerCommandMutex, track, vlcPlayer)
        // A rescan follows only when the change succeeded and the track is an external file.
        if (changed && track.externalUrl.isNotBlank()) {
            scanSubtitleTracks(externalSubtitles, playerCommandMutex, vlcPlayer, subtitleTracks, subtitleNotice, false)
        }
        // The track is read back whether or not the change worked, so the actual id may differ
        // from the selected one.
        actualVlcSubtitleTrackId.value = readSubtitleTrack(playerCommandMutex, vlcPlayer)
        subtitleNotice.value = if (changed) "Subtitles: ${track.name}" else "Subtitles could not be changed"
        isSubtitleChanging.value = false
    }
}
