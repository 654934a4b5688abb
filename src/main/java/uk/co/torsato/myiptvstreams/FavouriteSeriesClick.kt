/*
 * Ties one series to the click callback, so calling it with no arguments passes that series on.
 */
package uk.co.torsato.myiptvstreams

private class FavouriteSeriesClick(
    private val onSeriesClicked: (IptvSeries) -> Unit,
    private val series: IptvSeries
) : () -> Unit {
    override fun invoke() {
        onSeriesClicked(series)
    }
}
