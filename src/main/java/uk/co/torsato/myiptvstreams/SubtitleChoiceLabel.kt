/*
 * Renders the text of one subtitle menu entry and marks the currently selected track.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.SubtitleChoiceLabel(
    track: VlcSubtitleChoice,
    selectedSubtitleTrackId: MutableState<Int>
) {
    // The check mark appears only when selectedSubtitleTrackId equals this track's id, and
    // maxLines = 1 keeps long names on one line.
    Text(
        if (selectedSubtitleTrackId.value == track.id) "✓ ${track.name}" else track.name,
        fontSize = 10.sp,
        maxLines = 1
    )
}
