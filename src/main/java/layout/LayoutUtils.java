/*
 * Decides whether layouts should run right-to-left. The answer is true only on API 17 or later,
 * when the application is available, declares RTL support in its flags, and the default locale's
 * layout direction is RTL. Any failed check returns false.
 */
package layout;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.dordeno.mobile.component.utils.ApplicationHolder;

import java.util.Locale;

/**
 * 布局相关工具
 */
public class LayoutUtils {
    public static boolean isRtl() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }
        Application application = ApplicationHolder.getApplication();
        if (application == null) {
            return false;
        }
        int flag = application.getApplicationInfo().flags;
        // Bit test of FLAG_SUPPORTS_RTL within the application's flags.
        boolean supportsRtl = (flag & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL;
        if (!supportsRtl) {
            return false;
        }
        int direction = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        return direction == View.LAYOUT_DIRECTION_RTL;
    }
}
