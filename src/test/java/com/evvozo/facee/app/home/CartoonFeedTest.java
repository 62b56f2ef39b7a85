package com.evvozo.facee.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evvozo.facee.app.MainActivity;
import com.evvozo.facee.app.R;
import com.evvozo.facee.app.home.holder.CartoonHolder;
import com.evvozo.facee.app.home.mainhome.MainHomeFragment;
import com.evvozo.facee.tools.FlagPrefs;
import com.evvozo.facee.tools.MmkvUtils;
import com.evvozo.palette.bean.TemplateInfo;
import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stubs.junit.HostRunner;

import stubs.backend.Backend;

/**
 * MainActivity hosts MainHomeFragment; its first tab, CartoonFragment, asks the backend
 * stand-in for the "cartoon_home" group, lists that group's templates as cards (footer last), and
 * a newer template than the last look puts the new dot on the cartoon tab while it is not shown.
 */
@RunWith(HostRunner.class)
public class CartoonFeedTest {

    @BeforeClass
    public static void backend() {
        Backend.startForApp();
    }

    /** Runs the main looper while the requests go to the backend stand-in on OkHttp's threads. */
    static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The codes of a group's templates in stubs/backend/data/templates.json, in their order there. */
    static List<String> servedCodes(String groupCode) {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/backend/data/templates.json"))) {
            List<String> codes = new ArrayList<>();
            for (JsonElement t : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("templates")) {
                if (groupCode.equals(t.getAsJsonObject().get("groupCode").getAsString())) {
                    codes.add(t.getAsJsonObject().get("templateCode").getAsString());
                }
            }
            return codes;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void cartoonTabListsTheServedTemplates() {
        MmkvUtils.putString("last_exit_tab_pos", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(MainHomeFragment.class.getName());
        CartoonFragment cartoon = TemplateTabTest.find(home, CartoonFragment.class);
        assertEquals("cartoon", cartoon.getGroupCode2());

        RecyclerView list = cartoon.requireView().findViewById(R.id.rvTemplate);
        TemplateAdapter adapter = (TemplateAdapter) list.getAdapter();
        List<String> codes = new ArrayList<>();
        for (Object item : adapter.getItems()) {
            codes.add(item instanceof TemplateInfo ? ((TemplateInfo) item).getTemplateCode() : String.valueOf(item));
        }
        // the stand-in's cartoon group as it serves it, then the footer row
        assertEquals(servedCodes("cartoon"), codes.subList(0, codes.size() - 1));
        assertEquals("FOOTER", codes.get(codes.size() - 1));
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertTrue(first instanceof CartoonHolder);
        assertEquals("Comic", ((TextView) first.itemView.findViewById(R.id.tvTemplateTitle)).getText().toString());
        assertEquals("Comic style", ((TextView) first.itemView.findViewById(R.id.tvTemplateDesc)).getText().toString());
    }

    @Test
    public void newCartoonTemplatesDotTheTabWhileAnotherIsShown() {
        MmkvUtils.putString("last_exit_tab_pos", "1");
        // the last look was before "Anime" was published
        FlagPrefs.setLong("cartoon_last_request_time", 1766000000000L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(MainHomeFragment.class.getName());
        TabLayout tabs = home.requireView().findViewById(R.id.homeTable);
        assertEquals(View.VISIBLE, tabs.getTabAt(0).getCustomView().findViewById(R.id.iv_tab_dot).getVisibility());
        // opening the tab clears it
        tabs.getTabAt(0).select();
        settle();
        assertEquals(View.GONE, tabs.getTabAt(0).getCustomView().findViewById(R.id.iv_tab_dot).getVisibility());
        assertTrue(FlagPrefs.getLong("cartoon_last_request_time", 0L) > 1766000000000L);
    }
}
