package jallarix.engine.producer;

/**
 * Stand-in for the native editing engine class jallarix.engine.producer.QProducerProperty: not the real SDK.
 */
public class QProducerProperty {
}
