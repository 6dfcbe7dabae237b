/*
 * Plain pair of a string key and a string value, with no checks.
 */
package app.theme;

public class KeyValue {
    public String key, value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
