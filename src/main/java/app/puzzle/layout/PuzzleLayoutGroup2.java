/*
 * Each index issues exactly one cut with first argument 0, varying only direction and ratio:
 * indices 0 and 1 use the ratio field, indices 2 to 5 use 1/3 and 2/3, and any other index falls
 * back to the index 0 call.
 */
package app.puzzle.layout;

import com.huantansheng.easyphotos.models.puzzle.Line;

/**
 * 拼图布局 第二组布局。
 * <p>
 * 该类中一共定义了六种拼图布局的实现{@link PuzzleLayout} 。
 * 这六种布局都有两个一级 Block Cell。
 */
public class PuzzleLayoutGroup2 extends PuzzleLayout {
    /**
     * Only read, never reassigned here; changing it alters index 0, index 1 and the default.
     */
    private float ratio = 0.5f;

    public PuzzleLayoutGroup2(int index) {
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
                cut(0, Line.Direction.HORIZONTAL, ratio);
                break;
            case 1:
                cut(0, Line.Direction.VERTICAL, ratio);
                break;
            case 2:
                cut(0, Line.Direction.HORIZONTAL, 1 / 3f);
                break;
            case 3:
                cut(0, Line.Direction.HORIZONTAL, 2 / 3f);
                break;
            case 4:
                cut(0, Line.Direction.VERTICAL, 1 / 3f);
                break;
            case 5:
                cut(0, Line.Direction.VERTICAL, 2 / 3f);
                break;
            default:
                cut(0, Line.Direction.HORIZONTAL, ratio);
                break;
        }
    }
}
