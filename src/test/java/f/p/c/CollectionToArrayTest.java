/*
 * Checks CollectionToArray's two toArray forms with collections whose reported size is right or
 * wrong. reporting builds a collection whose size() disagrees with its iterator, which shows that
 * the result follows the iteration, growing or trimming the array. The second form writes into the
 * caller's array when it has room, with null just after the last element. Otherwise it makes a new
 * array of the same component type, and a null array throws NullPointerException.
 */
package f.p.c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class CollectionToArrayTest {

    /** A collection whose size() reports another count than it iterates. */
    private static AbstractCollection<Object> reporting(final int size, final Object... items) {
        // Only iterator and size are overridden; AbstractCollection builds the rest from these
        // two.
        return new AbstractCollection<Object>() {
            @Override
            public Iterator<Object> iterator() {
                return Arrays.asList(items).iterator();
            }

            @Override
            public int size() {
                return size;
            }
        };
    }

    @Test
    public void copiesIntoANewArrayOfTheElementsReallyIterated() {
        assertArrayEquals(new Object[] {"a", "b", "c"}, CollectionToArray.toArray(Arrays.asList("a", "b", "c")));
        // An empty collection gives the shared EMPTY_ARRAY itself, not a new array of length zero.
        assertSame(CollectionToArray.EMPTY_ARRAY, CollectionToArray.toArray(Collections.emptyList()));
        // More elements than reported: the array grows; fewer: it is trimmed.
        assertArrayEquals(new Object[] {1, 2, 3, 4}, CollectionToArray.toArray(reporting(2, 1, 2, 3, 4)));
        assertArrayEquals(new Object[] {1, 2}, CollectionToArray.toArray(reporting(4, 1, 2)));
    }

    @Test
    public void reusesTheCallersArrayWhenItFitsOrMakesOneOfItsType() {
        List<String> items = Arrays.asList("a", "b");
        String[] roomy = {"x", "x", "x", "x"};
        assertSame(roomy, CollectionToArray.toArray(items, roomy));
        // Two elements in four slots: a and b are written, slot 2 becomes null as an end marker,
        // and slot 3 keeps x.
        assertArrayEquals(new String[] {"a", "b", null, "x"}, roomy);

        String[] small = {"x"};
        // One slot for two elements: a new String[2] comes back and small is left as it was.
        Object[] made = CollectionToArray.toArray(items, small);
        assertEquals(String[].class, made.getClass());
        assertArrayEquals(new String[] {"a", "b"}, made);
        assertArrayEquals(new String[] {"x"}, small);

        String[] forEmpty = {"x", "y"};
        // An empty collection still writes null at index 0 of a given array that has room.
        assertSame(forEmpty, CollectionToArray.toArray(Collections.emptyList(), forEmpty));
        assertNull(forEmpty[0]);
    }

    @Test(expected = NullPointerException.class)
    public void refusesANullArray() {
        CollectionToArray.toArray(Arrays.asList("a"), null);
    }
}
