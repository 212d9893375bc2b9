/*
 * Robolectric tests of small helpers. One checks that SequentialExecutor runs commands one at a
 * time over a thread pool. The others call TaskRunnable directly on the test thread with different
 * kind numbers and targets: a DownloadProgress toast (14), a song list's saved scroll state (11),
 * and a CoverLrcView's label (12) and lyric file (13). Because run() is called inline, its effect
 * can be asserted right after it.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.download.DownloadProgress;
import app.executor.SequentialExecutor;
import code.name.tingzaobaocom.fragments.songs.SongsFragment;
import code.name.tingzaobaocom.lyrics.CoverLrcView;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sequentialExecutorRunsOneAtATimeInOrderAndGoesOnAfterAThrow() throws Exception {
        // Four pool threads could run commands in parallel; the executor must still run them one
        // after another.
        SequentialExecutor executor = new SequentialExecutor(Executors.newFixedThreadPool(4));
        List<Integer> ran = Collections.synchronizedList(new ArrayList<>());
        AtomicInteger running = new AtomicInteger();
        // Counts down as each command starts, so the await ends once the fifth has begun and
        // recorded its value.
        CountDownLatch done = new CountDownLatch(5);
        for (int i = 0; i < 5; i++) {
            int n = i;
            executor.execute(() -> {
                // The recorded value is the running count times ten plus the index, so a command
                // that ran alone gives 1x (13 for the fourth). Any overlap would give a 2x value.
                ran.add(running.incrementAndGet() * 10 + n); // 1x = alone while running
                done.countDown();
                try {
                    Thread.sleep(5);
                } catch (InterruptedException ignored) {
                }
                running.decrementAndGet();
                // Command 1 throws after its work, and commands 2 to 4 must still run after it.
                if (n == 1) throw new IllegalStateException("command 1 fails");
            });
        }
        // The await result is not checked; if commands are missing, the list comparison below
        // fails instead.
        done.await(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(10, 11, 12, 13, 14), ran);
    }

    @Test
    public void downloadProgressToastCountsCompletedAndThenFailedItems() {
        // Three items, with one format for completed count and total and one for the failed count.
        DownloadProgress progress = new DownloadProgress(Arrays.asList("a", "b", "c"),
                Toast.makeText(context, "", Toast.LENGTH_SHORT), "已完成 %d/%d", "失败 %d");
        // A non-null Uri counts as one completed item out of three.
        new TaskRunnable(progress, 14, Uri.parse("file:///sdcard/a")).run();
        assertEquals(" 已完成 1/3", ShadowToast.getTextOfLatestToast());
        // A null Uri counts as a failure, and its part is added after the completed part. Each
        // part begins with a space.
        new TaskRunnable(progress, 14, null).run();
        assertEquals(" 已完成 1/3 失败 1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoresTheSongListScrollState() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SongsFragment fragment = new SongsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.recyclerView();
        // 100 rows of 100 px each, so item 40 can only be first on screen if the saved scroll
        // state is applied.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int type) {
                android.widget.TextView row = new android.widget.TextView(parent.getContext());
                row.setHeight(100);
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 100;
            }
        });
        // The state a list scrolled to item 40 saves.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(40);
        // After the anchor position come the anchor offset 0 and layout-from-end false, in
        // SavedState's parcel order.
        parcel.writeInt(0);
        parcel.writeInt(0);
        // Rewinds so CREATOR reads from the first int.
        parcel.setDataPosition(0);
        // The restored position is checked only after the explicit measure and layout below.
        new TaskRunnable(fragment, 11, LinearLayoutManager.SavedState.CREATOR.createFromParcel(parcel)).run();
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        // In 800 px of 100 px rows, items 40 to 47 are shown, and the first of them is the saved
        // anchor.
        assertEquals(40, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void coverLyricsTakeTheLabelAndLoadAnLrcFile() throws Exception {
        CoverLrcView view = new CoverLrcView(context);
        // Kind 12 gives the view its label text.
        new TaskRunnable(view, 12, "暂无歌词").run();
        assertEquals("暂无歌词", view.getLabel());

        File lrc = File.createTempFile("song", ".lrc");
        // The file holds a metadata tag, a line with one time tag, a line with two time tags and a
        // line with none.
        Files.writeString(lrc.toPath(), "[ti:歌名]\n[00:01.50]第二句\n[00:03.00][00:00.25]副歌\nno time\n");
        new TaskRunnable(view, 13, lrc).run();
        // The metadata and untimed lines are dropped, a line with two tags yields two entries, and
        // entries are sorted by milliseconds: 00:00.25 is 250, 00:01.50 is 1500, 00:03.00 is 3000.
        assertEquals(Arrays.asList(new Pair<>(250L, "副歌"), new Pair<>(1500L, "第二句"), new Pair<>(3000L, "副歌")),
                view.getLines());
    }
}
