package uk.co.torsato.myiptvstreams

// Default content type: every item gets null.
private object FavouriteGroupBNullContentType : (Any?) -> Any? {
    /**
     * Argument ignored, so elements of any kind share one type.
     */
    override fun invoke(item: Any?): Any? = null
}
