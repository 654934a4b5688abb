/*
 * Creates one AppState for as long as the root stays composed and draws the screen named by its
 * screen string, under a dark theme with an orange primary colour. Any name not listed, "accounts"
 * included, falls through to the provider accounts screen.
 */
package uk.co.torsato.myiptvstreams

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/**
 * The app's root: holds its state and shows one screen at a time; back returns to the one before.
 */
@Composable
fun app() {
    val context = LocalContext.current
    val state = remember { AppState(context) }
    MaterialTheme(colorScheme = darkColorScheme(primary = Color(0xFFFF8C00))) {
        Surface(Modifier.fillMaxSize(), color = Color(0xFF101418), contentColor = Color.White) {
            // Back is intercepted on every screen except accounts, where the system handles it;
            // everywhere else, state.back() decides where to go.
            BackHandler(enabled = state.screen.value != "accounts") { state.back() }
            // "exo" and "exo_vod" share one player screen and differ only in simpleBackOnly.
            when (state.screen.value) {
                "home" -> HomeScreen(state)
                "live" -> LiveTvScreen(state)
                "movies" -> MoviesScreen(state)
                "movie" -> MovieDetailsScreen(state)
                "series" -> SeriesScreen(state)
                "episodes" -> SeriesEpisodesScreen(state)
                "favourites" -> FavouritesScreen(state)
                "recents" -> RecentlyWatchedScreen(state)
                "guide" -> TvGuideScreen(state)
                "catchup" -> CatchUpScreen(state)
                "exo" -> ExoPlayerScreen(state, simpleBackOnly = false)
                "exo_vod" -> ExoPlayerScreen(state, simpleBackOnly = true)
                "vlc" -> VlcPlayerScreen(state)
                else -> ProviderAccountsScreen(state)
            }
        }
    }
}
