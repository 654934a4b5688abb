/*
 * Renders one row of the TV guide's lazy channel list as an EpgGridRow, called by the list with
 * the item's index. For each row it picks which programme list to show, whether the row shows
 * loading and whether its EPG load is requested. It then builds remembered click and focus
 * handlers. Those handlers are given the same guideEpgCache map and MutableState holders this
 * class holds, so changes they make reach every row on recomposition.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class TvGuideItemContent(
    private val items: List<IptvChannel>,
    private val activeChannel: IptvChannel?,
    private val epgPrograms: List<EpgProgram>,
    private val guideEpgCache: SnapshotStateMap<String, List<EpgProgram>>,
    private val isLoading: Boolean,
    private val guideHorizontalScroll: ScrollState,
    private val guideTimelineStartMinutes: Int,
    private val guideTimelineTotalMinutes: Int,
    private val guideMinuteWidthDp: Int,
    private val favouriteLiveIds: Set<String>,
    private val autoLoadGuideChannels: List<IptvChannel>,
    private val visibleGuideStartIndex: Int,
    private val visibleGuideEndIndex: Int,
    private val onChannelClicked: (IptvChannel) -> Unit,
    private val portalUrl: String,
    private val username: String,
    private val password: String,
    private val coroutineScope: CoroutineScope,
    private val todaySmartGuideKey: String,
    private val smartGuideFile: File,
    private val onPlayChannelClicked: (IptvChannel) -> Unit,
    private val loadingEpgIds: MutableState<Set<String>>,
    private val selectedGuideProgrammeKey: MutableState<String?>,
    private val dailyGuideLoadedCount: MutableState<Int>,
    private val dailyGuideStatus: MutableState<String?>,
    private val selectedGuideProgramme: MutableState<EpgProgram?>,
    private val selectedGuideProgrammeChannelName: MutableState<String?>,
    private val guideRowsHaveFocus: MutableState<Boolean>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // The list is indexed directly, so index must be within items or this throws.
        val channel = items[index]
        val channelKey = channelKey(channel)
        // The active channel uses the supplied epgPrograms when non-empty. Otherwise, and for
        // every other channel, programmes come from guideEpgCache, empty if the key is absent. For
        // example, an active channel with empty epgPrograms falls back to its cache entry.
        val channelEpgPrograms = if (channel.streamId == activeChannel?.streamId && epgPrograms.isNotEmpty()) {
            epgPrograms
        } else {
            guideEpgCache[channelKey].orEmpty()
        }
        // A row shows loading if its key is in the shared loading set, or if it is the active
        // channel while isLoading is true.
        val channelEpgLoading = channelKey in loadingEpgIds.value ||
            (channel.streamId == activeChannel?.streamId && isLoading)
        // Row numbers are 1-based and zero-padded to three digits: index 4 gives "005", while
        // index 999 gives "1000" because padStart never truncates.
        val rowNumber = (index + 1).toString().padStart(3, '0')
        val isFavourite = channel.streamId in favouriteLiveIds
        // EPG loading is requested for the first autoLoadGuideChannels.size rows and for any row
        // inside the inclusive visible range. For example, a size of 5 and a range of 20..30
        // requests rows 0–4 and 20–30.
        val shouldLoadRowEpg = index < autoLoadGuideChannels.size ||
            (visibleGuideStartIndex <= index && index <= visibleGuideEndIndex)
        // hasLoadedEpgCache can only be true for the active channel, and only when the cache holds
        // its key, even if that key maps to an empty list.
        EpgGridRow(
            rowNumber = rowNumber,
            channel = channel,
            epgPrograms = channelEpgPrograms,
            guideHorizontalScroll = guideHorizontalScroll,
            guideTimelineStartMinutes = guideTimelineStartMinutes,
            guideTimelineTotalMinutes = guideTimelineTotalMinutes,
            guideMinuteWidthDp = guideMinuteWidthDp,
            isActiveChannel = channel.streamId == activeChannel?.streamId,
            isFavourite = isFavourite,
            isLoading = channelEpgLoading,
            isEpgLoadRequested = shouldLoadRowEpg,
            hasLoadedEpgCache = channel.streamId == activeChannel?.streamId && guideEpgCache.containsKey(channelKey),
            selectedProgrammeKey = selectedGuideProgrammeKey.value,
            onProgrammeClicked = remember(
                onChannelClicked,
                channel,
                portalUrl,
                username,
                password,
                coroutineScope,
                todaySmartGuideKey,
                smartGuideFile,
            ) {
                // The remember keys decide when a new handler is built. The cache and MutableState
                // arguments are not among them, so the handler keeps the instances it was first
                // built with until a listed key changes.
                GuideProgrammeClick(
                    onChannelClicked = onChannelClicked,
                    channel = channel,
                    guideEpgCache = guideEpgCache,
                    portalUrl = portalUrl,
                    username = username,
                    password = password,
                    scope = coroutineScope,
                    loadingEpgIds = loadingEpgIds,
                    dailyGuideLoadedCount = dailyGuideLoadedCount,
                    dailyGuideStatus = dailyGuideStatus,
                    todaySmartGuideKey = todaySmartGuideKey,
                    smartGuideFile = smartGuideFile,
                    selectedGuideProgramme = selectedGuideProgramme,
                    selectedGuideProgrammeKey = selectedGuideProgrammeKey,
                    selectedGuideProgrammeChannelName = selectedGuideProgrammeChannelName,
                )
            },
            onRowFocusChanged = remember { GuideRowsFocusChange(guideRowsHaveFocus) },
            onRowSelected = remember(
                channel.streamId == activeChannel?.streamId,
                onPlayChannelClicked,
                channel,
                onChannelClicked,
                portalUrl,
                username,
                password,
                coroutineScope,
                todaySmartGuideKey,
                smartGuideFile,
                channelEpgPrograms,
            ) {
                // Unlike the programme handler, this one is also keyed on whether the row is
                // active and on channelEpgPrograms, so it is rebuilt when either changes. The
                // focus handler above has no keys and is built once per row item.
                GuideChannelRowClick(
                    isSelected = channel.streamId == activeChannel?.streamId,
                    onPlayChannelClicked = onPlayChannelClicked,
                    channel = channel,
                    onChannelClicked = onChannelClicked,
                    rowPrograms = channelEpgPrograms,
                    guideEpgCache = guideEpgCache,
                    portalUrl = portalUrl,
                    username = username,
                    password = password,
                    scope = coroutineScope,
                    loadingEpgIds = loadingEpgIds,
                    dailyGuideLoadedCount = dailyGuideLoadedCount,
                    dailyGuideStatus = dailyGuideStatus,
                    todaySmartGuideKey = todaySmartGuideKey,
                    smartGuideFile = smartGuideFile,
                    selectedGuideProgramme = selectedGuideProgramme,
                    selectedGuideProgrammeKey = selectedGuideProgrammeKey,
                    selectedGuideProgrammeChannelName = selectedGuideProgrammeChannelName,
                )
            },
        )
    }
}
