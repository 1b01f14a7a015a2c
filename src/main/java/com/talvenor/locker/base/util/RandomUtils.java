/*
 * Helpers over one shared Random: percent chances and an inclusive integer range.
 */
package com.talvenor.locker.base.util;

import java.util.Random;

public class RandomUtils {
    private static final Random sRandom = new Random();

    public static boolean is10Percent() {
        // nextInt(100) gives 0 to 99, and 0 to 9 are 10 of those 100 values.
        return sRandom.nextInt(100) < 10;
    }

    public static boolean is30Percent() {
        return sRandom.nextInt(100) < 30;
    }

    /**
     * A random number from min to max, both included.
     */
    public static int getRandomNum(int min, int max) {
        // For 0 to 4 this calls nextInt(5); max below min makes the bound non-positive.
        return min + sRandom.nextInt(max - min + 1);
    }
}
