/*
 * Holds one entry's title, link and kind; the other display fields default to empty or false.
 */
package uk.co.torsato.myiptvstreams

data class RecentItem(
    val title: String,
    val url: String,
    val type: String,
    val subtitle: String = "",
    val image: String = "",
    val isPoster: Boolean = false,
    val dedupeKey: String = ""
)
