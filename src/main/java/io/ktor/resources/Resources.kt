/*
 * Holds the ResourcesFormat built once from the configured serializers module, which defaults to
 * an empty module; href uses this format to encode resource objects into path segments and query
 * parameters.
 */
package io.ktor.resources

import io.ktor.resources.serialization.ResourcesFormat
import io.ktor.utils.io.KtorDsl
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

class Resources(configuration: Configuration) {
    @KtorDsl
    class Configuration {
        var serializersModule: SerializersModule = EmptySerializersModule()
    }

    @OptIn(ExperimentalSerializationApi::class)
    val resourcesFormat: ResourcesFormat = ResourcesFormat(configuration.serializersModule)
}
