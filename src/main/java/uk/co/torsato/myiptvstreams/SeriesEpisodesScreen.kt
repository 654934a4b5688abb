/*
 * Loads the selected series' episodes off the main thread once per series, sorts them by season
 * and then by episode number, and lists them under a status line. Tapping a row starts playback
 * with that episode's subtitle sources and the series and episode ids. The list and status are
 * remembered per series, so picking another series resets both to empty and "Loading" before its
 * own load starts.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A series' episodes from the provider, by season then episode number; a click plays one.
 */
@Composable
fun SeriesEpisodesScreen(state: AppState) {
    // With no series selected nothing is drawn.
    val series = state.selectedSeries.value ?: return
    val episodes = remember(series) { mutableStateOf<List<IptvEpisode>>(emptyList()) }
    val status = remember(series) { mutableStateOf("Loading episodes...") }
    LaunchedEffect(series) {
        val order = SeriesEpisodeThenByComparator(SeriesEpisodeNumberComparator())
        // runCatching turns any failure of the client call into the "not available" status, and
        // the episode list stays empty.
        withContext(Dispatchers.IO) { runCatching { state.client().episodes(series) } }
            .onSuccess { list ->
                episodes.value = list.sortedWith(compareBy<IptvEpisode, String>(order) { it.season }.thenBy(order) { it.episodeNumber })
                status.value = "${list.size} episodes"
            }
            .onFailure { status.value = "Episodes not available" }
    }
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(series.name, fontSize = 24.sp)
        Text(status.value)
        LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            items(episodes.value.size) { index ->
                val episode = episodes.value[index]
                AppTile({ state.playVod(episode.url, episode.title, "series", episode.subtitleSources, series.seriesId, episode.episodeId) }) {
                    Text("S${episode.season} E${episode.episodeNumber}  ${episode.title}")
                }
            }
        }
    }
}
