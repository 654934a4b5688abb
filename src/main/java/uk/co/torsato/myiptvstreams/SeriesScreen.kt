/*
 * Builds the series browse page from the catalogue and the favourite ids. Each rail category shows
 * how many series it holds, and the grid lists only the chosen category's series. Focusing a
 * poster puts its name in the title. The star toggles a favourite, and a click opens the series.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Series: the category rail with counts and the poster grid; a click opens the series' episodes.
 */
@Composable
fun SeriesScreen(state: AppState) {
    val series = state.series.value
    val favourites = state.favouriteSeriesIds.value
    // The category and highlight are plain remembered state, so both reset when the screen leaves
    // composition.
    val category = remember { mutableStateOf("All") }
    val highlighted = remember { mutableStateOf<IptvSeries?>(null) }
    val categories = categoriesOf(series.map { it.group })
    val counts = categories.associateWith { c -> series.count { inCategory(c, it.group, it.seriesId, favourites) } }
    val shown = series.filter { inCategory(category.value, it.group, it.seriesId, favourites) }
    val rail = SeriesItemsRowContent(categories, counts, category.value, { category.value = it }, series, favourites, highlighted)
    val grid = SeriesGridItemContent(shown, highlighted.value, favourites, { state.toggleFavourite("series", it.seriesId) }, { state.openSeries(it) }, highlighted)
    CategoryBrowseLayout(
        "Series  ${highlighted.value?.name.orEmpty()}", categories.size, { scope, index -> rail(scope, index) },
        shown.size, 130, { scope, index -> grid(scope, index) }
    )
}
