/*
 * Ties one movie to the click callback, so calling it with no arguments passes that movie on.
 */
package uk.co.torsato.myiptvstreams

private class FavouriteMovieClick(
    private val onMovieClicked: (IptvMovie) -> Unit,
    private val movie: IptvMovie
) : () -> Unit {
    override fun invoke() {
        onMovieClicked(movie)
    }
}
