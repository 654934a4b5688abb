/*
 * Holds a movie's name and URL; other fields default empty, extension to mp4.
 */
package uk.co.torsato.myiptvstreams

data class IptvMovie(
    val name: String,
    val url: String,
    val group: String = "",
    val streamId: String = "",
    val categoryId: String = "",
    val extension: String = "mp4",
    val image: String = ""
)
