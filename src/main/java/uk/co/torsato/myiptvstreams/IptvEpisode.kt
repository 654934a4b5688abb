/*
 * Describes one series episode; title and url are required, the other text fields default to empty
 * strings, and subtitle sources default to an empty list.
 */
package uk.co.torsato.myiptvstreams

data class IptvEpisode(
    val title: String,
    val url: String,
    val season: String = "",
    val episodeNumber: String = "",
    val episodeId: String = "",
    val extension: String = "",
    val image: String = "",
    val plot: String = "",
    val duration: String = "",
    val rating: String = "",
    val releaseDate: String = "",
    val subtitleSources: List<MovieSubtitleSource> = emptyList()
)
