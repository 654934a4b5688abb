/*
 * Wraps one subtitle choice, together with every piece of player and menu state that
 * chooseSubtitle takes, into a plain no-argument callback that a menu entry can hold. The class
 * has no logic of its own. Each invocation passes the captured references and the fixed track
 * straight through. The MutableState holders and the mutex are shared objects, so chooseSubtitle
 * works on the same state the rest of the player screen reads.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import org.videolan.libvlc.MediaPlayer

/**
 * Menu action that applies [track] through [chooseSubtitle].
 */
internal class ChooseSubtitleAction(
    private val track: VlcSubtitleChoice,
    private val scope: CoroutineScope,
    private val subtitleChoiceMadeByUser: MutableState<Boolean>,
    private val isSubtitleChanging: MutableState<Boolean>,
    private val showControls: MutableState<Boolean>,
    private val showSubtitleMenu: MutableState<Boolean>,
    private val subtitleNotice: MutableState<String>,
    private val playerCommandMutex: Mutex,
    private val vlcPlayer: MediaPlayer,
    private val selectedSubtitleTrackId: MutableState<Int>,
    private val actualVlcSubtitleTrackId: MutableState<Int>,
    private val selectedSubtitleName: MutableState<String>,
    private val externalSubtitles: List<MovieSubtitleSource>,
    private val subtitleTracks: MutableState<List<VlcSubtitleChoice>>
) : () -> Unit {
    /**
     * Implementing the () -> Unit supertype lets the instance be passed anywhere a click-handler
     * lambda is expected.
     */
    override fun invoke() {
        // Named arguments keep the mapping explicit, because swapping two of the many same-typed
        // MutableState<Boolean> or MutableState<Int> parameters by position would still compile.
        chooseSubtitle(
            scope = scope,
            subtitleChoiceMadeByUser = subtitleChoiceMadeByUser,
            isSubtitleChanging = isSubtitleChanging,
            showControls = showControls,
            showSubtitleMenu = showSubtitleMenu,
            subtitleNotice = subtitleNotice,
            playerCommandMutex = playerCommandMutex,
            vlcPlayer = vlcPlayer,
            selectedSubtitleTrackId = selectedSubtitleTrackId,
            actualVlcSubtitleTrackId = actualVlcSubtitleTrackId,
            selectedSubtitleName = selectedSubtitleName,
            externalSubtitles = externalSubtitles,
            subtitleTracks = subtitleTracks,
            track = track
        )
    }
}
