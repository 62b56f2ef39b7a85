package aiutils;

import android.content.Context;

import com.dordeno.mobile.component.common.AIPathUtils;

/**
 * Where the AI model loaders unpack their models.
 */
public class PathUtils {
    public static String getBaseDir(Context context) {
        return AIPathUtils.getBaseDir(context);
    }
}
