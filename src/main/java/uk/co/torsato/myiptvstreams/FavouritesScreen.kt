/*
 * Builds the favourites screen by filtering the loaded catalogue down to the favourited ids and
 * laying out three titled horizontal rows. Each row's item-content object holds its filtered list
 * plus an unfavourite callback and an open or play callback, so clicks act on the item rather than
 * its index.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The favourite channels, films and series: a click opens or plays one, its star unfavourites it.
 */
@Composable
fun FavouritesScreen(state: AppState) {
    // Order follows the catalogue, not the order items were favourited; a favourite id with no
    // matching catalogue entry is not shown.
    val channels = state.channels.value.filter { it.streamId in state.favouriteLiveIds.value }
    val movies = state.movies.value.filter { it.streamId in state.favouriteMovieIds.value }
    // Series match on seriesId, while channels and films match on streamId.
    val series = state.series.value.filter { it.seriesId in state.favouriteSeriesIds.value }
    // The "live" and "movie" kinds here are the same ones LiveTvScreen and MoviesScreen pass to
    // toggleFavourite; once the ids change, the next composition's filter drops the item.
    val channelItems = FavouritesChannelsItemContent(channels, { state.toggleFavourite("live", it.streamId) }, { state.playLive(it) })
    val movieItems = FavouritesMoviesItemContent(movies, { state.toggleFavourite("movie", it.streamId) }, { state.openMovie(it) })
    val seriesItems = FavouritesSeriesItemContent(series, { state.toggleFavourite("series", it.seriesId) }, { state.openSeries(it) })
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Favourite channels (${channels.size})", fontSize = 18.sp)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { items(channels.size) { with(channelItems) { Content(it) } } }
        Text("Favourite films (${movies.size})", fontSize = 18.sp)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { items(movies.size) { with(movieItems) { invoke(it) } } }
        Text("Favourite series (${series.size})", fontSize = 18.sp)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { items(series.size) { with(seriesItems) { invoke(it) } } }
    }
}
