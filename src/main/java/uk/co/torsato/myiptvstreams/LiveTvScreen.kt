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
 * Live TV: the category rail with counts and the channel grid of the chosen category.
 */
@Composable
fun LiveTvScreen(state: AppState) {
    val channels = state.channels.value
    val favourites = state.favouriteLiveIds.value
    val category = remember { mutableStateOf("All") }
    val highlighted = remember { mutableStateOf<IptvChannel?>(null) }
    val categories = categoriesOf(channels.map { it.group })
    val counts = categories.associateWith { c -> channels.count { inCategory(c, it.group, it.streamId, favourites) } }
    val shown = channels.filter { inCategory(category.value, it.group, it.streamId, favourites) }
    val rail = TvChannelsCategoryItem(categories, counts, category.value, { category.value = it }, channels, favourites, highlighted)
    val grid = TvChannelsGridItem(shown, highlighted.value, favourites, { state.toggleFavourite("live", it.streamId) }, { state.playLive(it) }, highlighted)
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text("Live TV  ${highlighted.value?.name.orEmpty()}", fontSize = 20.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            LazyColumn(Modifier.width(200.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                items(categories.size) { index -> rail(this, index) }
            }
            LazyVerticalGrid(GridCells.Adaptive(150.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                items(shown.size) { index -> grid(this, index) }
            }
        }
    }
}
