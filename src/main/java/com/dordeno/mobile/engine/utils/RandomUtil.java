/*
 * Gives a random int from min to max inclusive, so randomInt(1, 3) yields 1, 2 or 3.
 */
package com.dordeno.mobile.engine.utils;

import java.util.Random;

public class RandomUtil {

    public static int randomInt(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }
}
