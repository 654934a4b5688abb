/*
 * Holds a series' name; its other fields default to empty strings.
 */
package uk.co.torsato.myiptvstreams

data class IptvSeries(
    val name: String,
    val group: String = "",
    val seriesId: String = "",
    val categoryId: String = "",
    val image: String = ""
)
