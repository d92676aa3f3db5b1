/*
 * Turns a serializable resource object into URL parts. The format encodes the object into named
 * parameters and a path pattern. Each segment of the pattern is either copied as it is or replaced
 * by the values of the parameter it names, and every parameter the path does not use becomes a
 * query parameter. The two inline overloads only obtain the serializer for T and delegate to the
 * general function: one writes into the caller's builder, and the other returns the built full
 * path.
 */
package io.ktor.resources

import io.ktor.http.Parameters
import io.ktor.http.URLBuilder
import io.ktor.http.fullPath
import io.ktor.util.filter
import io.ktor.resources.serialization.ResourcesFormat
import io.ktor.utils.io.InternalAPI
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer

/**
 * Appends the path and query parameters derived from the type [T] and a given [resource].
 */
@OptIn(InternalAPI::class)
inline fun <reified T : Any> href(resourcesFormat: ResourcesFormat, resource: T, urlBuilder: URLBuilder) {
    href(resourcesFormat, serializer<T>(), resource, urlBuilder)
}

/**
 * Creates a path and query parameters derived from the type [T] and a given [resource].
 */
@OptIn(InternalAPI::class)
inline fun <reified T : Any> href(resourcesFormat: ResourcesFormat, resource: T): String {
    val urlBuilder = URLBuilder()
    href(resourcesFormat, serializer<T>(), resource, urlBuilder)
    return urlBuilder.build().fullPath
}

@OptIn(InternalAPI::class)
fun <T : Any> href(
    resourcesFormat: ResourcesFormat,
    serializer: KSerializer<T>,
    resource: T,
    urlBuilder: URLBuilder
) {
    // Holds every encoded property as a name mapped to its values, before any of them is assigned
    // to the path or the query.
    val parameters: Parameters = resourcesFormat.encodeToParameters(serializer, resource)

    // Match path segments with path parameters to separate parameters used in the path and query parameters
    val pathPattern = resourcesFormat.encodeToPathPattern(serializer)
    val pathParameterNames = mutableSetOf<String>()
    val pathSegments = pathPattern.split("/")
        .flatMap {
            if (it.startsWith('{') && it.endsWith('}')) {
                // Strips the braces, so "{id?}" gives "id?".
                val pathParameterName = it.substring(1, it.lastIndex)
                when {
                    // For an optional segment {name?}, a missing value drops the segment, one
                    // value fills it and more than one is an error; for example, {id?} with id=5
                    // gives the segment 5.
                    pathParameterName.endsWith('?') -> {
                        val value = parameters.getAll(pathParameterName.dropLast(1))
                        when {
                            value == null -> emptyList()
                            value.size > 1 -> throw ResourceSerializationException("Expect zero or one parameter with name: ${pathParameterName.dropLast(1)}, but found ${value.size}")
                            else -> {
                                pathParameterNames.add(pathParameterName.dropLast(1))
                                value
                            }
                        }
                    }

                    // For a tail segment {name...}, each value becomes its own segment, so
                    // names=[a,b] yields a/b, and no values yield no segment.
                    pathParameterName.endsWith("...") -> {
                        pathParameterNames.add(pathParameterName.dropLast(3))
                        parameters.getAll(pathParameterName.dropLast(3)) ?: emptyList()
                    }

                    else -> {
                        val value = parameters.getAll(pathParameterName)
                        // A required segment {name} needs exactly one value; zero or several
                        // values make serialization fail.
                        if (value == null || value.size != 1) {
                            throw ResourceSerializationException("Expect exactly one parameter with name: $pathParameterName, but found ${value?.size ?: 0}")
                        }
                        pathParameterNames.add(pathParameterName)
                        value
                    }
                }
            } else {
                // A literal segment is kept unchanged; if the pattern starts with a slash, split
                // gives an empty first segment that is kept as well.
                listOf(it)
            }
        }
    // Assigning the segments replaces any path segments the builder already had.
    urlBuilder.pathSegments = pathSegments
    // Names recorded above are excluded, so a value used in the path is not repeated in the query.
    val queryParameters = parameters.filter { k, _ -> !pathParameterNames.contains(k) }
    urlBuilder.parameters.appendAll(queryParameters)
}
