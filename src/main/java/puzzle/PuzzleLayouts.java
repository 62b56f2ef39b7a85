/*
 * Splits a rectangular puzzle cell into lines and sub-cells. Each sub-cell is built from a parent
 * or working base cell and then given new border lines. Each new line is told which lines its ends
 * touch and which lines bound it on either side. createLine places one line at a fraction across a
 * cell, and buildLinesAndCells repeats it to make an even grid. The cut methods split a cell into
 * two or four, and createCrossLayout places four offset lines; results come back as line and cell
 * lists.
 */
package puzzle;

import android.graphics.PointF;
import android.util.Pair;

import com.huantansheng.easyphotos.models.puzzle.a_2.a_3;

import java.util.ArrayList;
import java.util.List;

class PuzzleLayouts {

    // Creates a line across the cell at the given fraction of its height (horizontal) or width (vertical).
    static PuzzleLine createLine(PuzzleCell cell, a_3 direction, float index) {
        // Example: for a cell with top 0 and height 300, an index of 2/3 puts a horizontal line at
        // y = 200, running from the cell's left edge to its right edge. The ends attach to the
        // side lines the line runs between, and third and fourth are the parallel borders before
        // and after it. Any other direction leaves both points at (0, 0) and sets no neighbours.
        PointF start = new PointF();
        PointF end = new PointF();
        if (direction == a_3.HORIZONTAL) {
            start.x = cell.getLeft();
            start.y = cell.getHeight() * index + cell.getTop();
            end.x = cell.getRight();
            end.y = cell.getHeight() * index + cell.getTop();
        } else if (direction == a_3.VERTICAL) {
            start.x = cell.getWidth() * index + cell.getLeft();
            start.y = cell.getTop();
            end.x = cell.getWidth() * index + cell.getLeft();
            end.y = cell.getBottom();
        }
        PuzzleLine line = new PuzzleLine(start, end);
        if (direction == a_3.HORIZONTAL) {
            line.startAttachLine = cell.leftLine;
            line.endAttachLine = cell.rightLine;
            line.setForthLine(cell.bottomLine);
            line.setThirdLine(cell.topLine);
        } else if (direction == a_3.VERTICAL) {
            line.startAttachLine = cell.topLine;
            line.endAttachLine = cell.bottomLine;
            line.setForthLine(cell.rightLine);
            line.setThirdLine(cell.leftLine);
        }
        return line;
    }

    static Pair<List<PuzzleLine>, List<PuzzleCell>> buildLinesAndCells(PuzzleCell parent, int lineCountNumber,
                                                                       int columnCountNumber) {
        List<PuzzleCell> cells = new ArrayList<>();
        List<PuzzleLine> horizontalLines = new ArrayList<>(lineCountNumber);
        PuzzleCell baseCell = new PuzzleCell(parent);

        // Lines are made from the bottom up. baseCell's bottom moves to each new line, so the next
        // fraction applies to the part still above it. For two lines over height 300, 2/3 gives y
        // = 200, then 1/2 of the remaining 200 gives y = 100, which makes three equal rows.
        for (int i = lineCountNumber + 1; i > 1; --i) {
            PuzzleLine horizontalLine = PuzzleLayouts.createLine(baseCell, a_3.HORIZONTAL,
                    (float) (i - 1) / i);
            horizontalLines.add(horizontalLine);
            baseCell.bottomLine = horizontalLine;
        }

        List<PuzzleLine> verticalLines = new ArrayList<>();

        // A fresh base cell, so the columns keep the parent's top and bottom borders.
        baseCell = new PuzzleCell(parent);


        // Columns are taken off from the right in the same way. The column to the right of each
        // vertical line is split into rows, then baseCell's right border moves to that line, so
        // the next line falls in what is left.
        for (int i = columnCountNumber + 1; i > 1; i--) {
            PuzzleLine verticalLine = PuzzleLayouts.createLine(baseCell, a_3.VERTICAL,
                    (float) (i - 1) / i);
            verticalLines.add(verticalLine);
            PuzzleCell cornerCell = new PuzzleCell(baseCell);
            cornerCell.leftLine = verticalLine;

            // Rows run from bottom to top, because horizontalLines starts with the lowest line.
            // lineCountNumber must be at least 1, since the first row always reads get(0).
            for (int j = 0; j <= horizontalLines.size(); j++) {
                PuzzleCell interCell = new PuzzleCell(cornerCell);
                if (j == 0) {
                    interCell.topLine = horizontalLines.get(j);
                } else if (j == horizontalLines.size()) {
                    interCell.bottomLine = horizontalLines.get(j - 1);
                } else {
                    interCell.topLine = horizontalLines.get(j);
                    interCell.bottomLine = horizontalLines.get(j - 1);
                }
                cells.add(interCell);
            }
            baseCell.rightLine = verticalLine;
        }

        // What remains of baseCell becomes the leftmost column and is split the same way. In total
        // this gives (columnCountNumber + 1) × (lineCountNumber + 1) cells, with columns listed
        // right to left.
        for (int i = 0; i <= horizontalLines.size(); i++) {
            PuzzleCell interCell = new PuzzleCell(baseCell);
            if (i == 0) {
                interCell.topLine = horizontalLines.get(i);
            } else if (i == horizontalLines.size()) {
                interCell.bottomLine = horizontalLines.get(i - 1);
            } else {
                interCell.topLine = horizontalLines.get(i);
                interCell.bottomLine = horizontalLines.get(i - 1);
            }

            cells.add(interCell);
        }

        List<PuzzleLine> lines = new ArrayList<>();
        lines.addAll(horizontalLines);
        lines.addAll(verticalLines);
        return new Pair<>(lines, cells);
    }

    static List<PuzzleCell> cutCellByLine(PuzzleCell parent, PuzzleLine line) {
        List<PuzzleCell> cells = new ArrayList<>();

        // Returns top then bottom, or left then right, and each piece shares the cutting line as a
        // border. A line in any other direction yields an empty list.
        if (line.getDirection() == a_3.HORIZONTAL) {
            PuzzleCell topCell = new PuzzleCell(parent);
            topCell.bottomLine = line;
            cells.add(topCell);

            PuzzleCell bottomCell = new PuzzleCell(parent);
            bottomCell.topLine = line;
            cells.add(bottomCell);
        } else if (line.getDirection() == a_3.VERTICAL) {
            PuzzleCell leftCell = new PuzzleCell(parent);
            leftCell.rightLine = line;
            cells.add(leftCell);

            PuzzleCell rightCell = new PuzzleCell(parent);
            rightCell.leftLine = line;
            cells.add(rightCell);
        }
        return cells;
    }

    static List<PuzzleCell> cutCellByCrossLines(PuzzleCell parent, PuzzleLine horizontalLine,
                                                PuzzleLine verticalLine) {
        // The order is top-left, top-right, bottom-left, bottom-right. The four pieces tile the
        // parent only when the lines cross inside it.
        List<PuzzleCell> cells = new ArrayList<>();
        PuzzleCell leftTopCell = new PuzzleCell(parent);
        leftTopCell.bottomLine = horizontalLine;
        leftTopCell.rightLine = verticalLine;
        cells.add(leftTopCell);

        PuzzleCell rightTopCell = new PuzzleCell(parent);
        rightTopCell.bottomLine = horizontalLine;
        rightTopCell.leftLine = verticalLine;
        cells.add(rightTopCell);

        PuzzleCell leftBottomCell = new PuzzleCell(parent);
        leftBottomCell.topLine = horizontalLine;
        leftBottomCell.rightLine = verticalLine;
        cells.add(leftBottomCell);

        PuzzleCell rightBottomCell = new PuzzleCell(parent);
        rightBottomCell.topLine = horizontalLine;
        rightBottomCell.leftLine = verticalLine;
        cells.add(rightBottomCell);

        return cells;
    }

    // Splits the cell with four lines into a center cell surrounded by four cells.
    static Pair<List<PuzzleLine>, List<PuzzleCell>> createCrossLayout(PuzzleCell puzzleCellHolder) {
        List<PuzzleLine> lines = new ArrayList<>();
        List<PuzzleCell> cells = new ArrayList<>();

        float w = puzzleCellHolder.getWidth();
        float h = puzzleCellHolder.getHeight();

        float l = puzzleCellHolder.getLeft();
        float t = puzzleCellHolder.getTop();
        // The cell is divided into thirds: for a 300 × 300 cell at (0, 0), each unit is 100 wide
        // and 100 high.
        float unitStartHeight = h / 3;

        float unitStartWidth = w / 3;

        PointF startHorizontal = new PointF(l, t + unitStartHeight);
        PointF endHorizontal = new PointF(l + 2 * unitStartWidth, t);

        PointF startVertical = new PointF(l + w, t + 2 * unitStartHeight);
        PointF endVertical = new PointF(l + unitStartWidth, t + h);

        PointF crossHorizontalStart = new PointF(l + unitStartWidth, t + unitStartHeight);
        PointF crossHorizontalEnd = new PointF(l + 2 * unitStartWidth, t + unitStartHeight);

        PointF crossVerticalStart = new PointF(l + 2 * unitStartWidth, t + 2 * unitStartHeight);
        PointF crossVerticalEnd = new PointF(l + unitStartWidth, t + 2 * unitStartHeight);

        // Despite the names, the lines alternate in direction. horizontalLine runs along y = 100
        // from x = 0 to 200, and crossHorizontalLine runs down x = 200 from y = 0 to 200.
        // verticalLine runs along y = 200 from x = 100 to 300, and crossVerticalLine runs down x =
        // 100 from y = 100 to 300. Each line has one end on another of the four lines and the
        // other on the holder's edge.
        PuzzleLine horizontalLine = new PuzzleLine(startHorizontal, crossHorizontalEnd);
        PuzzleLine crossHorizontalLine = new PuzzleLine(endHorizontal, crossVerticalStart);
        PuzzleLine verticalLine = new PuzzleLine(crossVerticalEnd, startVertical);
        PuzzleLine crossVerticalLine = new PuzzleLine(crossHorizontalStart, endVertical);

        // For each line, first and second get the lines its start and end touch. Third and fourth
        // get the lines bounding it on the top or left side and on the bottom or right side, the
        // same order createLine uses.
        horizontalLine.setFirstLine(puzzleCellHolder.leftLine);
        horizontalLine.setSecondLine(crossHorizontalLine);
        horizontalLine.setThirdLine(puzzleCellHolder.topLine);
        horizontalLine.setForthLine(verticalLine);

        crossHorizontalLine.setFirstLine(puzzleCellHolder.topLine);
        crossHorizontalLine.setSecondLine(verticalLine);
        crossHorizontalLine.setThirdLine(crossVerticalLine);
        crossHorizontalLine.setForthLine(puzzleCellHolder.rightLine);

        verticalLine.setFirstLine(crossVerticalLine);
        verticalLine.setSecondLine(puzzleCellHolder.rightLine);
        verticalLine.setThirdLine(horizontalLine);
        verticalLine.setForthLine(puzzleCellHolder.bottomLine);

        crossVerticalLine.setFirstLine(horizontalLine);
        crossVerticalLine.setSecondLine(puzzleCellHolder.bottomLine);
        crossVerticalLine.setThirdLine(puzzleCellHolder.leftLine);
        crossVerticalLine.setForthLine(crossHorizontalLine);

        lines.add(horizontalLine);
        lines.add(crossHorizontalLine);
        lines.add(verticalLine);
        lines.add(crossVerticalLine);

        // Cell names do not match their places. In the 300 × 300 example, with the borders not set
        // here taken from the holder, leftBottomCell is the top-left 200 × 100 strip and
        // rightBottomCell the top-right 100 × 200 strip. leftTopCell is the bottom-left 100 × 200
        // strip, rightTopCell the 100 × 100 centre, and topCell the bottom-right 200 × 100 strip.
        PuzzleCell leftBottomCell = new PuzzleCell(puzzleCellHolder);
        leftBottomCell.rightLine = crossHorizontalLine;
        leftBottomCell.bottomLine = horizontalLine;
        cells.add(leftBottomCell);

        PuzzleCell rightBottomCell = new PuzzleCell(puzzleCellHolder);
        rightBottomCell.leftLine = crossHorizontalLine;
        rightBottomCell.bottomLine = verticalLine;
        cells.add(rightBottomCell);

        PuzzleCell leftTopCell = new PuzzleCell(puzzleCellHolder);
        leftTopCell.rightLine = crossVerticalLine;
        leftTopCell.topLine = horizontalLine;
        cells.add(leftTopCell);

        PuzzleCell rightTopCell = new PuzzleCell(puzzleCellHolder);
        rightTopCell.topLine = horizontalLine;
        rightTopCell.rightLine = crossHorizontalLine;
        rightTopCell.leftLine = crossVerticalLine;
        rightTopCell.bottomLine = verticalLine;
        cells.add(rightTopCell);

        PuzzleCell topCell = new PuzzleCell(puzzleCellHolder);
        topCell.leftLine = crossVerticalLine;
        topCell.topLine = verticalLine;
        cells.add(topCell);

        return new Pair<>(lines, cells);
    }
}
