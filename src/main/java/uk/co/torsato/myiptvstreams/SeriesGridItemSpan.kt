package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class SeriesGridItemSpan(
    private val span: LazyGridItemSpanScope.(index: Int, item: IptvSeries) -> GridItemSpan,
    private val items: List<IptvSeries>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * p1 becomes the receiver of span, and p2 serves as both the index and the lookup into items.
     */
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan {
        return span.invoke(
            /* $this$null = */
            p1,
            /* index = */
            p2,
            /* item = */
            items[p2]
        )
    }
}
