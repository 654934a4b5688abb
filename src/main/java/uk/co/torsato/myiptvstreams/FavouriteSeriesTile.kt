/*
 * Renders one favourite series as a 160 dp wide browse tile, with the star and a click wired to
 * the caller's callbacks.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A favourite series in the favourites screen; its star removes it from the favourites.
 */
@Composable
fun FavouriteSeriesTile(series: IptvSeries, onFavourite: () -> Unit, onClick: () -> Unit) {
    // Only the name and group reach the tile, in the same argument layout as the channel and film
    // tiles.
    BrowseTile(series.name, series.group, false, true, null, onFavourite, onClick, Modifier.width(160.dp))
}
