package uk.co.torsato.myiptvstreams

/**
 * One external subtitle file that the provider offers for a film or an episode.
 */
data class MovieSubtitleSource(
    val url: String,
    val name: String = "",
    val language: String = ""
)
