/*
 * Draws one 64dp guide row: a 180dp channel tile with a status line, then a horizontally scrolling
 * timeline on which each programme is an offset tile. Every row is given the same ScrollState, so
 * scrolling one row scrolls the whole guide. Focus on any part of the row is reported through
 * onRowFocusChanged, and highlighting is decided by the caller through isActiveChannel and
 * selectedProgrammeKey.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One channel of the TV guide: the channel cell (select plays the chosen row) and its programmes
 * placed on the shared timeline by start and end, [guideMinuteWidthDp] per minute from
 * [guideTimelineStartMinutes]; the programme whose key is selected is highlighted.
 */
@Composable
fun EpgGridRow(
    rowNumber: String,
    channel: IptvChannel,
    epgPrograms: List<EpgProgram>,
    guideHorizontalScroll: ScrollState,
    guideTimelineStartMinutes: Int,
    guideTimelineTotalMinutes: Int,
    guideMinuteWidthDp: Int,
    isActiveChannel: Boolean,
    isFavourite: Boolean,
    isLoading: Boolean,
    isEpgLoadRequested: Boolean,
    hasLoadedEpgCache: Boolean,
    selectedProgrammeKey: String?,
    onProgrammeClicked: (EpgProgram) -> Unit,
    onRowFocusChanged: (Boolean) -> Unit,
    onRowSelected: () -> Unit
) {
    // hasFocus is true while the row or any tile in it holds focus, so moving between programmes
    // in one row keeps the row reported as focused.
    Row(Modifier.height(64.dp).padding(vertical = 2.dp).onFocusChanged { onRowFocusChanged(it.hasFocus) }) {
        AppTile(onRowSelected, Modifier.width(180.dp).fillMaxHeight(), selected = isActiveChannel) {
            Text("$rowNumber ${channel.name}${if (isFavourite) " ★" else ""}", fontSize = 13.sp, maxLines = 1)
            // Loading wins; an empty list says No programmes only after a load was requested, and
            // Guide cached shows only for a row that has programmes from the cache.
            val status = when {
                isLoading -> "Loading..."
                epgPrograms.isEmpty() && isEpgLoadRequested -> "No programmes"
                epgPrograms.isEmpty() -> ""
                hasLoadedEpgCache -> "Guide cached"
                else -> ""
            }
            if (status.isNotEmpty()) Text(status, fontSize = 10.sp)
        }
        Box(Modifier.fillMaxHeight().horizontalScroll(guideHorizontalScroll)) {
            // The inner box spans the whole timeline, for example 240 minutes at 4dp per minute is
            // 960dp, which gives the scroll its extent.
            Box(Modifier.width((guideTimelineTotalMinutes * guideMinuteWidthDp).dp).fillMaxHeight()) {
                val timelineEnd = guideTimelineStartMinutes + guideTimelineTotalMinutes
                for (programme in epgPrograms) {
                    // Times outside the window are clipped to it; a timestamp that yields no
                    // minute skips the programme.
                    val start = (epgMinuteOfToday(programme.startDateTime) ?: continue).coerceAtLeast(guideTimelineStartMinutes)
                    val end = (epgMinuteOfToday(programme.endDateTime) ?: continue).coerceAtMost(timelineEnd)
                    // A programme that ends before the window opens or starts after it closes ends
                    // up with end ≤ start and is dropped.
                    if (end <= start) continue
                    // Example: a window starting at minute 600 with 4dp per minute turns a
                    // programme spanning 570–630 into 600–630, so offset 0dp and width 120dp; it
                    // is highlighted when the key channelKey|startDateTime matches.
                    AppTile(
                        { onProgrammeClicked(programme) },
                        Modifier.offset(x = ((start - guideTimelineStartMinutes) * guideMinuteWidthDp).dp)
                            .width(((end - start) * guideMinuteWidthDp).dp).fillMaxHeight().padding(end = 2.dp),
                        selected = selectedProgrammeKey == "${channelKey(channel)}|${programme.startDateTime}"
                    ) {
                        Text(programme.title, fontSize = 12.sp, maxLines = 1)
                        Text("${programme.startTime} - ${programme.endTime}", fontSize = 10.sp, maxLines = 1)
                    }
                }
            }
        }
    }
}
