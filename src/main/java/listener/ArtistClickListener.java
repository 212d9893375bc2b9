package listener;

import android.view.View;

/** Told when an artist is tapped; view is the shared element of the transition. */
public interface ArtistClickListener {
    void onArtist(long id, View view);
}
