/*
 * Maps int keys to objects with two parallel arrays kept sorted by key. get and put find a key by
 * binary search over the first count slots, and keys are never boxed. put inserts in order,
 * shifting the tail and growing the arrays when full. append is a fast path for a key larger than
 * every stored one and defers to put otherwise. count includes DELETED slots, so size(), keyAt and
 * valueAt still see them; indexes 0 to size()-1 run in ascending key order.
 */
package app.util;

import collection.ContainerHelpers;

public final class SparseIntMap<E> implements Cloneable {

    // Marks a free slot; lookups treat it as absent and put() may reuse it.
    public static final Object DELETED = new Object();

    /**
     * keys[0..count) are ascending with no duplicates, and slots past count are spare capacity.
     */
    public int[] keys;
    public Object[] values;
    public int count;

    public SparseIntMap() {
        int initialCapacity = ContainerHelpers.idealIntArraySize(10);
        keys = new int[initialCapacity];
        values = new Object[initialCapacity];
    }

    @Override
    @SuppressWarnings("unchecked")
    public SparseIntMap<E> clone() {
        try {
            // super.clone() copies fields shallowly, so both arrays are cloned to let the copy
            // change on its own. The stored values themselves stay shared.
            SparseIntMap<E> clone = (SparseIntMap<E>) super.clone();
            clone.keys = keys.clone();
            clone.values = values.clone();
            return clone;
        } catch (CloneNotSupportedException cnse) {
            // This cannot happen, because the class implements Cloneable.
            throw new AssertionError(cnse);
        }
    }


    @SuppressWarnings("unchecked")
    public E get(int key, E valueIfKeyNotFound) {
        // A negative index means the key is absent; a DELETED slot also yields the fallback value.
        int i = ContainerHelpers.binarySearch(keys, count, key);
        return i < 0 || values[i]==DELETED ? valueIfKeyNotFound : (E) values[i];
    }

    public int keyAt(int index) {
        return keys[index];
    }

    public void put(int key, E value) {
        int pos = ContainerHelpers.binarySearch(keys, count, key);
        if (pos >= 0) {
            values[pos] = value;
        } else {
            // ~pos turns the negative result back into the insertion point. For keys [2,5,9] and
            // key 7 the search returns ~2, which is -3, and ~(-3) gives 2, so 7 goes before 9.
            pos = ~pos;
            // The new key sorts between the neighbours of that slot, so it can take the free slot
            // without any shifting.
            if (pos < count && values[pos]==DELETED) {
                keys[pos] = key;
                values[pos] = value;
                return;
            }
            // When full, all slots are copied into new arrays sized by ContainerHelpers for count
            // + 1 entries.
            if (count >= keys.length) {
                int n = ContainerHelpers.idealIntArraySize(count + 1);

                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }
            // This shifts slots pos..count-1 one place right to open a gap. With count 3 and pos
            // 2, one entry moves.
            if (count - pos != 0) {
                System.arraycopy(keys, pos, keys, pos + 1, count - pos);
                System.arraycopy(values, pos, values, pos + 1, count - pos);
            }

            keys[pos] = key;
            values[pos] = value;
            count++;
        }
    }

    public int size() {
        return count;
    }

    @SuppressWarnings("unchecked")
    public E valueAt(int index) {
        return (E) values[index];
    }

    public void append(int key, E value) {
        // A key that is not larger than the last one would break the order, so it goes through
        // put. With keys [1,4], append(4) replaces the value and append(3) inserts before 4.
        if (count != 0 && key <= keys[count - 1]) {
            put(key, value);
            return;
        }
        int pos = count;
        if (pos >= keys.length) {
            int n = ContainerHelpers.idealIntArraySize(pos + 1);

            int[] nkeys = new int[n];
            Object[] nvalues = new Object[n];


            System.arraycopy(keys, 0, nkeys, 0, keys.length);
            System.arraycopy(values, 0, nvalues, 0, values.length);

            keys = nkeys;
            values = nvalues;
        }

        keys[pos] = key;
        values[pos] = value;
        count = pos + 1;
    }

    @Override
    public String toString() {
        if (size() <= 0) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder(count * 28);
        buffer.append('{');
        for (int i=0; i<count; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            int key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);
            // A map stored as its own value prints "(this Map)", which stops toString from
            // recursing without end.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
