/*
 * Exercises the personal list screens. Browse history is seeded straight into greenDAO, while
 * collections, fans and follows come over the network after the seed user logs in through
 * UserService. The helpers find a pager page by its title, wait until its RecyclerView adapter
 * holds enough rows, lay the list out at 480x800 so that view holders exist, and join one text
 * view per row with commas. Row clicks are checked through the class and songUId extra of the next
 * started activity. Each screen is also driven without a login or without its fragment argument to
 * check the error toasts.
 */
package com.talvivik.xband;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jess.arms.base.App;
import com.talvivik.xband.app.bean.dbBean.DBMidiBean;
import com.talvivik.xband.app.bean.dbBean.DBSongDetailBean;
import com.talvivik.xband.app.constant.MidiInstrumentEnum;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.greendao.DaoSession;
import com.talvivik.xband.greendao.DaoSessionHolder;
import com.talvivik.xband.mvp.model.api.UserService;
import com.talvivik.xband.mvp.model.entity.LoginResultBean;
import com.talvivik.xband.mvp.model.entity.postBean.LoginPost;
import com.talvivik.xband.mvp.ui.activity.BrowseHistoryActivity;
import com.talvivik.xband.mvp.ui.activity.DrumSongDetailsActivity;
import com.talvivik.xband.mvp.ui.activity.MyCollectionListActivity;
import com.talvivik.xband.mvp.ui.activity.MyFansListActivity;
import com.talvivik.xband.mvp.ui.activity.MyFollowListActivity;
import com.talvivik.xband.mvp.ui.activity.PianoSongDetailsActivity;
import com.talvivik.xband.mvp.ui.fragment.BaseMvpFragment;
import com.talvivik.xband.mvp.ui.fragment.BrowseHistoryListFragment;
import com.talvivik.xband.mvp.ui.fragment.CollectionListFragment;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Personal lists (jobs 10.1-10.6): history from greenDAO, collections, fans and follows from the
 * server stand-in, whose seed user 13800000001 follows and is followed by the two others and has
 * two collections per instrument.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalListsJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Logs the seed user in on the stand-in and keeps the answer as the app does. */
    static void loginSeedUser(Application app) {
        TestSupport.server();
        // blockingFirst makes the login complete before the preferences are written, so screens
        // built afterwards find the logged-in flag, uid and sign from the answer.
        LoginResultBean login = ((App) app).getAppComponent().repositoryManager().obtainRetrofitService(UserService.class)
                .login(new LoginPost("test", "13800000001", "123456")).blockingFirst().getResult();
        AppPreferences.setLogin(app, true);
        AppPreferences.setUserUid(app, login.getUserUid());
        AppPreferences.setUserSign(app, login.getUserSign());
    }

    /** A song whose details were opened at the given time, stored as the details screen stores it. */
    private static void opened(MidiInstrumentEnum instrument, String songUid, String name, boolean solo, long time) {
        DaoSession session = DaoSessionHolder.getDaoSession();
        // Both date fields take the given time; the history test relies on it ordering 3000 before
        // 1000.
        session.getMidiBeanDao().insert(new DBMidiBean(null, null, instrument.getValue(), 0, 0, "m-" + songUid, name,
                null, songUid, 0, new Date(time), new Date(time)));
        // The details row supplies the name, an author made from the uid, and the solo flag. The
        // history test expects the accompaniment icon shown when solo is false and hidden when it
        // is true.
        DBSongDetailBean song = new DBSongDetailBean();
        song.setSongUid(songUid);
        song.setName(name);
        song.setAuthor("作者" + songUid);
        song.setIsSolo(solo);
        session.getSongDetailBeanDao().insert(song);
    }

    private static BaseMvpFragment tab(FragmentActivity activity, String title) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Every fragment in the manager is cast to BaseMvpFragment, so one of another type
            // there throws ClassCastException; the first with a matching title is returned.
            if (title.equals(((BaseMvpFragment) fragment).getTitle())) {
                return (BaseMvpFragment) fragment;
            }
        }
        // A missing title fails the test at once rather than returning null.
        throw new AssertionError("no page " + title);
    }

    private static RecyclerView page(FragmentActivity activity, String title, int listId) {
        return tab(activity, title).getView().findViewById(listId);
    }

    /** Waits for the rows, lays the list out and returns the text of each row's view. */
    private static String rows(RecyclerView list, int count, int textId) {
        // Holds until an adapter is set with at least count rows; with a count of 0 it holds as
        // soon as any adapter exists.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        // Without a measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null; 800 px is tall enough for the few
        // rows used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        StringBuilder texts = new StringBuilder();
        // Joins every row, not just count of them, so extra rows show up in the compared string;
        // an empty list gives "".
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.append(i == 0 ? "" : ",")
                    .append(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText());
        }
        return texts.toString();
    }

    private static Intent clickRow(Activity activity, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Returns the intent the click started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Adds a page to the screen as its pager would, but without the instrument argument. */
    private static void addWithoutArgument(FragmentActivity activity, Fragment page) {
        // commitNow attaches and creates the fragment before returning, so a toast raised there
        // can be read right after the call.
        activity.getSupportFragmentManager().beginTransaction().add(page, "no argument").commitNow();
    }

    // ---- 10.1, 10.2 ----

    @Test
    public void historyListsOpenedSongsNewestFirstPerInstrumentAndOpensTheirDetails() {
        // Times 1000, 3000 and 2000 put p2 before p1 in the piano page, while the drum entry sits
        // alone in its own page.
        opened(MidiInstrumentEnum.PIANO, "p1", "小星星", true, 1000);
        opened(MidiInstrumentEnum.PIANO, "p2", "欢乐颂", false, 3000);
        opened(MidiInstrumentEnum.DRUM, "d1", "摇滚节拍", false, 2000);
        BrowseHistoryActivity activity = Robolectric.buildActivity(BrowseHistoryActivity.class).setup().get();

        RecyclerView piano = page(activity, "钢琴", R.id.recycle_browse_history);
        assertEquals("欢乐颂,小星星", rows(piano, 2, R.id.tv_name));
        assertEquals("作者p2,作者p1", rows(piano, 2, R.id.tv_author));
        // Row 0 is p2, stored with solo false, and shows the icon; row 1 is p1, with solo true,
        // and hides it.
        assertEquals(View.VISIBLE, piano.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_is_accompany).getVisibility());
        assertEquals(View.GONE, piano.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_is_accompany).getVisibility());
        // Row 1 is p1; a piano row opens PianoSongDetailsActivity and passes the uid under the
        // songUId extra.
        Intent details = clickRow(activity, piano, 1);
        assertEquals(PianoSongDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("p1", details.getStringExtra("songUId"));

        RecyclerView drum = page(activity, "鼓", R.id.recycle_browse_history);
        assertEquals("摇滚节拍", rows(drum, 1, R.id.tv_name));
        details = clickRow(activity, drum, 0);
        assertEquals(DrumSongDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("d1", details.getStringExtra("songUId"));
    }

    @Test
    public void historyWithNothingOpenedIsEmptyAndAPageWithoutInstrumentSaysSo() {
        BrowseHistoryActivity activity = Robolectric.buildActivity(BrowseHistoryActivity.class).setup().get();
        // With an empty database both pages end with a zero-row adapter and no toast.
        assertEquals("", rows(page(activity, "钢琴", R.id.recycle_browse_history), 0, R.id.tv_name));
        assertEquals("", rows(page(activity, "鼓", R.id.recycle_browse_history), 0, R.id.tv_name));
        assertEquals(null, ShadowToast.getLatestToast());

        // A page given no instrument argument must raise the missing-instrument toast checked
        // next.
        addWithoutArgument(activity, new BrowseHistoryListFragment());
        assertEquals("不存在对应乐器类型", ShadowToast.getTextOfLatestToast());
    }

    // ---- 10.3, 10.4 ----

    @Test
    public void collectionsListPerInstrumentRefreshWithoutDoublingAndOpenDetails() {
        loginSeedUser(app);
        MyCollectionListActivity activity = Robolectric.buildActivity(MyCollectionListActivity.class).setup().get();
        RecyclerView piano = page(activity, "钢琴", R.id.recycler_collect);
        // The seed user's two piano collections; the joined string is kept for comparison after
        // the refresh.
        String pianoRows = rows(piano, 2, R.id.tv_name);
        assertEquals("卡农,小星星", pianoRows);
        assertEquals(2, rows(page(activity, "鼓", R.id.recycler_collect), 2, R.id.tv_name).split(",").length);

        // pull to refresh: the first page again, in place of the rows shown
        CollectionListFragment pianoTab = (CollectionListFragment) tab(activity, "钢琴");
        SwipeRefreshLayout refresh = pianoTab.getView().findViewById(R.id.refresh_layout);
        // The spinner is switched on by hand, as a pull would do. The wait below counts on the
        // page switching it off once the reload ends.
        refresh.setRefreshing(true);
        pianoTab.onRefresh();
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        // Still the same two rows, not four: the reloaded first page replaces the rows instead of
        // being appended to them.
        assertEquals(pianoRows, rows(piano, 2, R.id.tv_name));

        // Row 1 of the piano collections is song p1.
        Intent details = clickRow(activity, piano, 1);
        assertEquals(PianoSongDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("p1", details.getStringExtra("songUId"));
        // A drum collection row opens the drum details screen instead.
        Intent drumDetails = clickRow(activity, page(activity, "鼓", R.id.recycler_collect), 0);
        assertEquals(DrumSongDetailsActivity.class.getName(), drumDetails.getComponent().getClassName());
    }

    @Test
    public void collectionsOfNoOneFailAndAPageWithoutTypeSaysSo() {
        // The server is set up but nobody logs in, so every collection request is refused.
        TestSupport.server();
        MyCollectionListActivity activity = Robolectric.buildActivity(MyCollectionListActivity.class).setup().get();
        // both tabs ask, and both are refused
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() >= 2);
        assertEquals("查询收藏失败 : 用户未登录", ShadowToast.getTextOfLatestToast());
        // The refused request leaves the piano list with an adapter of zero rows.
        assertEquals(0, page(activity, "钢琴", R.id.recycler_collect).getAdapter().getItemCount());

        // A page added without its type argument must toast the song-type error.
        addWithoutArgument(activity, new CollectionListFragment());
        assertEquals("歌曲类型出错", ShadowToast.getTextOfLatestToast());
    }

    // ---- 10.5, 10.6 ----

    @Test
    public void fansAndFollowsListTheOtherUsers() {
        loginSeedUser(app);
        MyFansListActivity fans = Robolectric.buildActivity(MyFansListActivity.class).setup().get();
        // The seed user's fans and follows are the same two users, in the same order.
        assertEquals("鼓手阿杰,小雨", rows(fans.findViewById(R.id.recycler_fans), 2, R.id.tv_user_nick_name));
        MyFollowListActivity follows = Robolectric.buildActivity(MyFollowListActivity.class).setup().get();
        assertEquals("鼓手阿杰,小雨", rows(follows.findViewById(R.id.recycler_follow), 2, R.id.tv_user_nick_name));
    }

    @Test
    public void fansAndFollowsOfNoOneFail() {
        // The server is set up but no one logs in, so both screens must fail with the
        // not-logged-in text.
        TestSupport.server();
        Robolectric.buildActivity(MyFansListActivity.class).setup();
        TestSupport.waitFor(() -> ShadowToast.showedToast("查询关注列表失败 : 用户未登录"));
        // Resetting between the screens stops the second wait from passing on the toast left by
        // the first screen.
        ShadowToast.reset();
        Robolectric.buildActivity(MyFollowListActivity.class).setup();
        TestSupport.waitFor(() -> ShadowToast.showedToast("查询关注列表失败 : 用户未登录"));
    }
}
