/*
 * Robolectric test of ArtistAdapter. It binds two artists in a RecyclerView inside Host and checks
 * one row's bound views. It then checks that a tap reports the artist id and image container, and
 * that after a long press taps select rows instead of opening them. Finally the selection mode's
 * play action should queue the selected artists' songs. Host captures the ActionMode so the test
 * can fire its menu items, and the created MusicService is kept in a field so tearDown can destroy
 * it.
 */
package app.adapter.artist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ActionMode;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import code.name.tingzaobaocom.R;
import code.name.tingzaobaocom.model.Artist;
import code.name.tingzaobaocom.model.OnlineArticle;
import code.name.tingzaobaocom.model.Song;
import code.name.tingzaobaocom.service.MusicService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import player.PlayerManager;

@RunWith(RobolectricTestRunner.class)
public class ArtistAdapterTest {
    /** Keeps the action mode that selection starts, as the host's window would show it. */
    public static class Host extends FragmentActivity {
        ActionMode mode;

        @Override
        public void onActionModeStarted(ActionMode mode) {
            this.mode = mode;
        }
    }

    /**
     * Set only when the play action has started the service, so it stays null if the test stops
     * earlier; tearDown checks for that.
     */
    private ServiceController<MusicService> service;

    @After
    public void tearDown() {
        if (service != null) service.destroy();
    }

    @Test
    public void bindsArtistsAndPlaysTheSongsOfTheSelectedOnes() {
        // Gives every data source a 1000 ms duration, so the shadow MediaPlayer has media info for
        // the songs' file URLs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        List<Artist> artists = Arrays.asList(
                new Artist(1, "beta", Arrays.asList(song(11, "b1"))),
                new Artist(2, "alpha", Arrays.asList(song(21, "a1"), song(22, "a2"))));
        List<Object> opened = new ArrayList<>();
        ArtistAdapter adapter = new ArtistAdapter(host, artists, R.layout.item_card, (id, view) -> {
            opened.add(id);
            opened.add(view);
        });
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        // Runs the pending layout so the view holders exist before they are looked up by position.
        shadowOf(Looper.getMainLooper()).idle();

        // Position 1 holds alpha, the second artist given, so the adapter keeps the list's order
        // rather than sorting by name.
        ArtistViewHolder second = (ArtistViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("alpha", second.title.getText().toString());
        assertEquals(View.GONE, second.text.getVisibility());
        assertEquals("2", second.imageContainer.getTransitionName());
        // The popup text for alpha is its first letter in upper case.
        assertEquals("A", adapter.getPopupText(1));

        second.itemView.performClick();
        // The callback received the id 2 and then the view holding that row's image.
        assertEquals(Arrays.asList(2L, second.imageContainer), opened);

        // A long press starts selection mode; a tap then selects instead of opening.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        second.itemView.performClick();
        // The long-pressed first row and the tapped second row are both checked, in list order,
        // and the tap added nothing to opened.
        assertEquals(artists, adapter.checked);
        assertEquals(2, opened.size());

        // The play-selection item is handled, which also ends selection mode.
        assertTrue(host.mode.getMenu().performIdentifierAction(R.id.action_play_selection, 0));
        assertFalse(adapter.isInSelectionMode());
        // The action only starts the service by intent; the test creates MusicService from that
        // intent before reading the queue.
        Intent started = shadowOf(host.getApplication()).getNextStartedService();
        service = Robolectric.buildService(MusicService.class, started).create();
        List<String> titles = new ArrayList<>();
        for (OnlineArticle item : PlayerManager.INSTANCE.getQueue()) titles.add(item.getTitle());
        // The songs follow the checked artists' order: beta's one song, then alpha's two.
        assertEquals(Arrays.asList("b1", "a1", "a2"), titles);
    }

    /**
     * A Song with the given id and title and a file URL built from the title; every other field is
     * fixed.
     */
    private static Song song(long id, String title) {
        return new Song(id, title, 0, 0, 1000, "file:///sdcard/" + title + ".wav", 0, 0, "", 0, "", "", "");
    }
}
