/*
 * Splits the recent items by type into three equal-width lazy columns and gives every row one
 * shared click handler. Live items are replayed as channels, and anything else as on-demand video
 * with its type.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Recently watched in three columns, live, films and series; a click plays the item again, films
 * and episodes from where they stopped.
 */
@Composable
fun RecentlyWatchedScreen(state: AppState) {
    val recents = state.recents.value
    val onRecentClicked = { item: RecentItem ->
        if (item.type == "live") {
            // The recent item is matched to a loaded channel by URL; if none matches, a channel is
            // built from its title, URL and subtitle so it can still play.
            state.playLive(state.channels.value.firstOrNull { it.url == item.url } ?: IptvChannel(item.title, item.url, item.subtitle), item.url, item.title)
        } else {
            // An empty subtitle list is passed, so replays from here load no external subtitle
            // files.
            state.playVod(item.url, item.title, item.type, emptyList())
        }
    }
    // Each filter keeps the order of recents; items of any type other than live, movie or series
    // appear in no column.
    val live = recents.filter { it.type == "live" }
    val films = recents.filter { it.type == "movie" }
    val episodes = recents.filter { it.type == "series" }
    Row(Modifier.fillMaxSize().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        Column(Modifier.weight(1f)) {
            Text("Live", fontSize = 18.sp)
            val content = RecentlyWatchedLiveItem(live, onRecentClicked)
            LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) { items(live.size) { content.invoke(this, it) } }
        }
        Column(Modifier.weight(1f)) {
            Text("Films", fontSize = 18.sp)
            val content = RecentlyWatchedFilmItem(films, onRecentClicked)
            LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) { items(films.size) { content.invoke(this, it) } }
        }
        Column(Modifier.weight(1f)) {
            Text("Series", fontSize = 18.sp)
            val content = RecentlyWatchedSeriesItem(episodes, onRecentClicked)
            LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) { items(episodes.size) { content.invoke(this, it) } }
        }
    }
}
