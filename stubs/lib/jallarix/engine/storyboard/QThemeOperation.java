/*
 * Holds one theme operation's type code and data, a finished flag that only the package-private
 * finish() sets, and effect group and track numbers kept as set.
 */
package jallarix.engine.storyboard;

/** Stand-in for the native editing engine class jallarix.engine.storyboard.QThemeOperation: not the real SDK. One change a theme makes to a storyboard, with its data. */
public class QThemeOperation {
    public static final int TYPE_ADD_EFFECT = 1;
    public static final int TYPE_REMOVE_EFFECT = 2;
    public static final int TYPE_ADD_TRANSITION = 3;
    public static final int TYPE_REMOVE_TRANSITION = 4;
    public static final int TYPE_ADD_COVER = 5;
    public static final int TYPE_REMOVE_COVER = 6;
    public static final int TYPE_ADD_TEXT = 7;
    public static final int TYPE_REMOVE_TEXT = 8;
    public static final int TYPE_ADD_MUSIC = 9;
    public static final int TYPE_REMOVE_MUSIC = 10;
    public static final int TYPE_ADD_FX = 11;
    public static final int TYPE_REMOVE_FX = 12;
    public static final int TYPE_ADD_PASTER = 13;
    public static final int TYPE_REMOVE_PASTER = 14;
    private final int type;
    private final Object operatorData;
    private boolean finished;
    private int effectGroupId;
    private int effectTrackType;

    public QThemeOperation(int type, Object operatorData) {
        this.type = type;
        this.operatorData = operatorData;
    }

    public int getType() {
        return type;
    }

    public Object getOperatorData() {
        return operatorData;
    }

    public boolean operatorFinish() {
        return finished;
    }

    void finish() {
        finished = true;
    }

    public void setEffectGroupID(int id) {
        effectGroupId = id;
    }

    public int getEffectGroupID() {
        return effectGroupId;
    }

    public void setEffectTrackType(int type) {
        effectTrackType = type;
    }

    public int getEffectTrackType() {
        return effectTrackType;
    }
}
