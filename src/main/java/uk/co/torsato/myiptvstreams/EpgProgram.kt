/*
 * One programme-guide entry; every field but title defaults to an empty string.
 */
package uk.co.torsato.myiptvstreams

data class EpgProgram(
    val title: String,
    val description: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val startDateTime: String = "",
    val endDateTime: String = ""
)
