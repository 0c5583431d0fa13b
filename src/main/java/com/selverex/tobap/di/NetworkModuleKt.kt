/*
 * Registers the INetworkServiceApi created from NetworkModule.retrofit as a lazily built Koin
 * singleton.
 */
@file:JvmName("NetworkModuleKt")

package com.selverex.tobap.di

import com.selverex.tobap.network.INetworkServiceApi
import org.koin.dsl.module

val networkModule =
    module {
        single {
            NetworkModule.retrofit.create(INetworkServiceApi::class.java)
        }
    }
