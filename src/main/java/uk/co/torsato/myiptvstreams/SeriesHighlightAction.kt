/*
 * A no-argument action that makes its series the highlighted one, without calling any callback.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState

internal class SeriesHighlightAction(
    private val series: IptvSeries,
    private val highlightedSeries: MutableState<IptvSeries?>,
) : () -> Unit {
    override fun invoke() {
        highlightedSeries.value = series
    }
}
