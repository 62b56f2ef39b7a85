package jallarix.engine.base.pcm;

/** Stand-in for the native editing engine class jallarix.engine.base.pcm.QPCMEDataFloat: not the real SDK. Wave samples (-1..1) of the left and right channel. */
public class QPCMEDataFloat {
    public float[] left;
    public float[] right;
    public float maxAbsLeft;
    public float maxAbsRight;
}
