/*
 * Two load-mode values held as plain int constants rather than an enum.
 */
package app.launcher;

/**
 * 目标加载策略
 */
public class LoadMode {
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
}
