package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class SeriesGridItemSpan(
    private val span: LazyGridItemSpanScope.(index: Int, item: IptvSeries) -> GridItemSpan,
    private val items: List<IptvSeries>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * scope becomes the receiver of span, and index serves as both the index and the lookup into
     * items.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return scope.span(
            index,
            items[index]
        )
    }
}
