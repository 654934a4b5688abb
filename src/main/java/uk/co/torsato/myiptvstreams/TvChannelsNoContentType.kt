package uk.co.torsato.myiptvstreams

// Default content type: every item shares the same (null) type
object TvChannelsNoContentType : (Any?) -> Any? {
    /**
     * The argument is never read, so even a null item gets null.
     */
    override fun invoke(item: Any?): Any? = null
}
