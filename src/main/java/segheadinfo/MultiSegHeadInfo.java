package segheadinfo;

/**
 * Every head segmented in one image.
 */
public class MultiSegHeadInfo {
    public int num;
    public SegHeadInfo[] segHeadInfos;
}
