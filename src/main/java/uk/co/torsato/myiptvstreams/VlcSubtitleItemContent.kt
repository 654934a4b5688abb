/*
 * Supplies the row content for a lazy subtitle menu: for each index it takes the choice from items
 * and draws a full-width button 34 dp tall. The button's enabled state reads isSubtitleChanging
 * and isSeeking, so rows recompose when either one changes. The click handler is a
 * ChooseSubtitleAction built inside remember. It is given the MutableState holders themselves, not
 * their current values, together with the scope, mutex, player and external subtitle list.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import org.videolan.libvlc.MediaPlayer

/**
 * Renders one subtitle choice row and sends its click to ChooseSubtitleAction with the shared
 * player and menu state.
 */
class VlcSubtitleItemContent(
    private val items: List<VlcSubtitleChoice>,
    private val subtitleChoiceMadeByUser: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val playerCommandMutex: Mutex,
    private val vlcPlayer: MediaPlayer,
    private val externalSubtitles: List<MovieSubtitleSource>,
    private val isSubtitleChanging: MutableState<Boolean>,
    private val isSeeking: MutableState<Boolean>,
    private val showControls: MutableState<Boolean>,
    private val showSubtitleMenu: MutableState<Boolean>,
    private val subtitleNotice: MutableState<String>,
    private val selectedSubtitleTrackId: MutableState<Int>,
    private val actualVlcSubtitleTrackId: MutableState<Int>,
    private val selectedSubtitleName: MutableState<String>,
    private val subtitleTracks: MutableState<List<VlcSubtitleChoice>>
) : @Composable (LazyItemScope, Int) -> Unit {
     /**
      * index must be valid for items, because the lookup below throws on an out-of-range value.
      */
     @Composable override fun invoke(itemScope: LazyItemScope, index: Int) {
            val choice = items[index]
            // Subtitle choices are locked while a subtitle change or seek is in progress
            val enabled = !isSubtitleChanging.value && !isSeeking.value

            // The row content comes from subtitleChoiceContent, which is given the choice and the
            // selected track id state.
            FocusOrangeButton(
                onClick = remember(
                    subtitleChoiceMadeByUser,
                    scope,
                    playerCommandMutex,
                    vlcPlayer,
                    externalSubtitles,
                    choice
                ) {
                    // Rebuilt only when one of the remember keys above changes; the other state
                    // holders passed here are not keys, so a change to them alone keeps the
                    // earlier action.
                    ChooseSubtitleAction(
                        choice,
                        scope,
                        subtitleChoiceMadeByUser,
                        isSubtitleChanging,
                        showControls,
                        showSubtitleMenu,
                        subtitleNotice,
                        playerCommandMutex,
                        vlcPlayer,
                        selectedSubtitleTrackId,
                        actualVlcSubtitleTrackId,
                        selectedSubtitleName,
                        externalSubtitles,
                        subtitleTracks
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(34.dp),
                enabled = enabled,
                content = subtitleChoiceContent(choice, selectedSubtitleTrackId)
            )

    }
}
