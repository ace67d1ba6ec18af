/*
 * Builder.build makes a Conversation carrying the builder's id.
 */
package io.intercom.android.sdk.models

internal data class Conversation(val id: String) {
    data class Builder(val id: String) {
        fun build() = Conversation(id)
    }
}
