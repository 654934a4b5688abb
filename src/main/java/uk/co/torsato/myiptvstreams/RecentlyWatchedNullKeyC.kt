package uk.co.torsato.myiptvstreams

// Default lambda: the item gets no value.
object RecentlyWatchedNullKeyC : (RecentItem) -> Nothing? {
    /**
     * Every item gets the same null, so this value cannot tell items apart.
     */
    override fun invoke(item: RecentItem): Nothing? = null
}
