/*
 * Renders the movie at a grid index as a browse poster, flagging whether it is featured or a
 * favourite. Focus and click callbacks are remembered per movie, and both write the shared
 * highlighted movie.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class MovieGridItem(
    private val items: List<IptvMovie>,
    private val featuredMovie: IptvMovie?,
    private val favouriteMovieIds: Set<String>,
    private val onFavouriteClicked: (IptvMovie) -> Unit,
    private val onMovieClicked: (IptvMovie) -> Unit,
    private val highlightedMovie: MutableState<IptvMovie?>
) : @Composable (LazyGridItemScope, Int) -> Unit {

    @Composable
    override fun invoke(lazyGridItemScope: LazyGridItemScope, index: Int) {
        val movie = items[index]
        // A movie counts as featured only when both stream id and URL match; a null featured movie
        // makes this false.
        val isFeatured = (featuredMovie?.streamId == movie.streamId && featuredMovie.url == movie.url)
        val isFavourite = favouriteMovieIds.contains(movie.streamId)
        val onMovieFocused = remember(movie) {
            { highlightedMovie.value = movie }
        }
        val onFavouriteClick = remember(onFavouriteClicked, movie) {
            { onFavouriteClicked(movie) }
        }
        val onMovieClick = remember(movie, onMovieClicked) {
            {
                // Clicking highlights the movie before handing it to the click callback.
                highlightedMovie.value = movie
                onMovieClicked(movie)
            }
        }
        // Posters fill the cell width at width:height 0.64, so a cell 160 wide gives a poster 250
        // tall.
        val modifier = Modifier.fillMaxWidth().aspectRatio(0.64f)

        MovieBrowsePoster(
            movie,
            isFeatured,
            isFavourite,
            onMovieFocused,
            onFavouriteClick,
            onMovieClick,
            modifier
        )
    }
}
