package collection;

/**
 * Array helpers for app.util.SparseIntMap.
 */
public final class ContainerHelpers {

    private ContainerHelpers() {}

    /**
     * Index of key among the first count (ascending) keys, else the complement of its insertion
     * point.
     */
    public static int binarySearch(int[] keys, int count, int key) {
        int lo = 0;
        int hi = count - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            if (keys[mid] < key) {
                lo = mid + 1;
            } else if (keys[mid] > key) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }

    /**
     * A capacity of at least need: the next power of two, so that growing one slot at a time
     * copies the arrays only now and then.
     */
    public static int idealIntArraySize(int need) {
        return Integer.highestOneBit(Math.max(need - 1, 1)) << 1;
    }
}
