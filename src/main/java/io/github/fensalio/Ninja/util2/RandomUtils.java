/*
 * Picks distinct random ints by shuffling every value in [0, bound) and taking the first count, so
 * memory grows with bound; e.g. count 3 and bound 10 might give 7, 2, 9. A count above bound
 * throws IndexOutOfBoundsException.
 */
package io.github.fensalio.Ninja.util2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RandomUtils {
    /**
     * 返回 count 个互不相同、在 [0, bound) 之间的随机整数。
     */
    public static int[] randomUniqueInts(int count, int bound) {
        List<Integer> all = new ArrayList<>();
        for (int i = 0; i < bound; i++) {
            all.add(i);
        }
        Collections.shuffle(all);
        int[] result = new int[count];
        for (int i = 0; i < count; i++) {
            result[i] = all.get(i);
        }
        return result;
    }
}
