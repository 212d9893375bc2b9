/*
 * On start, the app publishes itself as instance and starts Koin with one module holding a single
 * RetroDatabase, whose constructor argument Koin resolves through get().
 */
package code.name.tingzaobaocom

import android.app.Application
import code.name.tingzaobaocom.db.RetroDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before startKoin, so code that runs while Koin starts already sees it.
        instance = this
        startKoin {
            androidContext(this@App)
            modules(module { single { RetroDatabase(get()) } })
        }
    }

    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }

    companion object {
        @JvmStatic
        var instance: App? = null
            private set
    }
}
