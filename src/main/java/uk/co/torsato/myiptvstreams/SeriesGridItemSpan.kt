package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class SeriesGridItemSpan(
    private val span: LazyGridItemSpanScope.(index: Int, item: IptvSeries) -> GridItemSpan,
    private val items: List<IptvSeries>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * scope becomes span's receiver, and index is passed on and looks up the item.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return scope.span(index, items[index])
    }
}
