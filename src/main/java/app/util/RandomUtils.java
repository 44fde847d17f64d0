package app.util;

import java.util.Random;

public class RandomUtils {

    /**
     * A random number from min to max, both ends included.
     */
    public static int randomInt(int min, int max) {
        return new Random().nextInt(max - min + 1) + min;
    }
}
