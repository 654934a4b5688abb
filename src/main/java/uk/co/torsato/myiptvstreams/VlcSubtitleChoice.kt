package uk.co.torsato.myiptvstreams

/**
 * One subtitle track available in the current VLC media.
 *
 * [id] is the track id; [externalUrl] is set for external subtitle files.
 */
data class VlcSubtitleChoice(
    val id: Int,
    val name: String,
    val externalUrl: String = ""
)
