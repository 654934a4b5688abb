/*
 * Fetches one channel's short guide on the IO dispatcher, stores it in the shared Compose cache,
 * then rewrites the whole day's guide file from that cache. A key enters loadingIds before the
 * launch and leaves once the fetch returns, so together with the cache it blocks duplicate
 * requests. Status text and the count change on the launching scope; only the fetch and the file
 * write run on IO.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Loads [channel]'s next [count] programmes from the provider into [guideEpgCache] under its key,
 * unless they are cached or already loading, then saves the day's guide to [smartGuideFile] under
 * [todayKey] and counts the channels loaded. A load in the [background] leaves the status line
 * alone until it is done.
 */
fun loadPreviewEpg(
    guideEpgCache: SnapshotStateMap<String, List<EpgProgram>>,
    portalUrl: String,
    username: String,
    password: String,
    scope: CoroutineScope,
    loadingIds: MutableState<Set<String>>,
    dailyGuideLoadedCount: MutableState<Int>,
    dailyGuideStatus: MutableState<String?>,
    todayKey: String,
    smartGuideFile: File,
    channel: IptvChannel,
    count: Int,
    background: Boolean = false
) {
    val key = channelKey(channel)
    // A channel that is cached, or that has a fetch in flight, is skipped, so repeated requests
    // start at most one load.
    if (guideEpgCache.containsKey(key) || key in loadingIds.value) return
    loadingIds.value = loadingIds.value + key
    if (!background) dailyGuideStatus.value = "Loading guide: ${channel.name}"
    scope.launch {
        val programmes = withContext(Dispatchers.IO) {
            // Any exception from the client becomes null, which is reported below as a missing
            // guide.
            runCatching { IptvProviderClient(portalUrl, username, password).shortEpg(channel.streamId, count) }.getOrNull()
        }
        // The key is cleared on success and on failure alike, so a failed channel can be asked for
        // again.
        loadingIds.value = loadingIds.value - key
        if (programmes == null) {
            dailyGuideStatus.value = "Guide not available: ${channel.name}"
            return@launch
        }
        guideEpgCache[key] = programmes
        dailyGuideLoadedCount.value = guideEpgCache.size
        dailyGuideStatus.value = "Today's guide: ${guideEpgCache.size} channels loaded"
        withContext(Dispatchers.IO) {
            // The map is read under the lock, so a later write never holds fewer channels.
            synchronized(smartGuideFile) {
                val channels = JSONObject()
                // toMap copies the entries first, so the loop does not walk the live state map.
                guideEpgCache.toMap().forEach { (id, list) ->
                    channels.put(id, JSONArray(list.map {
                        JSONObject().put("title", it.title).put("description", it.description)
                            .put("startTime", it.startTime).put("endTime", it.endTime)
                            .put("startDateTime", it.startDateTime).put("endDateTime", it.endDateTime)
                    }))
                }
                // A failed write is ignored, and the in-memory cache keeps the programmes.
                runCatching { smartGuideFile.writeText(JSONObject().put("day", todayKey).put("channels", channels).toString()) }
            }
        }
    }
}
