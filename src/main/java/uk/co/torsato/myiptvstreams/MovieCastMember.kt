/*
 * Holds a cast member's name, plus a character and image URL that default to empty.
 */
package uk.co.torsato.myiptvstreams

data class MovieCastMember(
    val name: String,
    val character: String = "",
    val profileImageUrl: String = "",
)
