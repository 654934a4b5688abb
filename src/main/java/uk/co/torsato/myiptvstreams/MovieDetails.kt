/*
 * Immutable record of a movie's descriptive metadata, held as plain strings alongside lists of
 * cast members and subtitle sources.
 */
package uk.co.torsato.myiptvstreams

/**
 * Every property has an empty default, so callers pass only the fields they have.
 */
data class MovieDetails(
    val plot: String = "",
    val genre: String = "",
    val cast: String = "",
    val director: String = "",
    val releaseDate: String = "",
    val duration: String = "",
    val rating: String = "",
    val backdrop: String = "",
    val poster: String = "",
    val trailer: String = "",
    val tmdbId: String = "",
    val castMembers: List<MovieCastMember> = emptyList(),
    val tmdbStatus: String = "",
    val subtitleSources: List<MovieSubtitleSource> = emptyList(),
)
