/*
 * Registers one IUploadServiceApi, built from UploadModule's Retrofit, as a Koin singleton.
 */
@file:JvmName("UploadModuleKt")

package com.selverex.tobap.di

import com.selverex.tobap.network.IUploadServiceApi

import org.koin.dsl.module

val uploadModule = module {

    single {
        UploadModule.getRetrofit().create(IUploadServiceApi::class.java)
    }

}
