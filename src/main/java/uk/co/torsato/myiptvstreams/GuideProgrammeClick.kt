/*
 * Click handler for a programme cell in a guide row. It selects the row's channel, starts a
 * background preview EPG load for that channel with count 48, and makes the clicked programme the
 * selected guide programme. Unlike GuideChannelRowClick, it never plays the channel, and it takes
 * the programme from the click instead of from the row.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Each instance is fixed to one channel, while the programme arrives with every call, so one
 * instance can serve every programme of that channel.
 */
internal class GuideProgrammeClick(
    private val onChannelClicked: (IptvChannel) -> Unit,
    private val channel: IptvChannel,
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
) : ((EpgProgram) -> Unit) {
    override fun invoke(programme: EpgProgram) {
        onChannelClicked(channel)
        // These are the same arguments used in the non-selected branch of GuideChannelRowClick, so
        // keep the two in step when changing them.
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
        selectGuideProgramme(
            selectedProgramme = selectedGuideProgramme,
            selectedKey = selectedGuideProgrammeKey,
            selectedChannelName = selectedGuideProgrammeChannelName,
            channel = channel,
            programme = programme
        )
    }
}
