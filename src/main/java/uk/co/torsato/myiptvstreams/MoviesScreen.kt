/*
 * Composes the film browser the same way as live TV: category counts and the shown films come from
 * inCategory with the favourite movie ids, and the rail and grid share the highlighted film.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Films: the category rail with counts and the poster grid; a click opens the film's details.
 */
@Composable
fun MoviesScreen(state: AppState) {
    val movies = state.movies.value
    val favourites = state.favouriteMovieIds.value
    // Starts on All and is remembered without keys.
    val category = remember { mutableStateOf("All") }
    val highlighted = remember { mutableStateOf<IptvMovie?>(null) }
    val categories = categoriesOf(movies.map { it.group })
    val counts = categories.associateWith { c -> movies.count { inCategory(c, it.group, it.streamId, favourites) } }
    val shown = movies.filter { inCategory(category.value, it.group, it.streamId, favourites) }
    val rail = CategoryRailContent(categories, counts, category.value, { category.value = it }, movies, favourites, highlighted)
    // A grid click opens the details screen rather than playing, and the star toggles the movie
    // favourite.
    val grid = MovieGridItem(shown, highlighted.value, favourites, { state.toggleFavourite("movie", it.streamId) }, { state.openMovie(it) }, highlighted)
    CategoryBrowseLayout(
        "Films  ${highlighted.value?.name.orEmpty()}", categories.size, { scope, index -> rail(scope, index) },
        shown.size, 130, { scope, index -> grid(scope, index) }
    )
}
