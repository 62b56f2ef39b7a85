package common;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordeno.mobile.component.utils.ApplicationHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Once-per-install flags: check(key) is true in the process that first asks for the key on this
 * install (every call in that process), false in every later process.
 */
public class LogUtil {
    public enum Key {
        FIRST_LAUNCH
    }

    private static final Map<Key, Boolean> answers = new HashMap<>();

    public static synchronized boolean check(Key key) {
        Boolean answer = answers.get(key);
        if (answer == null) {
            Context context = ApplicationHolder.getApplication();
            SharedPreferences sp = context.getSharedPreferences("launch_flags", Context.MODE_PRIVATE);
            answer = !sp.contains(key.name());
            if (answer) sp.edit().putLong(key.name(), System.currentTimeMillis()).apply();
            answers.put(key, answer);
        }
        return answer;
    }
}
