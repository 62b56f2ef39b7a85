package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The developer settings the app may hold (a country chosen by hand).
 */
public class SettingModelProvider {
    public static class SettingModel {
        public String vivaCountryCode;
    }

    public static SettingModel getSettingModel(Context context) {
        SharedPreferences sp = context.getSharedPreferences("viva_setting", Context.MODE_PRIVATE);
        SettingModel model = new SettingModel();
        model.vivaCountryCode = sp.getString("vivaCountryCode", "");
        return model;
    }
}
