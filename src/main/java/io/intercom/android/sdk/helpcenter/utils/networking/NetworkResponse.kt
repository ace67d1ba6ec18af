/*
 * Success carries a body; out T lets the three bodiless failure objects stand for any result type.
 */
package io.intercom.android.sdk.helpcenter.utils.networking

internal sealed interface NetworkResponse<out T> {
    data class Success<T>(val body: T) : NetworkResponse<T>

    data object ClientError : NetworkResponse<Nothing>

    data object ServerError : NetworkResponse<Nothing>

    data object NetworkError : NetworkResponse<Nothing>
}
