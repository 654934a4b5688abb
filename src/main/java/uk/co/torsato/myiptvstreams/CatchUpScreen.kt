/*
 * Builds a three-column catch-up browser from the loaded channel list, keeping the chosen
 * category, channel and fetched programmes in remembered state. Choosing a channel starts a keyed
 * effect that fetches its archive on IO and replaces the programme list and status. Clicking a
 * programme builds a catch-up address with the active account's client and hands it to
 * AppState.playLive, which records a recent and opens the Exo player.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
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
 * Catch-up: the categories of channels with an archive, the channels of the chosen one, and the
 * chosen channel's past programmes; a click plays the programme from the archive.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun CatchUpScreen(state: AppState) {
    // Only channels flagged with catch-up appear anywhere on this screen.
    val channels = state.channels.value.filter { it.hasCatchUp }
    // Blank groups map to Uncategorised here and again when filtering the middle column, so both
    // sides compare the same label.
    val categories = channels.map { it.group.ifBlank { "Uncategorised" } }.distinct()
    val category = remember { mutableStateOf(categories.firstOrNull().orEmpty()) }
    val channel = remember { mutableStateOf<IptvChannel?>(null) }
    val programmes = remember { mutableStateOf<List<EpgProgram>>(emptyList()) }
    val status = remember { mutableStateOf("Choose a channel") }
    // Keyed on the chosen channel: choosing another cancels a running fetch and starts a new one.
    LaunchedEffect(channel.value) {
        val chosen = channel.value ?: return@LaunchedEffect
        status.value = "Loading archive..."
        val loaded = withContext(Dispatchers.IO) { runCatching { state.client().archive(chosen.streamId) } }
        // A failed fetch leaves an empty list; on success the order is reversed from what the
        // archive returns.
        programmes.value = loaded.getOrDefault(emptyList()).reversed()
        status.value = if (loaded.isSuccess) "${programmes.value.size} programmes" else "Archive not available"
    }
    // Programmes only fill after a channel is chosen, and the channel is never reset to null, so
    // the !! holds whenever a programme is clicked.
    val onProgrammeClicked = { programme: EpgProgram ->
        val chosen = channel.value!!
        state.playLive(chosen, state.client().catchUpUrl(chosen, programme), "${chosen.name}: ${programme.title}")
    }
    Row(Modifier.fillMaxSize().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        LazyColumn(Modifier.width(170.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Each category row comes from CatchUpChannelsItemContent, given the categories, the
            // current selection and a setter; a null key and a null content type are passed
            // explicitly.
            items(categories.size, null, { null }, CatchUpChannelsItemContent(categories, category.value, { category.value = it })
                as @Composable LazyItemScope.(Int) -> Unit)
        }
        LazyColumn(Modifier.width(200.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            val inCategory = channels.filter { it.group.ifBlank { "Uncategorised" } == category.value }
            items(inCategory.size) { i ->
                AppTile({ channel.value = inCategory[i] }, selected = inCategory[i] == channel.value) { Text(inCategory[i].name) }
            }
        }
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(status.value, fontSize = 14.sp)
            LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Each programme row comes from CatchUpOptionsItemContent, given the current
                // programme list and the click handler above.
                items(programmes.value.size, null, { null }, CatchUpOptionsItemContent(programmes.value, onProgrammeClicked)
                    as @Composable LazyItemScope.(Int) -> Unit)
            }
        }
    }
}
