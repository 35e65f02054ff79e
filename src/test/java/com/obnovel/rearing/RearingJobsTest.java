package com.obnovel.rearing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnovel.R;
import com.obnovel.Screens;
import com.obnovel.activity.rearing.ThemeMemberListActivity;
import com.obnovel.activity.rearing.ThemeMemberPlayDetailsActivity;
import com.obnovel.activity.rearing.ThemeMemberReadDetailsActivity;
import com.obnovel.backend.BackendServer;
import com.obnovel.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs of the rearing tab (issue 16), each from the app's home screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RearingJobsTest {

    @Before
    public void setUp() throws Exception {
        Screens.startBackend();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** The first view under root with this id whose text is text (or any text when null). */
    static View find(View root, int id, String text) {
        if (root.getId() == id && (text == null || ((TextView) root).getText().toString().equals(text))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                View found = find(((ViewGroup) root).getChildAt(k), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the views with this id under root, in order. */
    static String texts(View root, int id) {
        StringBuilder out = new StringBuilder();
        if (root.getId() == id) {
            out.append(((TextView) root).getText()).append(';');
        }
        for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) {
            out.append(texts(((ViewGroup) root).getChildAt(k), id));
        }
        return out.toString();
    }

    private HomeActivity rearingTab() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_rearing).performClick();
        Screens.await(() -> home.findViewById(R.id.rearing_member_container_layout) != null
                && find(home.findViewById(R.id.rearing_member_container_layout), R.id.member_title_tv, "小熊过生日") != null);
        return home;
    }

    @Test
    public void rearingTabFiltersSortsAndOpensMember() throws Exception {
        HomeActivity home = rearingTab();
        View sorts = home.findViewById(R.id.rearing_sort_container_layout);
        // first sort: two themes on one page
        ViewPager pager = (ViewPager) find(((ViewGroup) sorts).getChildAt(0), R.id.sort_item_vp, null);
        assertEquals(1, pager.getAdapter().getCount());
        Screens.await(() -> find(pager, R.id.theme_name_2, "儿歌童谣") != null);
        assertEquals("(3篇)", ((TextView) find(pager, R.id.member_count_1, null)).getText().toString());

        // the age-group filter
        home.findViewById(R.id.title_mid_text).performClick();
        PopupWindow popup = shadowOf(Screens.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView filters = (ListView) popup.getContentView().findViewById(R.id.topic_filter_lv);
        assertEquals(3, filters.getAdapter().getCount());
        filters.performItemClick(null, 2, 2);
        assertEquals("1-3岁", ((TextView) home.findViewById(R.id.rearing_fragment_title_tv)).getText().toString());
        Screens.await(() -> find(((ViewGroup) sorts).getChildAt(0), R.id.member_count_1, "(2篇)") != null);

        // a theme opens its members for the chosen age group
        find(((ViewGroup) sorts).getChildAt(0), R.id.theme_image_1, null).performClick();
        Intent themeIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(ThemeMemberListActivity.class.getName(), themeIntent.getComponent().getClassName());
        assertEquals("201", themeIntent.getStringExtra("themeId"));
        assertEquals("2", themeIntent.getStringExtra("ageGroupId"));

        // a recommended member opens its details
        ((View) find(home.findViewById(R.id.rearing_member_container_layout), R.id.member_title_tv, "小熊过生日").getParent().getParent()).performClick();
        ThemeMemberPlayDetailsActivity play = Screens.next(home, ThemeMemberPlayDetailsActivity.class);
        assertEquals("301", play.getIntent().getStringExtra("memberId"));
    }

    @Test
    public void themeMembersSortByDatePlaysAndName() throws Exception {
        HomeActivity home = rearingTab();
        // one play of 小熊过生日, from the tab's recommended members
        ((View) find(home.findViewById(R.id.rearing_member_container_layout), R.id.member_title_tv, "小熊过生日").getParent().getParent()).performClick();
        ThemeMemberPlayDetailsActivity play = Screens.next(home, ThemeMemberPlayDetailsActivity.class);
        Screens.await(() -> "小熊过生日".equals(((TextView) play.findViewById(R.id.title_tv)).getText().toString()));

        find(((ViewGroup) home.findViewById(R.id.rearing_sort_container_layout)).getChildAt(0), R.id.theme_image_1, null).performClick();
        ThemeMemberListActivity list = Screens.next(home, ThemeMemberListActivity.class);
        View rows = list.findViewById(R.id.list);
        Screens.await(() -> texts(rows, R.id.title).equals("月亮船;中秋的月亮;小熊过生日;"));
        int[] items = {R.id.tv_theme_member_list_sort_hotter, R.id.tv_theme_member_list_sort_comprehensive, R.id.tv_theme_member_list_sort_name};
        String[] orders = {"小熊过生日;月亮船;中秋的月亮;", "月亮船;中秋的月亮;小熊过生日;", "小熊过生日;月亮船;中秋的月亮;"};
        for (int k = 0; k < items.length; k++) {
            list.findViewById(R.id.tv_theme_member_list_sort).performClick();
            PopupWindow popup = shadowOf(Screens.app()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(items[k]).performClick();
            String order = orders[k];
            Screens.await(() -> texts(rows, R.id.title).equals(order));
        }
        // a row opens its member (position 0 is the list's header)
        ((com.obnovel.customWidget.xListView.XListView) rows).performItemClick(null, 3, 3);
        assertEquals("304", Screens.next(list, ThemeMemberReadDetailsActivity.class).getIntent().getStringExtra("memberId"));
    }
}
