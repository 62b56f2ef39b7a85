package jallarix.engine.storyboard;

/**
 * Stand-in for the native editing engine class jallarix.engine.storyboard.QClipPosition: not the real SDK. Where a clip or transition sits in a storyboard.
 */
public class QClipPosition {
    public long clipID;
    public boolean isTransition;
    public int position;
}
