/*
 * Renders one favourite film as a 160 dp wide browse tile, with the star and a click wired to the
 * caller's callbacks.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A favourite movie in the favourites screen; its star removes it from the favourites.
 */
@Composable
fun FavouriteMovieTile(movie: IptvMovie, onFavourite: () -> Unit, onClick: () -> Unit) {
    // Passes false, true and null where MovieBrowsePoster passes isFeatured, isFavourite and
    // onFocused, as the channel and series tiles do.
    BrowseTile(movie.name, movie.group, false, true, null, onFavourite, onClick, Modifier.width(160.dp))
}
