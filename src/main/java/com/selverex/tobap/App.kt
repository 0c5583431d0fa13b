/*
 * Sets up process-wide state when the application starts and undoes part of it when the
 * application is told to terminate. On creation it registers the main notification channel and
 * then starts Koin with the Android context, the Koin logger and seven modules, so that
 * dependencies can be injected from then on.
 */
package com.selverex.tobap

import android.content.Context
import androidx.multidex.MultiDexApplication
import com.bumptech.glide.Glide
import com.selverex.tobap.common.utility.NotificationUtils
import com.selverex.tobap.di.cameraDaoModule
import com.selverex.tobap.di.dbModule
import com.selverex.tobap.di.executorsModule
import com.selverex.tobap.di.networkModule
import com.selverex.tobap.di.repositoryModule
import com.selverex.tobap.di.uploadModule
import com.selverex.tobap.di.viewModelModule
import com.selverex.tobap.service.DownloadService
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

class App : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()

        NotificationUtils.createMainNotificationChannel(this)
        startKoin {
            // Android context
            androidContext(this@App)
            // Koin Android logger
            androidLogger()
            //modules
            modules(
                listOf(
                    networkModule,
                    uploadModule,
                    cameraDaoModule,
                    dbModule,
                    executorsModule,
                    viewModelModule,
                    repositoryModule
                )
            )
        }
    }

    override fun onTerminate() {
        // Pauses every pending Glide request tied to the application context before the process
        // goes away.
        Glide.with(this).pauseAllRequests()

        // Clears the static flag on DownloadService, which is shared across the whole process.
        DownloadService.shouldContinue = false
        super.onTerminate()
    }
}
