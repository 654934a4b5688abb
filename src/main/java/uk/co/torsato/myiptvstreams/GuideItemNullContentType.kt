/*
 * Content-type function that returns null for every item, including null.
 */
package uk.co.torsato.myiptvstreams

object GuideItemNullContentType : ((Any?) -> Any?) {
    override fun invoke(item: Any?) = null
}
