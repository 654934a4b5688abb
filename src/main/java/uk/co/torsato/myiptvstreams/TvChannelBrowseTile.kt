/*
 * Adapts a live channel to the shared browse tile: its name and group become the tile's text, and
 * the selection, favourite state and three callbacks pass through unchanged.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The browse grid's tile for one channel: focusing it highlights it, the star toggles the favourite.
 */
@Composable
fun TvChannelBrowseTile(
    channel: IptvChannel,
    selected: Boolean,
    isFavourite: Boolean,
    onHover: () -> Unit,
    onFavouriteClick: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    BrowseTile(channel.name, channel.group, selected, isFavourite, onHover, onFavouriteClick, onClick, modifier)
}
