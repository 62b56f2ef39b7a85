package com.evvozo.facee.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evvozo.facee.app.MainActivity;
import com.evvozo.facee.app.R;
import com.evvozo.facee.app.home.mainhome.MainHomeFragment;
import com.evvozo.facee.tools.FlagPrefs;
import com.evvozo.facee.tools.MmkvUtils;
import com.evvozo.palette.bean.TemplateInfo;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stubs.junit.HostRunner;

import stubs.backend.Backend;

/**
 * MainActivity hosts MainHomeFragment; on its second tab HomeTemplateFragment shows the served
 * banners and one tab per template group (module 1), each group's page lists that group's
 * templates, and a group that shows updates gets the "new" badge while another tab is selected.
 */
@RunWith(HostRunner.class)
public class TemplateTabTest {

    @BeforeClass
    public static void backend() {
        Backend.startForApp();
    }

    static <T extends Fragment> T find(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void templateTabShowsGroupsListsBadgeAndBanners() {
        // the last tab the user left is where the home opens
        MmkvUtils.putString("last_exit_tab_pos", "1");
        // a first look: every served template is new
        FlagPrefs.setLong("last_request_time", 0L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CartoonFeedTest.settle();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(MainHomeFragment.class.getName());
        assertEquals(1, ((ViewPager2) home.requireView().findViewById(R.id.viewPager)).getCurrentItem());
        HomeTemplateFragment tab = find(home, HomeTemplateFragment.class);
        assertNotNull(tab);
        View root = tab.requireView();

        // groups of module 1 from the stand-in, titles on the tabs
        TabLayout groups = root.findViewById(R.id.tbTabs);
        assertEquals(2, groups.getTabCount());
        assertEquals("Trending", ((TextView) groups.getTabAt(0).getCustomView().findViewById(R.id.text1)).getText().toString());
        assertEquals("Face video", ((TextView) groups.getTabAt(1).getCustomView().findViewById(R.id.text1)).getText().toString());
        // "Face video" shows updates and has templates newer than the last look: badge, off the selected tab
        assertEquals(View.INVISIBLE, groups.getTabAt(0).getCustomView().findViewById(R.id.imgNew).getVisibility());
        assertEquals(View.VISIBLE, groups.getTabAt(1).getCustomView().findViewById(R.id.imgNew).getVisibility());

        // banners (support/appConfig/queryBanner/v2) above the groups
        BannerView banners = (BannerView) ((android.view.ViewGroup) root.findViewById(R.id.ll_container)).getChildAt(0);
        assertEquals(2, banners.getChildCount());

        // the selected group's page lists its templates
        assertEquals(CartoonFeedTest.servedCodes("trending"), codesOf(find(tab, TemplateFragment.class)));

        // selecting the other group clears its badge and lists its own templates
        groups.getTabAt(1).select();
        CartoonFeedTest.settle();
        assertEquals(View.INVISIBLE, groups.getTabAt(1).getCustomView().findViewById(R.id.imgNew).getVisibility());
        TemplateFragment video = null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof TemplateFragment && ((TemplateFragment) f).getPosition() == 1) video = (TemplateFragment) f;
        }
        assertEquals(CartoonFeedTest.servedCodes("video"), codesOf(video));
    }

    @Test
    public void templateTabKeepsItsGroupsWhenItsViewIsBuiltAgain() {
        MmkvUtils.putString("last_exit_tab_pos", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CartoonFeedTest.settle();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(MainHomeFragment.class.getName());
        HomeTemplateFragment tab = find(home, HomeTemplateFragment.class);
        // the fragment lives on while its view is dropped and built again
        home.getChildFragmentManager().beginTransaction().detach(tab).commitNow();
        home.getChildFragmentManager().beginTransaction().attach(tab).commitNow();
        CartoonFeedTest.settle();
        assertEquals(2, ((TabLayout) tab.requireView().findViewById(R.id.tbTabs)).getTabCount());
    }

    private static List<String> codesOf(TemplateFragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.rvTemplate);
        List<String> codes = new ArrayList<>();
        for (Object item : ((TemplateAdapter) list.getAdapter()).getItems()) {
            if (item instanceof TemplateInfo) codes.add(((TemplateInfo) item).getTemplateCode());
        }
        return codes;
    }
}
