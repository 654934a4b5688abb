/*
 * Renders one favourite channel as a 160 dp wide browse tile, with the star and a click wired to
 * the caller's callbacks.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A favourite channel in the favourites screen; its star removes it from the favourites.
 */
@Composable
fun FavouriteChannelTile(channel: IptvChannel, onFavourite: () -> Unit, onClick: () -> Unit) {
    // Passes false, true and null where MovieBrowsePoster passes isFeatured, isFavourite and
    // onFocused.
    BrowseTile(channel.name, channel.group, false, true, null, onFavourite, onClick, Modifier.width(160.dp))
}
