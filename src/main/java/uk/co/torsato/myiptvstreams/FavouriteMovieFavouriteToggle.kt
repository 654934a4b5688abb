/*
 * Ties one movie to the favourite callback, so calling it with no arguments passes that movie on.
 */
package uk.co.torsato.myiptvstreams

private class FavouriteMovieFavouriteToggle(
    private val onMovieFavouriteClicked: (IptvMovie) -> Unit,
    private val movie: IptvMovie
) : () -> Unit {
    override fun invoke() {
        onMovieFavouriteClicked(movie)
    }
}
