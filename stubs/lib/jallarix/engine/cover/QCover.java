/*
 * Titles are kept in a map by index, and setTitle always returns 0. getTitleUserData gives null
 * because this stub never fills userData.
 */
package jallarix.engine.cover;

import java.util.HashMap;
import java.util.Map;

import jallarix.engine.base.QBubbleTextSource;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QUserData;

/** Stand-in for the native editing engine class jallarix.engine.cover.QCover: not the real SDK. A theme cover clip with its title texts. */
public class QCover extends QClip {
    private final Map<Integer, QBubbleTextSource> titles = new HashMap<>();
    private final Map<Integer, QUserData> userData = new HashMap<>();

    public int getTitleCount() {
        return titles.size();
    }

    public QBubbleTextSource getTitle(int index) {
        return titles.get(index);
    }

    public int setTitle(int index, QBubbleTextSource source) {
        if (source == null) {
            titles.remove(index);
        } else {
            titles.put(index, source);
        }
        return 0;
    }

    public QTitleInfo getTitleDefaultInfo(int index, int languageId) {
        QBubbleTextSource s = titles.get(index);
        if (s == null) {
            return null;
        }
        QTitleInfo info = new QTitleInfo();
        info.textstart = 0;
        info.textend = s.text == null ? 0 : s.text.length();
        return info;
    }

    public QUserData getTitleUserData(int index) {
        return userData.get(index);
    }
}
