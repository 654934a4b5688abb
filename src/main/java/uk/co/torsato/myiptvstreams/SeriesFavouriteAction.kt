/*
 * A no-argument action that hands its stored series to the favourite callback.
 */
package uk.co.torsato.myiptvstreams

internal class SeriesFavouriteAction(
    private val onFavouriteClicked: (IptvSeries) -> Unit,
    private val series: IptvSeries,
) : () -> Unit {
    override fun invoke() = onFavouriteClicked(series)
}
