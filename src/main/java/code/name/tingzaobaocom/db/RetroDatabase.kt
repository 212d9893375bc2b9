package code.name.tingzaobaocom.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import code.name.tingzaobaocom.model.OnlineArticle

/** The app's database: the favourite articles, one row per URL. */
class RetroDatabase(context: Context) : SQLiteOpenHelper(context, "retro.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE favorites (url TEXT PRIMARY KEY, id INTEGER NOT NULL, title TEXT NOT NULL, category TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /** Stores the article as a favourite, or removes it when it is one already; true when it now is. */
    @Synchronized
    fun toggleFavorite(article: OnlineArticle): Boolean {
        val db = writableDatabase
        if (db.delete("favorites", "url = ?", arrayOf(article.url)) > 0) return false
        val values = ContentValues().apply {
            put("url", article.url)
            put("id", article.id)
            put("title", article.title)
            put("category", article.category)
        }
        db.insertOrThrow("favorites", null, values)
        return true
    }
}
