/*
 * Immutable playback request: url, title, contentTypeLabel, playerMode and resumePositionMs must
 * be given, while subtitles, returnScreen and the series ids default to empty.
 */
package uk.co.torsato.myiptvstreams

data class PendingVodPlayback(
    val url: String,
    val title: String,
    val contentTypeLabel: String,
    val subtitleSources: List<MovieSubtitleSource> = emptyList(),
    val playerMode: String,
    val resumePositionMs: Long,
    val returnScreen: String = "",
    val seriesEpisodeId: String = "",
    val seriesId: String = "",
)
