package settings;

import android.content.Context;

import com.dordeno.mobile.platform.viva_setting.VivaSettingModel;
import com.google.gson.Gson;

/**
 * The developer settings the app may hold, stored as JSON under "model" in the "viva_setting"
 * preferences; null when none are set.
 */
public class SettingModelProvider {

    public static VivaSettingModel getSettingModel(Context context) {
        String json = context.getSharedPreferences("viva_setting", Context.MODE_PRIVATE).getString("model", null);
        if (json == null) return null;
        try {
            return new Gson().fromJson(json, VivaSettingModel.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
