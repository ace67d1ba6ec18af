/*
 * Keeps one shared Injector that init replaces and get returns; get throws before any init, since
 * instance is lateinit, and the provider yields init's AppConfig.
 */
package io.intercom.android.sdk

import io.intercom.android.sdk.identity.AppConfig
import io.intercom.android.sdk.m5.data.MessengerApi
import javax.inject.Provider

internal class Injector(val appConfigProvider: Provider<AppConfig>, val messengerApi: MessengerApi) {
    companion object {
        private lateinit var instance: Injector

        fun get() = instance

        fun init(appConfig: AppConfig, messengerApi: MessengerApi) {
            instance = Injector({ appConfig }, messengerApi)
        }
    }
}
