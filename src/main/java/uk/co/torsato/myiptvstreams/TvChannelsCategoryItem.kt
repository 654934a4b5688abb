/*
 * Renders one row of the category rail in a lazy list. It looks up the category by index, marks it
 * selected when it equals the current category, and shows it with its channel count and a click
 * action built from the category, channels and favourites.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class TvChannelsCategoryItem(
    private val items: List<String>,
    private val categoryCounts: Map<String, Int>,
    private val selectedCategory: String,
    private val onCategorySelected: (String) -> Unit,
    private val channels: List<IptvChannel>,
    private val favouriteLiveIds: Set<String>,
    private val highlightedChannel: MutableState<IptvChannel?>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val category = items[index]
                val selected = category == selectedCategory
                val onClick =
                        remember(onCategorySelected, category, channels, favouriteLiveIds) {
                            TvChannelsCategorySelect(onCategorySelected, category, channels, favouriteLiveIds, highlightedChannel)
                        }
                MovieCategoryRailItem(
                        name = category,
                        count = categoryCounts[category] ?: 0,
                        selected = selected,
                        onClick = onClick
                )
    }
}
