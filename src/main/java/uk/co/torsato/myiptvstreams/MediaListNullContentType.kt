package uk.co.torsato.myiptvstreams

/**
 * A content-type function that ignores its argument and always returns null.
 */
private object MediaListNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
