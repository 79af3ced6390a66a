/*
 * Copies a collection's elements into an array, like Collection.toArray, while coping with a
 * collection whose reported size differs from what its iterator yields. Both functions allocate
 * from size(), fill the array by iterating, grow it by about half when more elements appear, and
 * trim it when fewer arrive. The second overload reuses the caller's array when it is large enough
 * and writes null after the last element. Otherwise it creates an array of the same component type
 * by reflection.
 */
@file:JvmName("CollectionToArray")

package f.p.c

import java.util.Arrays

// Largest size a grown result array may reach
private const val MAX_SIZE = Int.MAX_VALUE - 2

/**
 * Shared zero-length result returned by the one-argument toArray for an empty collection, so that
 * case allocates no new array.
 */
@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                val count = i + 1
                result[i] = iterator.next()
                // The array is full: it is returned if the iterator is done, and grown otherwise.
                if (count >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // The collection holds more elements than it reported: grow by half
                    var newSize = (count * 3 + 1) ushr 1
                    // When the product wraps further, the result is not above count. The size is
                    // then capped at MAX_SIZE, or the call fails if count is already there.
                    if (newSize <= count) {
                        if (count >= MAX_SIZE) {
                            throw OutOfMemoryError()
                        }
                        newSize = MAX_SIZE
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // Fewer elements than reported: trim to the real count
                    return Arrays.copyOf(result, count)
                }
                i = count
            }
        }
    }
    // Also reached when size was non-zero but the iterator yielded nothing at all.
    return EMPTY_ARRAY
}

@Suppress("UNCHECKED_CAST")
fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) {
        throw NullPointerException()
    }
    val size = collection.size
    if (size == 0) {
        // Mark the end of the (empty) content in the given array
        if (array.isNotEmpty()) {
            array[0] = null
        }
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result: Array<Any?> = if (size <= array.size) {
                array
            } else {
                // The size exceeds the given array, so a new array of its runtime component type
                // is made, which keeps the caller's element type.
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            var i = 0
            while (true) {
                val count = i + 1
                result[i] = iterator.next()
                if (count >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // The collection holds more elements than it reported: grow by half
                    var newSize = (count * 3 + 1) ushr 1
                    if (newSize <= count) {
                        if (count >= MAX_SIZE) {
                            throw OutOfMemoryError()
                        }
                        newSize = MAX_SIZE
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // For example, a caller array of length 5 holding 3 elements gets null at
                    // index 3 and is returned as is; slots after that are left untouched.
                    if (result === array) {
                        // Mark the end of the content in the given array
                        array[count] = null
                        return array
                    }
                    return Arrays.copyOf(result, count)
                }
                i = count
            }
        }
        // Reached when size was non-zero but the iterator yielded nothing, which is handled like
        // an empty collection.
        if (array.isNotEmpty()) {
            array[0] = null
        }
    }
    return array
}
