/*
 * Reads three guide files in turn into string-keyed program maps, returned in the order list
 * cache, smart guide, XMLTV guide.
 */
package uk.co.torsato.myiptvstreams

import java.io.File

internal suspend fun loadOverlayEpgMaps(
    listCacheFile: File,
    smartGuideFile: File,
    xmlTvGuideFile: File,
): List<Map<String, List<EpgProgram>>> = listOf(
    listCacheFile.readOverlayEpgMap(),
    smartGuideFile.readOverlayEpgMap(),
    xmlTvGuideFile.readOverlayEpgMap(),
)
