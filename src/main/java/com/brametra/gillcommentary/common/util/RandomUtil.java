package com.brametra.gillcommentary.common.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class RandomUtil {
    private static RandomUtil mInstance;
    private final Random mRandom = new Random();

    public static RandomUtil getInstance() {
        if (mInstance == null) {
            mInstance = new RandomUtil();
        }
        return mInstance;
    }

    /**
     * Distinct random integers from min to max inclusive, in random order: count of them, but
     * never more than size or than the range holds.
     */
    public List<Integer> getListRandomPosition(int size, int min, int max, int count) {
        List<Integer> positions = new ArrayList<Integer>();
        for (int i = min; i <= max; i++) {
            positions.add(i);
        }
        Collections.shuffle(positions, mRandom);
        return new ArrayList<Integer>(positions.subList(0, Math.min(Math.min(size, count), positions.size())));
    }
}
