/*
 * Builds a ResourcesCore from the client's configuration block and registers it under the
 * "Resources" key; install attaches no hooks, so the plugin only carries the prepared format for
 * href calls.
 */
package io.ktor.client.plugins.resources

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.util.AttributeKey
import io.ktor.resources.Resources as ResourcesCore

object Resources : HttpClientPlugin<ResourcesCore.Configuration, ResourcesCore> {
    override val key: AttributeKey<ResourcesCore> = AttributeKey("Resources")

    override fun prepare(block: ResourcesCore.Configuration.() -> Unit): ResourcesCore =
        ResourcesCore(ResourcesCore.Configuration().apply(block))

    override fun install(plugin: ResourcesCore, scope: HttpClient) {
        // No op
    }
}
