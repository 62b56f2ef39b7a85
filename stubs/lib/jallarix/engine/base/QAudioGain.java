package jallarix.engine.base;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.QAudioGain: not the real SDK. Audio gain points: times (ms, -1 the end) and gains.
 */
public class QAudioGain {
    public int[] timePos;
    public float[] gain;
}
