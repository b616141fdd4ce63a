package com.torrevia.videopename.color;

import java.util.ArrayList;

/**
 * The text colours offered in the colour grid, three rows of six.
 */
public class ColorDataSet extends ArrayList<Integer> {

    public ColorDataSet() {
        int[] colors = {0xFF000000, 0xFF424242, 0xFF9E9E9E, 0xFFFFFFFF, 0xFF795548, 0xFF607D8B,
                0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4,
                0xFF009688, 0xFF4CAF50, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFF9800, 0xFFFF5722};
        for (int color : colors) {
            add(color);
        }
    }
}
