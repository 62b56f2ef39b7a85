package jallarix.engine.base;

import jallarix.utils.QPoint;
import jallarix.utils.QRect;

/** Stand-in for the native editing engine class jallarix.engine.base.QBubbleTextSource: not the real SDK. The text of a bubble (subtitle) effect and how it is drawn. */
public class QBubbleTextSource {
    public int paramId;
    public boolean horizontalReversal;
    public boolean verticalReversal;
    public int textAlignment;
    public QPoint rotateCenter;
    public QRect bubbleRegion;
    public int transparency;
    public int textColor;
    public String text;
    public long bubbleTemplateID;
    public Object userData;
    public float rotateAngle;
    public boolean bBold;
    public boolean bItalic;
    public String auxiliaryFont;
    public int nChangeFlag;
    public QTextExtraEffect tee;

    public class QTextExtraEffect {
        public boolean enableEffect;
        public float shadowBlurRadius;
        public float shadowXShift;
        public float shadowYShift;
        public int shadowColor;
        public float strokeWPercent;
        public int strokeColor;
    }

    public QBubbleTextSource() {
    }

    public QBubbleTextSource(int paramId, boolean horizontalReversal, boolean verticalReversal, float rotateAngle,
                             QPoint rotateCenter, QRect bubbleRegion, int transparency, int textColor,
                             String text, long bubbleTemplateID, Object userData) {
        this.paramId = paramId;
        this.horizontalReversal = horizontalReversal;
        this.verticalReversal = verticalReversal;
        this.rotateAngle = rotateAngle;
        this.rotateCenter = rotateCenter;
        this.bubbleRegion = bubbleRegion;
        this.transparency = transparency;
        this.textColor = textColor;
        this.text = text;
        this.bubbleTemplateID = bubbleTemplateID;
        this.userData = userData;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public long getBubbleTemplateID() {
        return bubbleTemplateID;
    }
}
