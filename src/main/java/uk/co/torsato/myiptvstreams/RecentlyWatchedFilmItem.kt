/*
 * Composes one row of the recent films column, handing RecentThreeColumnTile a click lambda bound
 * to the item at that index.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class RecentlyWatchedFilmItem(
    private val items: List<RecentItem>,
    private val onRecentClicked: (RecentItem) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope, i: Int) {
        // The index comes from items(films.size), so it stays in range.
        val item = items[i]
        // Keyed on both callback and item, so the click lambda is rebuilt only when either
        // changes.
        val onClick = remember(onRecentClicked, item) { { onRecentClicked(item) } }
        RecentThreeColumnTile(item, onClick)
    }
}
