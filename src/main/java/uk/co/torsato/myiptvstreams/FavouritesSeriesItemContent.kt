/*
 * Draws the favourite-series tile for one index of a lazy list. It reads the series at that index
 * and gives the tile two click callbacks, each already bound to that series.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class FavouritesSeriesItemContent(
    private val items: List<IptvSeries>,
    private val onSeriesFavouriteClicked: (IptvSeries) -> Unit,
    private val onSeriesClicked: (IptvSeries) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val series = items[index]
        // Remembered with the callback and the series as keys, so the lambda is rebuilt only when
        // one of them changes.
        val onFavourite = remember(onSeriesFavouriteClicked, series) {
            { onSeriesFavouriteClicked(series) }
        }
        val onClick = remember(onSeriesClicked, series) {
            { onSeriesClicked(series) }
        }
        FavouriteSeriesTile(series, onFavourite, onClick)
    }
}
