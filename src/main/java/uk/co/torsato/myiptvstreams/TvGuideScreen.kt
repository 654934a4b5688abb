/*
 * Drives the TV guide from the channel list and the active provider profile. Channels are filtered
 * by the chosen category and by a case-insensitive name search. The first six of them, plus
 * whichever rows are visible, have their programmes loaded in the background into one in-memory
 * map that every row reads. The category and row builders receive the remembered selection state
 * and write back to it, and setting the reset flag reruns the initial selection. Left and right on
 * the rows scroll the shared horizontal timeline.
 */
package uk.co.torsato.myiptvstreams

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The TV guide: categories, a search box, and one row per channel with its programmes on a
 * timeline of six hours from the last half hour. The day's programmes are cached in the smart
 * guide file and read back on the same day.
 */
@Composable
fun TvGuideScreen(state: AppState) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // With no active profile there are no credentials to load programmes with, so nothing is
    // drawn.
    val profile = state.activeProfile() ?: return
    val channels = state.channels.value
    val favourites = state.favouriteLiveIds.value
    val guideCategories = categoriesOf(channels.map { it.group })
    val guideCategory = remember { mutableStateOf("All") }
    val guideSearch = remember { mutableStateOf("") }
    val editing = remember { mutableStateOf(false) }
    val guideRowsHaveFocus = remember { mutableStateOf(false) }
    val selectedProgramme = remember { mutableStateOf<EpgProgram?>(null) }
    val selectedKey = remember { mutableStateOf<String?>(null) }
    val selectedChannelName = remember { mutableStateOf<String?>(null) }
    val resetToFirstChannel = remember { mutableStateOf(true) }
    val activeChannel = remember { mutableStateOf<IptvChannel?>(null) }
    val guideEpgCache = remember { mutableStateMapOf<String, List<EpgProgram>>() }
    val loadingIds = remember { mutableStateOf<Set<String>>(emptySet()) }
    val loadedCount = remember { mutableStateOf(0) }
    val status = remember { mutableStateOf<String?>(null) }
    val categoryListState = rememberLazyListState()
    val categoryFocus = remember { FocusRequester() }
    val guideListState = rememberLazyListState()
    val horizontalScroll = rememberScrollState()
    // The day key and the timeline start are computed once while the screen stays composed, so a
    // guide left open past midnight keeps the earlier day and start.
    val todayKey = remember { SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(Date()) }
    // Minutes since midnight are rounded down to a half hour: at 14:47, 887 / 30 is 29, and 29
    // times 30 is 870, so the timeline starts at 14:30.
    val timelineStart = remember { Calendar.getInstance().let { (it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE)) / 30 * 30 } }
    // On a television, the search field stays read-only until the search key handler sets editing.
    val isTelevision = (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    val shown = channels.filter {
        // The search text is trimmed first, so surrounding spaces don't narrow the match.
        inCategory(guideCategory.value, it.group, it.streamId, favourites) && it.name.contains(guideSearch.value.trim(), ignoreCase = true)
    }
    val onChannelClicked = { channel: IptvChannel -> activeChannel.value = channel }
    LaunchedEffect(Unit) {
        // The saved guide is reused only when its day field equals today. A missing or malformed
        // file makes saved null, so the cache starts empty and loadedCount starts at zero.
        val saved = runCatching { JSONObject(state.smartGuideFile.readText()).optString("day") }.getOrNull()
        if (saved == todayKey) guideEpgCache.putAll(state.smartGuideFile.readOverlayEpgMap())
        loadedCount.value = guideEpgCache.size
        focusGuideCategory(guideCategories, guideCategory.value, categoryListState, categoryFocus)
    }
    // The effect is keyed on the flag. When the flag becomes true again, the initial selection
    // runs against the current filtered list, and clearing it afterwards makes the following false
    // run return at once.
    LaunchedEffect(resetToFirstChannel.value) {
        if (!resetToFirstChannel.value) return@LaunchedEffect
        tvGuideInitialSelection(
            guideListState, horizontalScroll, shown, onChannelClicked, guideEpgCache, state.portalUrl, profile.username,
            profile.password, scope, loadingIds, loadedCount, status, todayKey, state.smartGuideFile, selectedProgramme,
            selectedKey, selectedChannelName
        )
        resetToFirstChannel.value = false
    }
    // derivedStateOf reduces the scroll state to indices, so this screen recomposes when the first
    // or last visible index changes rather than on every change of scroll offset.
    val firstVisible = remember { derivedStateOf { guideListState.firstVisibleItemIndex } }.value
    val lastVisible = remember { derivedStateOf { guideListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 } }.value
    val autoLoad = shown.take(6)
    LaunchedEffect(shown, firstVisible, lastVisible) {
        (autoLoad + shown.subList(firstVisible.coerceAtMost(shown.size), (lastVisible + 1).coerceIn(0, shown.size))).forEach {
            loadPreviewEpg(guideEpgCache, state.portalUrl, profile.username, profile.password, scope, loadingIds, loadedCount, status,
                todayKey, state.smartGuideFile, it, 48, background = true)
        }
    }
    val categoryItems = GuideItemContent(
        guideCategories, guideCategory.value, categoryFocus, { guideCategory.value = it }, guideRowsHaveFocus, guideSearch,
        selectedProgramme, selectedKey, selectedChannelName, resetToFirstChannel
    )
    val active = activeChannel.value
    // The active channel's programmes and loading flag are looked up by channelKey, which is the
    // stream id, or the name when the id is blank.
    val rows = TvGuideItemContent(
        shown, active, active?.let { guideEpgCache[channelKey(it)] }.orEmpty(), guideEpgCache,
        active != null && channelKey(active) in loadingIds.value, horizontalScroll, timelineStart, 360, 4, favourites, autoLoad,
        firstVisible, lastVisible, onChannelClicked, state.portalUrl, profile.username, profile.password, scope, todayKey,
        state.smartGuideFile, { state.playLive(it) }, loadingIds, selectedKey, loadedCount, status, selectedProgramme,
        selectedChannelName, guideRowsHaveFocus
    )
    val searchKeys = TvRemoteSearchKeyHandler(isTelevision, editing, scope, LocalSoftwareKeyboardController.current, LocalFocusManager.current)
    Row(Modifier.fillMaxSize().padding(12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        LazyColumn(Modifier.width(170.dp), state = categoryListState, verticalArrangement = Arrangement.spacedBy(4.dp)) {
            items(guideCategories.size) { categoryItems(this, it) }
        }
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            OutlinedTextField(
                guideSearch.value, { guideSearch.value = it }, Modifier.fillMaxWidth().onPreviewKeyEvent(searchKeys),
                readOnly = isTelevision && !editing.value, singleLine = true, label = { Text("Search channels") }
            )
            val programme = selectedProgramme.value
            // With a programme selected, the header shows the channel, title and times; otherwise
            // it shows only the selected channel name, if there is one.
            Text(
                if (programme == null) selectedChannelName.value.orEmpty()
                else "${selectedChannelName.value}: ${programme.title}  ${programme.startTime} - ${programme.endTime}",
                fontSize = 16.sp
            )
            Text(programme?.description.orEmpty(), fontSize = 12.sp, maxLines = 2)
            Text("${status.value.orEmpty()}  (${loadedCount.value} channels today)", fontSize = 11.sp)
            LazyColumn(
                Modifier.onPreviewKeyEvent {
                    // Only right and left give a direction; for other keys nothing happens here.
                    val direction = when (it.key.nativeKeyCode) {
                        AndroidKeyEvent.KEYCODE_DPAD_RIGHT -> 1
                        AndroidKeyEvent.KEYCODE_DPAD_LEFT -> -1
                        else -> 0
                    }
                    // Scrolling happens on key-down only, so one press moves the timeline once.
                    if (direction != 0 && it.type == KeyEventType.KeyDown) scope.launch { scrollGuideHorizontally(horizontalScroll, direction) }
                    // Returning false passes every key on to the list and its rows, even after
                    // scrolling.
                    false
                },
                state = guideListState
            ) {
                items(shown.size) { rows(this, it) }
            }
        }
    }
}
