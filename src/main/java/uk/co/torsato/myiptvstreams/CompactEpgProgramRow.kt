/*
 * Renders one overlay programme as a single line of start time, end time and title, with no click
 * or focus handling.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One programme in the player's EPG overlay: its times and title.
 */
@Composable
fun CompactEpgProgramRow(program: EpgProgram) {
    Column(Modifier.padding(vertical = 4.dp)) {
        Text("${program.startTime} - ${program.endTime}  ${program.title}", fontSize = 13.sp, maxLines = 1)
    }
}
