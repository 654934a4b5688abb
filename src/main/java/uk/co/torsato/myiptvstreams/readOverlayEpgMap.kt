/*
 * Parses the saved guide file back into EpgProgram lists keyed by channel key. The stored day
 * field is not read here.
 */
package uk.co.torsato.myiptvstreams

import java.io.File
import org.json.JSONObject

/**
 * Reads the programmes by channel key that loadPreviewEpg saves; a missing or unreadable file
 * gives an empty map.
 */
fun File.readOverlayEpgMap(): Map<String, List<EpgProgram>> = runCatching {
    val channels = JSONObject(readText()).getJSONObject("channels")
    channels.keys().asSequence().associateWith { key ->
        val list = channels.getJSONArray(key)
        (0 until list.length()).map { list.getJSONObject(it) }.map {
            // optString supplies a default for a missing field instead of throwing, so sparse
            // entries still load. Only a broken structure falls back to the empty map.
            EpgProgram(
                it.optString("title"),
                it.optString("description"),
                it.optString("startTime"),
                it.optString("endTime"),
                it.optString("startDateTime"),
                it.optString("endDateTime")
            )
        }
    }
}.getOrDefault(emptyMap())
