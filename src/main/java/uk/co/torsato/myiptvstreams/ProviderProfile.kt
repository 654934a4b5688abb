package uk.co.torsato.myiptvstreams

/** One saved provider account. */
data class ProviderProfile(
    val id: String,
    val name: String,
    val username: String,
    val password: String
)
