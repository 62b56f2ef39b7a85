package jallarix.engine.player;

/**
 * Stand-in for the native editing engine class jallarix.engine.player.QPlayerState: not the real SDK.
 */
public class QPlayerState {
}
