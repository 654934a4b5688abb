package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Films: the category rail with counts and the poster grid; a click opens the film's details.
 */
@Composable
fun MoviesScreen(state: AppState) {
    val movies = state.movies.value
    val favourites = state.favouriteMovieIds.value
    val category = remember { mutableStateOf("All") }
    val highlighted = remember { mutableStateOf<IptvMovie?>(null) }
    val categories = categoriesOf(movies.map { it.group })
    val counts = categories.associateWith { c -> movies.count { inCategory(c, it.group, it.streamId, favourites) } }
    val shown = movies.filter { inCategory(category.value, it.group, it.streamId, favourites) }
    val rail = CategoryRailContent(categories, counts, category.value, { category.value = it }, movies, favourites, highlighted)
    val grid = MovieGridItem(shown, highlighted.value, favourites, { state.toggleFavourite("movie", it.streamId) }, { state.openMovie(it) }, highlighted)
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text("Films  ${highlighted.value?.name.orEmpty()}", fontSize = 20.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            LazyColumn(Modifier.width(200.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                items(categories.size) { index -> rail(this, index) }
            }
            LazyVerticalGrid(GridCells.Adaptive(130.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                items(shown.size) { index -> grid(this, index) }
            }
        }
    }
}
