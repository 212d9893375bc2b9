package code.name.tingzaobaocom

import android.app.Application
// H1-TEMP import db.RetroDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
// H1-TEMP import org.koin.dsl.module

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        startKoin {
            androidContext(this@App)
            // H1-TEMP until db.RetroDatabase exists: modules(module { single { RetroDatabase(get()) } })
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
