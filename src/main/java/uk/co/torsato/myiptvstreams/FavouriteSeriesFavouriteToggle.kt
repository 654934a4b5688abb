/*
 * Ties one series to the favourite callback, so calling it with no arguments passes that series
 * on.
 */
package uk.co.torsato.myiptvstreams

private class FavouriteSeriesFavouriteToggle(
    private val onSeriesFavouriteClicked: (IptvSeries) -> Unit,
    private val series: IptvSeries
) : () -> Unit {
    override fun invoke() {
        onSeriesFavouriteClicked(series)
    }
}
