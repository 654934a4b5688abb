/*
 * Wraps a category choice as a no-argument action: it reports the category, then refilters the
 * whole series list by the same rules to pick the highlight.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState

// Selects the category and highlights the first series in it, or none.
internal class SeriesCategoryAction(
    private val onCategorySelected: (String) -> Unit,
    private val category: String,
    private val seriesList: List<IptvSeries>,
    private val favouriteSeriesIds: Set<String>,
    private val highlightedSeries: MutableState<IptvSeries?>,
) : () -> Unit {
    override fun invoke() {
        onCategorySelected(category)
        val filteredSeries = seriesList.filter { item ->
            when (category) {
                "All" -> true
                "Favourites" -> item.seriesId in favouriteSeriesIds
                else -> item.group.ifBlank { "Uncategorised" } == category
            }
        }
        highlightedSeries.value = filteredSeries.firstOrNull()
    }
}
