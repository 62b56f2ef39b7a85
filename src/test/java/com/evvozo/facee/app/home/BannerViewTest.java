package com.evvozo.facee.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evvozo.facee.router.InitRouterMgr;
import com.evvozo.facee.router.RouteTables;
import com.evvozo.facee.tools.AppContext;
import com.evvozo.facee.tools.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubs.backend.Backend;

/**
 * J3 (banners): the home banner strip asks support/appConfig/queryBanner/v2 and shows one image
 * per served banner (at most three).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BannerViewTest {

    @Test
    public void servedBannersBecomeImages() throws Exception {
        Backend.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        RouteTables.init(app);
        InitRouterMgr.getInstance().load(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);

        BannerView banners = new BannerView(activity, Robolectric.buildAttributeSet().build());
        root.addView(banners);
        for (int i = 0; i < 100 && banners.getChildCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // the stand-in serves two banners for model 121
        assertEquals(2, banners.getChildCount());
        assertTrue(banners.getChildAt(0) instanceof ImageView);
    }
}
