/*
 * Describes one channel; only name and url are required, and catch-up defaults to false.
 */
package uk.co.torsato.myiptvstreams

data class IptvChannel(
    val name: String,
    val url: String,
    val group: String = "",
    val streamId: String = "",
    val categoryId: String = "",
    val logo: String = "",
    val epgChannelId: String = "",
    val hasCatchUp: Boolean = false
)
