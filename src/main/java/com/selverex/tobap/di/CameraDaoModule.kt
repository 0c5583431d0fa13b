/*
 * Registers the CameraDao object with Koin as the single ICameraDao binding.
 */
package com.selverex.tobap.di

import com.selverex.tobap.db.file.CameraDao
import com.selverex.tobap.db.file.ICameraDao
import org.koin.dsl.module

val cameraDaoModule = module {
    single<ICameraDao> { CameraDao }
}
