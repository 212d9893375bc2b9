/*
 * Handles a click on a ranking view by passing the stored Ranking to the RankingAdapter's
 * onRankingClick callback.
 */
package app.adapter.artist;

import android.view.View;

import code.name.tingzaobaocom.adapter.artist.RankingAdapter;

import checks.NullChecks;

import ranking.Ranking;

/**
 * 排行榜相关的点击。
 */
public final class RankingClickListener implements android.view.View.OnClickListener {


    /**
     * Picks the branch in onClick: 0 takes the first case, and any other value takes the second;
     * both branches invoke the same callback with the same ranking.
     */
    public final int kind;
    public final RankingAdapter adapter;
    public final Ranking ranking;

    public RankingClickListener(RankingAdapter adapter, Ranking ranking, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.ranking = ranking;
    }

    @Override
    public void onClick(View v) {
        // For example, kind 5 maps to 1 and runs the second case.
        switch (kind == 0 ? 0 : 1) {
            case 0: {
                RankingAdapter adapter = this.adapter;
                // The adapter and the ranking are checked for null before the callback is invoked.
                NullChecks.checkNotNullParameter("this$0", adapter);
                Ranking r = ranking;
                NullChecks.checkNotNullParameter("$ranking", r);
                adapter.onRankingClick.invoke(r);
                break;
            }
            case 1: {
                RankingAdapter adapter = this.adapter;
                NullChecks.checkNotNullParameter("this$0", adapter);
                Ranking r = ranking;
                NullChecks.checkNotNullParameter("$ranking", r);
                adapter.onRankingClick.invoke(r);
                break;
            }
        }
    }
}
