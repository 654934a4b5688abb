package uk.co.torsato.myiptvstreams

// Default lambda: the series gets no value.
object SeriesNullKey : (IptvSeries) -> Nothing? {
    /**
     * Every series gets the same null, so this value cannot tell series apart.
     */
    override fun invoke(series: IptvSeries): Nothing? = null
}
