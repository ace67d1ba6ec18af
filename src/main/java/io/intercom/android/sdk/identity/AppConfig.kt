/*
 * App settings; the name is the fallback top bar title.
 */
package io.intercom.android.sdk.identity

internal data class AppConfig(val name: String)
