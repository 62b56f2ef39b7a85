/*
 * Indices 0 and 1 call cutEvenly with 3 along one direction each. Indices 2 to 5 make two 0.5
 * cuts, the first with first argument 0 and the second in the other direction with first argument
 * 0 or 1. Out-of-range indices repeat index 0.
 */
package app.puzzle.layout;

import com.huantansheng.easyphotos.models.puzzle.Line;

/**
 * 拼图布局 第三组布局，共六种。
 */
public class PuzzleLayoutGroup3 extends PuzzleLayout {
    public PuzzleLayoutGroup3(int index) {
        super(index);
    }

    @Override
    public int getCellCount() {
        return 6;
    }

    @Override
    public void applyLayout() {
        switch (index) {
            case 0:
                cutEvenly(0, 3, Line.Direction.HORIZONTAL);
                break;
            case 1:
                cutEvenly(0, 3, Line.Direction.VERTICAL);
                break;
            case 2:
                cut(0, Line.Direction.HORIZONTAL, 0.5f);
                cut(0, Line.Direction.VERTICAL, 0.5f);
                break;
            // Differs from index 2 only in the second call's first argument, 1 instead of 0;
            // indices 4 and 5 mirror 2 and 3 with the directions swapped.
            case 3:
                cut(0, Line.Direction.HORIZONTAL, 0.5f);
                cut(1, Line.Direction.VERTICAL, 0.5f);
                break;
            case 4:
                cut(0, Line.Direction.VERTICAL, 0.5f);
                cut(0, Line.Direction.HORIZONTAL, 0.5f);
                break;
            case 5:
                cut(0, Line.Direction.VERTICAL, 0.5f);
                cut(1, Line.Direction.HORIZONTAL, 0.5f);
                break;
            default:
                cutEvenly(0, 3, Line.Direction.HORIZONTAL);
                break;
        }
    }
}
