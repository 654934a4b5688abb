/*
 * Resets the TV guide to its starting point. It scrolls the channel list to the top and the
 * timeline to its start. Then, if any channel passes the filter, it opens the first one, requests
 * its preview EPG and selects its first cached programme. Both scrolls suspend and run one after
 * the other before anything is selected. The guide cache and all EPG loading state are handed
 * through to loadPreviewEpg unchanged.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal suspend fun tvGuideInitialSelection(
    guideListState: LazyListState,
    guideHorizontalScroll: ScrollState,
    filteredGuideChannels: List<IptvChannel>,
    onChannelClicked: (IptvChannel) -> Unit,
    guideEpgCache: SnapshotStateMap<String, List<EpgProgram>>,
    portalUrl: String,
    username: String,
    password: String,
    scope: CoroutineScope,
    loadingEpgIds: MutableState<Set<String>>,
    dailyGuideLoadedCount: MutableState<Int>,
    dailyGuideStatus: MutableState<String?>,
    todaySmartGuideKey: String,
    smartGuideFile: File,
    selectedGuideProgramme: MutableState<EpgProgram?>,
    selectedGuideProgrammeKey: MutableState<String?>,
    selectedGuideProgrammeChannelName: MutableState<String?>
) {
    guideListState.animateScrollToItem(0)
                        guideHorizontalScroll.animateScrollTo(0)
                        // With no filtered channels only the scrolls happen, and the selected
                        // programme, key and channel name keep their previous values.
                        filteredGuideChannels.firstOrNull()?.let { firstChannel ->
                            onChannelClicked(firstChannel)
                            loadPreviewEpg(
                                    guideEpgCache = guideEpgCache,
                                    portalUrl = portalUrl,
                                    username = username,
                                    password = password,
                                    scope = scope,
                                    loadingIds = loadingEpgIds,
                                    dailyGuideLoadedCount = dailyGuideLoadedCount,
                                    dailyGuideStatus = dailyGuideStatus,
                                    todayKey = todaySmartGuideKey,
                                    smartGuideFile = smartGuideFile,
                                    channel = firstChannel,
                                    count = 48
                            )
                            // This reads the cache under channelKey at this moment. If nothing is
                            // cached for the first channel yet, null is passed as the programme.
                            selectGuideProgramme(
                                    selectedProgramme = selectedGuideProgramme,
                                    selectedKey = selectedGuideProgrammeKey,
                                    selectedChannelName = selectedGuideProgrammeChannelName,
                                    channel = firstChannel,
                                    programme = guideEpgCache[channelKey(firstChannel)].orEmpty().firstOrNull()
                            )
                        }
}
