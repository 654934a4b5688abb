/*
 * Highlights the given series before passing it to the click callback, so the callback already
 * sees the new highlight.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState

internal class SeriesClickAction(
    private val series: IptvSeries,
    private val onSeriesClicked: (IptvSeries) -> Unit,
    private val highlightedSeries: MutableState<IptvSeries?>,
) : () -> Unit {
    override fun invoke() {
        highlightedSeries.value = series
        onSeriesClicked(series)
    }
}
