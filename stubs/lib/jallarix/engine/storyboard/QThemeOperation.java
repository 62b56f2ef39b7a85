package jallarix.engine.storyboard;

/** Stand-in for the native editing engine class jallarix.engine.storyboard.QThemeOperation: not the real SDK. One change a theme makes to a storyboard. */
public class QThemeOperation {
    public static final int TYPE_ADD_EFFECT = 1;
    public static final int TYPE_REMOVE_EFFECT = 2;
    public static final int TYPE_ADD_TRANSITION = 3;
    public static final int TYPE_REMOVE_TRANSITION = 4;
    public static final int TYPE_ADD_COVER = 5;
    public static final int TYPE_REMOVE_COVER = 6;
    public static final int TYPE_ADD_TEXT = 7;
    public static final int TYPE_REMOVE_TEXT = 8;
    private final int type;

    public QThemeOperation(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
