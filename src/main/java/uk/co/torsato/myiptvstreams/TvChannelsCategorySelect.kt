/*
 * Selecting a category notifies onCategorySelected, then highlights the first channel that belongs
 * to that category.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState

internal class TvChannelsCategorySelect(
    private val onCategorySelected: (String) -> Unit,
    private val category: String,
    private val channels: List<IptvChannel>,
    private val favouriteLiveIds: Set<String>,
    private val highlightedChannel: MutableState<IptvChannel?>
) : () -> Unit {
    override fun invoke() {
        onCategorySelected(category)
        // "All" matches any channel, "Favourites" matches ids in favouriteLiveIds, and a blank
        // group counts as "Uncategorised". With no match, the highlight becomes null.
        highlightedChannel.value =
            channels.firstOrNull { channel ->
                when (category) {
                    "All" -> true
                    "Favourites" -> channel.streamId in favouriteLiveIds
                    else -> channel.group.ifBlank { "Uncategorised" } == category
                }
            }
    }
}
