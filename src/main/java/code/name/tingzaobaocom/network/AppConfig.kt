package code.name.tingzaobaocom.network

import code.name.tingzaobaocom.App
import code.name.tingzaobaocom.R
import code.name.tingzaobaocom.util.PreferenceUtil
import java.util.Properties

/**
 * The app's settings: res/raw/app_config.properties shipped with the app. A preference of the
 * same key, when set, overrides the shipped value. Unknown keys read as "".
 */
class AppConfig private constructor(private val resId: Int) {

    private val shipped: Properties by lazy {
        Properties().apply {
            App.instance!!.resources.openRawResource(resId).reader(Charsets.UTF_8).use { load(it) }
        }
    }

    fun getString(key: String): String =
        PreferenceUtil.sharedPreferences.getString(key, null) ?: shipped.getProperty(key, "")

    companion object {
        @JvmField
        val DEFAULT = AppConfig(R.raw.app_config)
    }
}
