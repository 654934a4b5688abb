/*
 * Shows one archived programme as a full-width tile with its date, times and title. A second entry
 * point takes a Composer and change flags and forwards them, through a stored lambda, to the same
 * tile.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

/**
 * A past programme of a catch-up channel: a click plays it from the archive.
 */
@Composable
fun CatchUpProgrammeTile(programme: EpgProgram, onClick: () -> Unit) {
    AppTile(onClick, Modifier.fillMaxWidth()) {
        // The first ten characters of startDateTime are shown ahead of the start and end times.
        Text("${programme.startDateTime.take(10)}  ${programme.startTime} - ${programme.endTime}", fontSize = 11.sp)
        Text(programme.title, maxLines = 1)
    }
}

/**
 * Holds the tile as a lambda value so the entry point below can call it with explicit composer
 * arguments.
 */
private val catchUpProgrammeTileContent: @Composable (EpgProgram, () -> Unit) -> Unit =
    { programme, onClick -> CatchUpProgrammeTile(programme, onClick) }

/**
 * The form that the compiler's lowered callers use.
 */
@JvmName("CatchUpProgrammeTileLowered")
fun CatchUpProgrammeTile(programme: EpgProgram, onClick: () -> Unit, composer: Composer, changed: Int) {
    // The two tile arguments are passed first, then the composer and the changed flags unaltered.
    catchUpProgrammeTileContent.lowered<(EpgProgram, () -> Unit, Composer, Int) -> Unit>()(programme, onClick, composer, changed)
}
