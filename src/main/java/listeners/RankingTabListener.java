package listeners;

import code.name.tingzaobaocom.fragments.artists.ArtistsFragment;

import com.google.android.material.tabs.TabLayout;

/**
 * Switches the rankings screen to the selected tab's ranking and remembers the tab. kind 1 is the
 * rankings screen's tab row, the only kind made.
 */
public final class RankingTabListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    public final ArtistsFragment fragment;

    public RankingTabListener(int kind, ArtistsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.setSelectedTab(tab.getPosition());
        fragment.selectRanking(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
