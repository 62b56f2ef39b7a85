/*
 * Builds the list of puzzle layout templates for a theme id: ids 1 to 9 each map to one
 * PuzzleLayoutGroup class, which is instantiated once per index from 0 up to a fixed count; e.g.
 * theme 5 gives 17 templates with indices 0 to 16. Any other id matches no case and returns an
 * empty list, never null.
 */
package app.puzzle.layout;

import java.util.ArrayList;
import java.util.List;

import puzzle.LayoutTemplate;

public class LayoutFactory {
    public static List<LayoutTemplate> createLayouts(int themeId) {
        List<LayoutTemplate> layouts = new ArrayList<>();
        switch (themeId) {
            case 1:
                for (int i = 0; i < 6; i++) {
                    layouts.add(new PuzzleLayoutGroup1(i));
                }
                break;
            case 2:
                // The counts here match getCellCount of groups 2, 3 and 6 (6, 6 and 12), so
                // changing one needs the other changed too.
                for (int i = 0; i < 6; i++) {
                    layouts.add(new PuzzleLayoutGroup2(i));
                }
                break;
            case 3:
                for (int i = 0; i < 6; i++) {
                    layouts.add(new PuzzleLayoutGroup3(i));
                }
                break;
            case 4:
                for (int i = 0; i < 8; i++) {
                    layouts.add(new PuzzleLayoutGroup4(i));
                }
                break;
            case 5:
                for (int i = 0; i < 17; i++) {
                    layouts.add(new PuzzleLayoutGroup5(i));
                }
                break;
            case 6:
                for (int i = 0; i < 12; i++) {
                    layouts.add(new PuzzleLayoutGroup6(i));
                }
                break;
            case 7:
                for (int i = 0; i < 9; i++) {
                    layouts.add(new PuzzleLayoutGroup7(i));
                }
                break;
            case 8:
                for (int i = 0; i < 11; i++) {
                    layouts.add(new PuzzleLayoutGroup8(i));
                }
                break;
            case 9:
                for (int i = 0; i < 8; i++) {
                    layouts.add(new PuzzleLayoutGroup9(i));
                }
                break;
        }
        return layouts;
    }
}
