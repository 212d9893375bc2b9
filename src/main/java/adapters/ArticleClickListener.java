package adapters;

import android.view.View;

import code.name.tingzaobaocom.adapter.artist.RankingAdapter;
import code.name.tingzaobaocom.model.OnlineArticle;

import ranking.Ranking;

/**
 * A click on an article row of a ranking card: hands the article and its ranking to the adapter's
 * onArticleClick. kind 1 is the ranking card's row, the only kind made.
 */
public final class ArticleClickListener implements View.OnClickListener {
    public final RankingAdapter adapter;
    public final OnlineArticle article;
    public final Ranking ranking;
    public final int kind;

    public ArticleClickListener(RankingAdapter adapter, OnlineArticle article, Ranking ranking, int kind) {
        this.adapter = adapter;
        this.article = article;
        this.ranking = ranking;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        adapter.onArticleClick.invoke(article, ranking);
    }
}
