package aiutils;

import com.dordeno.mobile.component.common.AIPreferences;

/**
 * The AI components' preferences (model versions), as the model loaders read them.
 */
public class SpUtils {
    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int defValue) {
        return AIPreferences.getInstance().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        AIPreferences.getInstance().putInt(key, value);
    }
}
