package collection;

import java.util.HashSet;

/**
 * A set of objects.
 */
public class ObjectCollection<E> extends HashSet<E> {
}
