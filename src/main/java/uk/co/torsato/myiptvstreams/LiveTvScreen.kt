/*
 * Composes the live channel browser. Channels are counted and filtered per category through
 * inCategory, which also sees the favourite ids, and the rail and grid item objects share the
 * highlighted-channel state whose name shows in the title.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Live TV: the category rail with counts and the channel grid of the chosen category.
 */
@Composable
fun LiveTvScreen(state: AppState) {
    val channels = state.channels.value
    val favourites = state.favouriteLiveIds.value
    // Remembered without keys, so the chosen category and the highlight survive recomposition and
    // catalogue reloads.
    val category = remember { mutableStateOf("All") }
    val highlighted = remember { mutableStateOf<IptvChannel?>(null) }
    val categories = categoriesOf(channels.map { it.group })
    // Each count scans every channel, so building counts costs categories times channels on each
    // composition.
    val counts = categories.associateWith { c -> channels.count { inCategory(c, it.group, it.streamId, favourites) } }
    val shown = channels.filter { inCategory(category.value, it.group, it.streamId, favourites) }
    val rail = TvChannelsCategoryItem(categories, counts, category.value, { category.value = it }, channels, favourites, highlighted)
    val grid = TvChannelsGridItem(shown, highlighted.value, favourites, { state.toggleFavourite("live", it.streamId) }, { state.playLive(it) }, highlighted)
    CategoryBrowseLayout(
        "Live TV  ${highlighted.value?.name.orEmpty()}", categories.size, { scope, index -> rail(scope, index) },
        shown.size, 150, { scope, index -> grid(scope, index) }
    )
}
