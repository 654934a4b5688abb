package uk.co.torsato.myiptvstreams

class SeriesGridContentType(
    private val items: List<IptvSeries>,
) : (Int) -> Any {
    /**
     * Every index yields the same type, so all cells share one reuse pool, yet an out-of-range
     * index still throws.
     */
    override fun invoke(index: Int): Any {
        items[index]
        // Every grid cell is a series poster
        return "series_poster"
    }
}
