/*
 * Renders the program at the given lazy-list index as a compact row, reading from the list
 * captured at construction.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class EpgOverlayItemContent(
    private val items: List<EpgProgram>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        CompactEpgProgramRow(items[index])
    }
}
