package segheadinfo;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.common.AIRect;

/**
 * One segmented head: its box, the point it was picked by and the mask image.
 */
public class SegHeadInfo {
    public AIRect rect;
    public AIPoint point;
    public Bitmap bitmap;
}
