package uk.co.torsato.myiptvstreams

object EpgNullKey : (Any?) -> Void? {
    /**
     * Maps every item, including null, to a null key.
     */
    override fun invoke(item: Any?): Void? = null
}
