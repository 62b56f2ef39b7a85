package jallarix.utils;

/**
 * Stand-in for the native editing engine class jallarix.utils.WorkThreadTaskItem: not the real SDK.
 */
public class WorkThreadTaskItem {
}
