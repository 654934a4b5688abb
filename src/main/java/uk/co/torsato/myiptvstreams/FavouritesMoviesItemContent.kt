/*
 * Draws the favourite-movie tile for one index of a lazy list. It reads the movie at that index
 * and gives the tile two click callbacks, each already bound to that movie.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class FavouritesMoviesItemContent(
    private val items: List<IptvMovie>,
    private val onMovieFavouriteClicked: (IptvMovie) -> Unit,
    private val onMovieClicked: (IptvMovie) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val movie = items[index]
        // Remembered with the callback and the movie as keys, so recompositions reuse one lambda
        // until either of them changes.
        val onFavourite = remember(onMovieFavouriteClicked, movie) {
            { onMovieFavouriteClicked(movie) }
        }
        val onClick = remember(onMovieClicked, movie) {
            { onMovieClicked(movie) }
        }
        FavouriteMovieTile(movie, onFavourite, onClick)
    }
}
