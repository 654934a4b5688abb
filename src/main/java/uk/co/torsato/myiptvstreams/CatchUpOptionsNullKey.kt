package uk.co.torsato.myiptvstreams

/**
 * Always yields null, whatever the item, including a null item.
 */
object CatchUpOptionsNullKey : Function1<@ParameterName(name = "it") Any?, Any?> {
    override fun invoke(`it`: Any?): Nothing? = null
}
