package uk.co.torsato.myiptvstreams

/**
 * Maps every item, including null, to a null key.
 */
object CategoryNullKey : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? = null
}
