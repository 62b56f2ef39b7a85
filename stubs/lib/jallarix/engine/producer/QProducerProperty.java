package jallarix.engine.producer;

/**
 * Stand-in for the native editing engine class jallarix.engine.producer.QProducerProperty: not the real SDK. Export settings of a producer.
 */
public class QProducerProperty {
    public boolean bConstRateOpen;
    public int mKeyframeInterval;
    public int maxExpFps;
}
