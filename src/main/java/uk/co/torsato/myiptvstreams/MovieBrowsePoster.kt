/*
 * Adapts a film to the shared browse tile, forwarding its featured and favourite flags and its
 * focus, star and click callbacks.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The browse grid's tile for one movie: focusing it highlights it, the star toggles the favourite.
 */
@Composable
fun MovieBrowsePoster(
    movie: IptvMovie,
    isFeatured: Boolean,
    isFavourite: Boolean,
    onFocused: () -> Unit,
    onFavouriteClick: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the name and group reach the tile.
    BrowseTile(movie.name, movie.group, isFeatured, isFavourite, onFocused, onFavouriteClick, onClick, modifier)
}
