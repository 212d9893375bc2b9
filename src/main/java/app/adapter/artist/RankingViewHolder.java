/*
 * Holds one ranking card: a header with icon, name and "more" label, a divider and a vertical
 * container for article rows. The constructor looks up each child view once and fails at once if
 * the layout lacks one of the ids. bindArticles inflates one numbered row per article, gives the
 * first three distinct badge colors, and attaches an ArticleClickListener tied to the adapter and
 * ranking. It only acts when lastRanking already equals the ranking's id. Nothing in this class
 * assigns lastRanking, so it has to be set from outside before binding has any effect.
 */
package app.adapter.artist;

import androidx.recyclerview.widget.RecyclerView;

import adapters.ArticleClickListener;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import code.name.tingzaobaocom.R;
import code.name.tingzaobaocom.adapter.artist.RankingAdapter;
import code.name.tingzaobaocom.model.OnlineArticle;

import com.google.android.material.card.MaterialCardView;

import kotlin.collections.CollectionsKt;

import java.util.List;

import checks.NullChecks;

import kotlin.jvm.internal.Intrinsics;

import ranking.Ranking;

/**
 * 排行榜的 ViewHolder
 */
public final class RankingViewHolder extends RecyclerView.ViewHolder {
    public final RankingAdapter adapter;
    public final MaterialCardView cardView;
    public final View headerView;
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView moreView;
    public final View divider;
    public final LinearLayout articlesContainer;
    /**
     * Index of the first article, whose badge is red.
     */
    public static final int topRankIndex = 0;

    /**
     * Compared with ranking.id in bindArticles; when they differ, bindArticles returns without
     * touching any view.
     */
    public String lastRanking;

    public RankingViewHolder(RankingAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The item view itself must be a MaterialCardView, or the cast throws.
        this.cardView = (MaterialCardView) itemView;
        View findViewById = itemView.findViewById(R.id.rankingHeader);
        // Each lookup is checked, so a layout missing one of these ids fails at construction
        // rather than later during binding.
        NullChecks.checkNotNullExpressionValue("findViewById(...)", findViewById);
        this.headerView = findViewById;
        View findViewById2 = itemView.findViewById(R.id.rankingIcon);
        NullChecks.checkNotNullExpressionValue("findViewById(...)", findViewById2);
        this.iconView = (ImageView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.rankingName);
        NullChecks.checkNotNullExpressionValue("findViewById(...)", findViewById3);
        this.nameView = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.rankingMore);
        NullChecks.checkNotNullExpressionValue("findViewById(...)", findViewById4);
        this.moreView = (TextView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.rankingDivider);
        NullChecks.checkNotNullExpressionValue("findViewById(...)", findViewById5);
        this.divider = findViewById5;
        View findViewById6 = itemView.findViewById(R.id.rankingArticles);
        NullChecks.checkNotNullExpressionValue("findViewById(...)", findViewById6);
        this.articlesContainer = (LinearLayout) findViewById6;
    }
    public final void bindArticles(List rankArticles, Ranking ranking) {
        if (Intrinsics.areEqual(lastRanking, ranking.id)) {
            boolean isEmpty = rankArticles.isEmpty();
            LinearLayout articlesContainer = this.articlesContainer;
            // An empty article list hides the container and adds no rows.
            if (isEmpty) {
                articlesContainer.setVisibility(View.GONE);
                return;
            }
            articlesContainer.setVisibility(View.VISIBLE);
            RankingAdapter adapter = this.adapter;
            int i = 0;
            for (Object obj : rankArticles) {
                // The counter can only become negative after passing Integer.MAX_VALUE, and that
                // case throws.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                OnlineArticle article = (OnlineArticle) obj;
                // i2 is the 1-based rank shown; for example, the third article has i 2 and shows
                // "3".
                int i2 = i + 1;
                try {
                    LayoutInflater from = LayoutInflater.from(itemView.getContext());
                    int i3 = R.layout.item_ranking_article;
                    // Inflated with attachToRoot false so the container's layout params apply,
                    // then added explicitly below.
                    View inflate = from.inflate(i3, articlesContainer, false);
                    TextView tvRank = (TextView) inflate.findViewById(R.id.tvRank);
                    TextView tvTitle = (TextView) inflate.findViewById(R.id.tvArticleTitle);
                    tvRank.setText(String.valueOf(i2));
                    // Badge colors by index: 0 red, 1 orange, 2 rank_badge_third, 3 and above
                    // rank_badge_default; the text is white in every case.
                    if (i == topRankIndex) {
                        tvRank.setBackgroundResource(android.R.color.holo_red_light);
                        tvRank.setTextColor(Color.WHITE);
                    } else if (i == 1) {
                        tvRank.setBackgroundResource(android.R.color.holo_orange_dark);
                        tvRank.setTextColor(Color.WHITE);
                    } else if (i != 2) {
                        tvRank.setBackgroundResource(R.color.rank_badge_default);
                        tvRank.setTextColor(Color.WHITE);
                    } else {
                        tvRank.setBackgroundResource(R.color.rank_badge_third);
                        tvRank.setTextColor(Color.WHITE);
                    }
                    tvTitle.setText(article.getTitle());
                    inflate.setOnClickListener(new ArticleClickListener(adapter, article, ranking, 1));
                    articlesContainer.addView(inflate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                i = i2;
            }
        }
    }
}
