/*
 * Tests SparseIntMap, which keeps int keys in ascending order in its keys array. The tests go
 * through put, append, get, keyAt, clone and toString. mapOf puts each key with the value "v" plus
 * the key, so the expected strings can be written by hand. The cases cover ordering, replacement,
 * absent and DELETED entries, slot reuse, growth past the first capacity, clone independence and
 * printing.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SparseIntMapTest {

    private static SparseIntMap<Object> mapOf(int... keys) {
        SparseIntMap<Object> map = new SparseIntMap<>();
        for (int key : keys) {
            map.put(key, "v" + key);
        }
        return map;
    }

    @Test
    public void putsInAnyOrderKeepKeysSortedAndGetFindsThem() {
        // Keys arrive out of order yet print sorted, and the second put of 10 replaces v10.
        SparseIntMap<Object> map = mapOf(30, -5, 10, 20);
        map.put(10, "ten");
        assertEquals("{-5=v-5, 10=ten, 20=v20, 30=v30}", map.toString());
        assertEquals("v20", map.get(20, null));
        assertEquals("ten", map.get(10, null));
    }

    @Test
    public void absentKeysAndDeletedSlotsGiveTheDefault() {
        SparseIntMap<Object> map = mapOf(1, 3);
        // Putting DELETED marks the slot, and get then treats key 3 like an absent key.
        map.put(3, SparseIntMap.DELETED);
        assertEquals("none", map.get(2, "none"));
        assertEquals("none", map.get(3, "none"));
        assertEquals("none", map.get(4, "none"));
    }

    @Test
    public void putReusesADeletedSlotAtItsInsertionPoint() {
        SparseIntMap<Object> map = mapOf(1, 3, 5);
        // Key 2's insertion point is the deleted slot of 3, so the put reuses it and size stays 3
        // rather than 4.
        map.put(3, SparseIntMap.DELETED);
        map.put(2, "two");
        assertEquals(3, map.size());
        assertEquals("{1=v1, 2=two, 5=v5}", map.toString());
    }

    @Test
    public void appendTakesTheFastPathOnlyAboveTheLastKey() {
        SparseIntMap<Object> map = new SparseIntMap<>();
        map.append(5, "a");
        map.append(9, "b");
        // 7 is below the last key 9, so it must be placed in order; appending 9 again replaces b
        // with d.
        map.append(7, "c");
        map.append(9, "d");
        assertEquals("{5=a, 7=c, 9=d}", map.toString());
    }

    @Test
    public void arraysGrowPastTheirFirstCapacity() {
        SparseIntMap<Object> map = new SparseIntMap<>();
        int first = map.keys.length;
        // Each round puts one non-positive key at the front and appends one positive key at the
        // end, so after 3*first rounds 6*first keys force both paths to grow.
        for (int key = 0; key < 3 * first; key++) {
            map.put(-key, "p" + key);
            map.append(key + 1, "a" + key);
        }
        assertEquals(6 * first, map.size());
        for (int key = 0; key < 3 * first; key++) {
            // The non-positive keys fill the first 3*first indexes in reverse order, so key 0 sits
            // at index 3*first-1.
            assertEquals(-key, map.keyAt(3 * first - 1 - key));
            assertEquals("a" + key, map.get(key + 1, null));
        }
    }

    @Test
    public void puttingIntoACloneLeavesTheOriginalAlone() {
        SparseIntMap<Object> map = mapOf(1, 2);
        SparseIntMap<Object> clone = map.clone();
        clone.put(1, "changed");
        clone.put(0, "new");
        assertEquals("{1=v1, 2=v2}", map.toString());
        assertEquals("{0=new, 1=changed, 2=v2}", clone.toString());
    }

    @Test
    public void toStringShowsEmptyAndSelfContainingMaps() {
        SparseIntMap<Object> map = new SparseIntMap<>();
        assertEquals("{}", map.toString());
        map.put(1, map);
        // A map that holds itself prints as (this Map) instead of recursing into itself.
        assertEquals("{1=(this Map)}", map.toString());
    }
}
