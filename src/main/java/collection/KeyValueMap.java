package collection;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A map that may be read and written from the UI thread and loader threads alike.
 */
public class KeyValueMap<K, V> extends ConcurrentHashMap<K, V> {
}
