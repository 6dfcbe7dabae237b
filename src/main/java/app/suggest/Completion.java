package app.suggest;

/**
 * A completion that the editor offers for the text being typed.
 */
public class Completion {
    public final CharSequence text;
    public final int position;

    public Completion(CharSequence text, int position) {
        this.text = text;
        this.position = position;
    }
}
