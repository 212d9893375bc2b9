package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.navigation.Navigation;
import code.name.tingzaobaocom.R;
import code.name.tingzaobaocom.activities.MainActivity;
import code.name.tingzaobaocom.model.OnlineArticle;
import code.name.tingzaobaocom.service.CrossFadePlayer;
import code.name.tingzaobaocom.service.MusicService;
import code.name.tingzaobaocom.service.SimplePlayer;
import code.name.tingzaobaocom.util.PreferenceUtil;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import testsupport.NewsSite;

/** Playback of article queues: PlayerManager -> MusicService -> TTS stand-in -> MediaPlayer (shadowed). */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private final List<DataSource> opened = Collections.synchronizedList(new ArrayList<>());
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ServiceController<MusicService> host;
    private String base;

    @Before
    public void setUp() throws Exception {
        base = NewsSite.start();
        // Every data source "plays" for one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        if (host != null) host.destroy();
    }

    @Test
    public void playsQueueThroughTtsAudioAndMovesToPrefetchedNextItem() throws Exception {
        assertEquals(-1L, PlayerManager.INSTANCE.currentItem().getId());
        OnlineArticle first = article(101, "/gangao/202405/02101.html", "");
        OnlineArticle second = article(102, "/gangao/202405/06102.html", "");

        PlayerManager.INSTANCE.play(Arrays.asList(first, second), 0, true);
        // The host's part: create the service that play() asked for.
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MusicService.class.getName(), started.getComponent().getClassName());
        host = Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1);
        MusicService service = host.get();

        waitUntil(() -> PlayerManager.INSTANCE.isPlaying());
        assertEquals(Collections.singletonList(DataSource.toDataSource(audioUrl(first))), opened);
        assertTrue(service.getController().getPlayer() instanceof SimplePlayer);
        assertEquals(first, PlayerManager.INSTANCE.currentItem());
        assertEquals(2, PlayerManager.INSTANCE.getQueue().size());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(
                i -> "android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION".equals(i.getAction())));
        waitUntil(() -> service.getTtsManager().getAudioCache().containsKey(second.getUrl()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // item 0 ends
        waitUntil(() -> opened.size() == 2 && PlayerManager.INSTANCE.isPlaying());
        assertEquals(DataSource.toDataSource(audioUrl(second)), opened.get(1));
        assertEquals(second, PlayerManager.INSTANCE.currentItem());
    }

    @Test
    public void fallsBackToOwnDataWhenTtsKnowsNoAudio() throws Exception {
        PreferenceUtil.getSharedPreferences().edit().putInt("player_type", 1).commit();
        host = Robolectric.buildService(MusicService.class).create();
        assertTrue(host.get().getController().getPlayer() instanceof CrossFadePlayer);

        // An article the TTS service does not know answers 404.
        OnlineArticle unknown = article(7, "/gangao/202405/0299999.html", "file:///sdcard/own.wav");
        PlayerManager.INSTANCE.play(Collections.singletonList(unknown), 0, true);

        waitUntil(() -> PlayerManager.INSTANCE.isPlaying());
        assertEquals(Collections.singletonList(DataSource.toDataSource("file:///sdcard/own.wav")), opened);
    }

    @Test
    public void crossFadePlayerFadesFromPlayingItemToNewQueueAndReleasesIt() throws Exception {
        PreferenceUtil.getSharedPreferences().edit()
                .putInt("player_type", 1).putInt("audio_fade_duration", 500).commit();
        host = Robolectric.buildService(MusicService.class).create();
        CrossFadePlayer player = (CrossFadePlayer) host.get().getController().getPlayer();
        PlayerManager.INSTANCE.play(Collections.singletonList(article(101, "/gangao/202405/02101.html", "")), 0, true);
        waitUntil(() -> PlayerManager.INSTANCE.isPlaying());
        assertFalse(player.getFadedIn());

        OnlineArticle next = article(102, "/gangao/202405/06102.html", "");
        PlayerManager.INSTANCE.play(Collections.singletonList(next), 0, true);
        waitUntil(() -> opened.size() == 2 && PlayerManager.INSTANCE.isPlaying());
        assertTrue(player.getFadedIn());
        assertEquals(2, players.size());
        // The old item faded out to 0 and was released at the end of the fade; the new one plays at full volume.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(0f, players.get(0).getLeftVolume(), 0.001f);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        assertEquals(1f, players.get(1).getLeftVolume(), 0.001f);
        assertEquals(next, PlayerManager.INSTANCE.currentItem());
    }

    @Test
    public void miniPlayerFollowsTheQueueStartedFromTheArticleScreen() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = screen.get();
        Bundle args = new Bundle();
        args.putString("extra_article_url", base + "/gangao/202405/06102.html");
        args.putString("extra_article_title", "article 102");
        args.putParcelableArrayList("extra_article_list", new ArrayList<>(List.of(
                article(102, "/gangao/202405/06102.html", ""), article(101, "/gangao/202405/02101.html", ""))));
        Navigation.findNavController(activity, R.id.fragment_container).navigate(R.id.articleDetailsFragment, args);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the slide-in, then the page is asked for
        View miniPlayer = activity.findViewById(R.id.miniPlayer);
        TextView title = activity.findViewById(R.id.miniPlayerTitle);
        waitUntil(() -> activity.findViewById(R.id.infoLayout).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.listenLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the press animation, then play()
        // The host creates the service after the current main-thread work, as Android does.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        host = Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1);
        try {
            waitUntil(() -> miniPlayer.getVisibility() == View.VISIBLE && "article 102".contentEquals(title.getText()));
            waitUntil(() -> PlayerManager.INSTANCE.isPlaying());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // item 0 ends
            waitUntil(() -> "article 101".contentEquals(title.getText()));
        } finally {
            screen.destroy();
        }
    }

    private OnlineArticle article(long id, String path, String data) {
        return new OnlineArticle(id, "article " + id, data, "", "", base + path, 0, 0, 0, 0, 0, "", 0,
                "", "", "", "", "", "", "", "", "");
    }

    private String audioUrl(OnlineArticle article) {
        return base + "/tts/audio?url=" + URLEncoder.encode(article.getUrl(), StandardCharsets.UTF_8);
    }

    /** Runs main-looper work until [condition] holds (network answers arrive from other threads). */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
