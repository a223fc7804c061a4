/*
 * Draws an inclusive random integer from a new java.util.Random on each call.
 */
package com.telvalix.xiazmswipdel.Util;

import java.util.Random;

public class RandomUtil {
    /*min到max之间的随机整数，含两端*/
    public static int getRandomNum(int min, int max) {
        // For min 1 and max 6 the bound is 6, nextInt gives 0..5, and adding 1 gives 1..6. If max
        // is below min, or the span is wider than an int, the bound is zero or negative and
        // nextInt throws IllegalArgumentException.
        return new Random().nextInt(max - min + 1) + min;
    }
}
