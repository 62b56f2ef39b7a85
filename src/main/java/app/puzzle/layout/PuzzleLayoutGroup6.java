/*
 * Picks a fixed sequence of inherited calls by index: arrange for 0 and 1, cutTwo or cutOne
 * followed by two 0.5 cuts for 2 to 5 and 8 to 12, and longer cut chains for 6 and 7. An index
 * with no case reuses the index 2 sequence.
 */
package app.puzzle.layout;

import com.huantansheng.easyphotos.models.puzzle.Line;

/**
 * 拼图布局 第六组布局，共12种。
 */
public class PuzzleLayoutGroup6 extends PuzzleLayout {
    public PuzzleLayoutGroup6(int index) {
        super(index);
    }

    @Override
    public int getCellCount() {
        return 12;
    }

    @Override
    public void applyLayout() {
        switch (index) {
            case 0:
                // Indices 0 and 1 pass the same three arguments to arrange, with the last two
                // swapped.
                arrange(0, 2, 1);
                break;
            case 1:
                arrange(0, 1, 2);
                break;
            case 2:
                cutTwo(0, 2f / 3f, 0.5f);
                // nextD's scope is the whole switch block, so later cases assign it before use;
                // moving this declaration into a block would stop them compiling.
                Line.Direction nextD = Line.Direction.VERTICAL;
                cut(3, nextD, 0.5f);
                cut(2, nextD, 0.5f);
                break;
            case 3:
                // Uses the ratios of index 2 in swapped order, with horizontal instead of vertical
                // follow-up cuts on arguments 3 and 1.
                cutTwo(0, 0.5f, 2f / 3f);
                nextD = Line.Direction.HORIZONTAL;
                cut(3, nextD, 0.5f);
                cut(1, nextD, 0.5f);
                break;
            case 4:
                cutTwo(0, 0.5f, 1f / 3f);
                nextD = Line.Direction.HORIZONTAL;
                cut(2, nextD, 0.5f);
                cut(0, nextD, 0.5f);
                break;
            case 5:
                cutTwo(0, 1f / 3f, 0.5f);
                nextD = Line.Direction.VERTICAL;
                cut(1, nextD, 0.5f);
                cut(0, nextD, 0.5f);
                break;
            case 6:
                // A 0.8 horizontal cut on argument 0, then cutEvenly with 5 along the vertical on
                // argument 1.
                cut(0, Line.Direction.HORIZONTAL, 0.8f);
                cutEvenly(1, 5, Line.Direction.VERTICAL);
                break;
            case 7:
                // Five cuts: horizontal at 0.25 and 2/3, then vertical at 0.25, 2/3 and 0.5, on
                // first arguments 0, 1, 1, 2 and 4 in that order.
                nextD = Line.Direction.HORIZONTAL;
                cut(0, nextD, 0.25f);
                cut(1, nextD, 2f / 3f);

                nextD = Line.Direction.VERTICAL;
                cut(1, nextD, 0.25f);
                cut(2, nextD, 2f / 3f);
                cut(4, nextD, 0.5f);
                break;

            case 8:
                cutOne(0, 1 / 3f);
                cut(1, Line.Direction.VERTICAL, 0.5f);
                cut(4, Line.Direction.HORIZONTAL, 0.5f);
                break;
            case 9:
                // Indices 9 and 11 pass the same ratios to cutTwo in opposite order and swap the
                // directions of their follow-up cuts.
                cutTwo(0, 2f / 3f, 1 / 3f);
                cut(3, Line.Direction.VERTICAL, 0.5f);
                cut(0, Line.Direction.HORIZONTAL, 0.5f);
                break;
            case 10:
                cutOne(0, 2f / 3f);
                cut(2, Line.Direction.VERTICAL, 0.5f);
                cut(1, Line.Direction.HORIZONTAL, 0.5f);
                break;
            case 11:
                cutTwo(0, 1 / 3f, 2 / 3f);
                cut(3, Line.Direction.HORIZONTAL, 0.5f);
                cut(0, Line.Direction.VERTICAL, 0.5f);
                break;
            case 12:
                cutOne(0, 1 / 3f);
                cut(2, Line.Direction.HORIZONTAL, 0.5f);
                cut(1, Line.Direction.VERTICAL, 0.5f);
                break;
            default:
                cutTwo(0, 2f / 3f, 0.5f);
                nextD = Line.Direction.VERTICAL;
                cut(3, nextD, 0.5f);
                cut(2, nextD, 0.5f);
                break;
        }
    }
}
