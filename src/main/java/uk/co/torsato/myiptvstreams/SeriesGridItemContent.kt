/*
 * Renders one cell of the series grid. The series at the index is looked up and passed to
 * SeriesBrowsePoster with its featured and favourite flags and three remembered callback objects.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class SeriesGridItemContent(
    private val items: List<IptvSeries>,
    private val featuredSeries: IptvSeries?,
    private val favouriteSeriesIds: Set<String>,
    private val onFavouriteClicked: (IptvSeries) -> Unit,
    private val onSeriesClicked: (IptvSeries) -> Unit,
    private val highlightedSeries: MutableState<IptvSeries?>
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        val series = items[index]
        // Featured is matched by seriesId, so a null featuredSeries marks no cell. Each callback
        // is remembered against its series and lambda, so it is rebuilt when they change. The
        // aspect ratio 0.64 makes a 200 px wide poster 312.5 px tall.
        SeriesBrowsePoster(
            series,
            featuredSeries?.seriesId == series.seriesId,
            favouriteSeriesIds.contains(series.seriesId),
            remember(series) { SeriesHighlightAction(series, highlightedSeries) },
            remember(onFavouriteClicked, series) { SeriesFavouriteAction(onFavouriteClicked, series) },
            remember(series, onSeriesClicked) { SeriesClickAction(series, onSeriesClicked, highlightedSeries) },
            Modifier
                .fillMaxWidth()
                .aspectRatio(0.64f),
        )
    }
}
