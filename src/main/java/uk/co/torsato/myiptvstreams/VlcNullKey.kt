/*
 * Key function that returns null for every item it is given.
 */
package uk.co.torsato.myiptvstreams

object VlcNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
