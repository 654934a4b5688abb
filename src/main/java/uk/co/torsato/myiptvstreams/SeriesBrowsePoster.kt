/*
 * Adapts a series to the shared browse tile: its name and group become the tile's text, and the
 * featured flag, favourite state and three callbacks pass through unchanged.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The browse grid's tile for one series: focusing it highlights it, the star toggles the favourite.
 */
@Composable
fun SeriesBrowsePoster(
    series: IptvSeries,
    isFeatured: Boolean,
    isFavourite: Boolean,
    onFocused: () -> Unit,
    onFavouriteClick: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    BrowseTile(series.name, series.group, isFeatured, isFavourite, onFocused, onFavouriteClick, onClick, modifier)
}
