/*
 * Composes the selected film's page: details load on the IO dispatcher while an empty MovieDetails
 * fills the layout, then the cast row and Play button use whatever has arrived. Play hands the
 * film's URL, name and subtitle sources to state.playVod.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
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
 * A film's details from the provider, its cast, and Play, which resumes where it stopped.
 */
@Composable
fun MovieDetailsScreen(state: AppState) {
    // Nothing is drawn when no film is selected.
    val movie = state.selectedMovie.value ?: return
    // Keyed on the film, so opening another one starts again from no details and the loading
    // message.
    val details = remember(movie) { mutableStateOf<MovieDetails?>(null) }
    val status = remember(movie) { mutableStateOf("Loading details...") }
    // Restarts for each film, cancelling a load still running for the previous one; failures in
    // the request or the parsing are caught and shown as a message.
    LaunchedEffect(movie) {
        withContext(Dispatchers.IO) { runCatching { state.client().movieDetails(movie) } }
            .onSuccess { details.value = it; status.value = "" }
            .onFailure { status.value = "Details not available" }
    }
    val info = details.value ?: MovieDetails()
    val resume = state.resumePosition(movie.url)
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(movie.name, fontSize = 24.sp)
        if (status.value.isNotEmpty()) Text(status.value)
        Text(info.plot)
        Text("Genre: ${info.genre}    Director: ${info.director}")
        Text("Released: ${info.releaseDate}    Duration: ${info.duration}    Rating: ${info.rating}")
        Text("Cast", fontSize = 16.sp)
        val cast = MovieDetailsItemContent(info.castMembers)
        LazyRow { items(info.castMembers.size) { with(cast) { invoke(it) } } }
        FocusOrangeButton({ state.playVod(movie.url, movie.name, "movie", info.subtitleSources) }) {
            // The resume position is treated as milliseconds: 95000 shows Resume from 95s, and 0
            // shows Play.
            Text(if (resume > 0L) "Resume from ${resume / 1000}s" else "Play")
        }
    }
}
