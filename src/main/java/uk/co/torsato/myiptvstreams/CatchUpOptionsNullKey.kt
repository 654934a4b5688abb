/*
 * Maps every list item to a null key.
 */
package uk.co.torsato.myiptvstreams

object CatchUpOptionsNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
