/*
 * Composes the account home: it loads the catalogue when needed, shows the account name and load
 * status, a row of buttons that pass route names to state.go, and a player-mode toggle.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The active account's home: the way to each screen, and which player plays films and episodes.
 */
@Composable
fun HomeScreen(state: AppState) {
    // Keyed on the active provider, so switching account reruns it; the load starts only when both
    // channels and films are empty, so series alone are not checked.
    LaunchedEffect(state.activeProviderId.value) {
        if (state.channels.value.isEmpty() && state.movies.value.isEmpty()) state.loadCatalogue()
    }
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(state.activeProfile()?.name.orEmpty(), fontSize = 24.sp)
        Text(state.catalogueStatus.value, fontSize = 12.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each pair maps a button label to the route string handed to state.go.
            for ((label, target) in listOf(
                "Live TV" to "live", "Films" to "movies", "Series" to "series", "Favourites" to "favourites",
                "Recently watched" to "recents", "TV guide" to "guide", "Catch-up" to "catchup"
            )) {
                FocusOrangeButton({ state.go(target) }) { Text(label) }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Any mode other than vlc counts as Exo: from vlc a click sets exo, and from anything
            // else it sets vlc.
            FocusOrangeButton({ state.setPlayerMode(if (state.playerMode.value == "vlc") "exo" else "vlc") }) {
                Text(if (state.playerMode.value == "vlc") "Films play in: VLC player" else "Films play in: Exo player")
            }
            FocusOrangeButton({ state.go("accounts") }) { Text("Accounts") }
        }
    }
}
