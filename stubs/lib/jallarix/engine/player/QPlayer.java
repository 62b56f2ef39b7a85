package jallarix.engine.player;

/**
 * Stand-in for the native editing engine class jallarix.engine.player.QPlayer: not the real SDK.
 */
public class QPlayer {
}
