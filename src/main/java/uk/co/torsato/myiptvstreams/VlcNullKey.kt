package uk.co.torsato.myiptvstreams

/**
 * Gives every item a null key, so items carry no explicit key.
 */
object VlcNullKey : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
