/*
 * Adapts a span function that needs the channel itself into the index-only span lambda a lazy grid
 * expects, by looking each index up in items.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class TvChannelsIndexedSpan(
    private val span: (LazyGridItemSpanScope, Int, IptvChannel) -> GridItemSpan,
    private val items: List<IptvChannel>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
            /** Returns the grid span for the channel at the given index. */
            override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan {
        return span(scope, index, items[index])
            }
}
