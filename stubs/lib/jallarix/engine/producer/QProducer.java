package jallarix.engine.producer;

/**
 * Stand-in for the native editing engine class jallarix.engine.producer.QProducer: not the real SDK.
 */
public class QProducer {
}
