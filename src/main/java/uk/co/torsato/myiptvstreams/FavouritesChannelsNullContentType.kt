package uk.co.torsato.myiptvstreams

// Default content type: every item gets null.
private object FavouritesChannelsNullContentType : (Any?) -> Any? {
    /**
     * Equal types let Compose reuse any item's composition for another.
     */
    override fun invoke(item: Any?): Any? = null
}
