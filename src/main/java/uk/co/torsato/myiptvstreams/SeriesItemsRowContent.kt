/*
 * Renders one category of a rail. The string at the index is passed to MovieCategoryRailItem with
 * its count, whether it is selected, and a remembered SeriesCategoryAction that carries the series
 * list, favourite ids and shared highlight state.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class SeriesItemsRowContent(
    private val items: List<String>,
    private val categoryCounts: Map<String, Int>,
    private val selectedCategory: String?,
    private val onCategorySelected: (String) -> Unit,
    private val seriesList: List<IptvSeries>,
    private val favouriteSeriesIds: Set<String>,
    private val highlightedSeries: MutableState<IptvSeries?>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val category = items[index]
        MovieCategoryRailItem(
            category,
            categoryCounts[category] ?: 0,
            category == selectedCategory,
            remember(onCategorySelected, category, seriesList, favouriteSeriesIds) {
                SeriesCategoryAction(
                    onCategorySelected = onCategorySelected,
                    category = category,
                    seriesList = seriesList,
                    favouriteSeriesIds = favouriteSeriesIds,
                    highlightedSeries = highlightedSeries
                )
            },
        )
    }
}
