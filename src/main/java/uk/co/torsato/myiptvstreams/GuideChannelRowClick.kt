/*
 * Click handler for a guide channel row. A click on the row that is already selected plays the
 * channel. A click on any other row selects that channel, starts a background preview EPG load
 * with count 48, and marks the row's first programme as the selected guide programme.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Everything the click needs is captured at construction, so isSelected and rowPrograms keep the
 * values they had when the instance was built. The state holders it receives are written at click
 * time.
 */
internal class GuideChannelRowClick(
    private val isSelected: Boolean,
    private val onPlayChannelClicked: (IptvChannel) -> Unit,
    private val channel: IptvChannel,
    private val onChannelClicked: (IptvChannel) -> Unit,
    private val rowPrograms: List<EpgProgram>,
    private val guideEpgCache: SnapshotStateMap<String, List<EpgProgram>>,
    private val portalUrl: String,
    private val username: String,
    private val password: String,
    private val scope: CoroutineScope,
    private val loadingEpgIds: MutableState<Set<String>>,
    private val dailyGuideLoadedCount: MutableState<Int>,
    private val dailyGuideStatus: MutableState<String?>,
    private val todaySmartGuideKey: String,
    private val smartGuideFile: File,
    private val selectedGuideProgramme: MutableState<EpgProgram?>,
    private val selectedGuideProgrammeKey: MutableState<String?>,
    private val selectedGuideProgrammeChannelName: MutableState<String?>
) : (() -> Unit) {
    override fun invoke() {
        // Only the selected row plays, so the first click on a row never plays it.
        if (isSelected) {
            onPlayChannelClicked(channel)
        } else {
            onChannelClicked(channel)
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
                channel = channel,
                count = 48,
                background = true
            )
            // rowPrograms.firstOrNull() passes null when the row has no programmes. This runs
            // after onChannelClicked and the EPG load request, the same order that
            // GuideProgrammeClick uses.
            selectGuideProgramme(
                selectedProgramme = selectedGuideProgramme,
                selectedKey = selectedGuideProgrammeKey,
                selectedChannelName = selectedGuideProgrammeChannelName,
                channel = channel,
                programme = rowPrograms.firstOrNull()
            )
        }
    }
}
