package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The content of a subtitle menu button: the choice's label, ticked when it is the selected one.
 */
fun subtitleChoiceContent(
    choice: VlcSubtitleChoice,
    selectedSubtitleTrackId: MutableState<Int>
): @Composable RowScope.() -> Unit = { SubtitleChoiceLabel(choice, selectedSubtitleTrackId) }
