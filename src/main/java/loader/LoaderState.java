package loader;

/**
 * Values the keyboard is loaded with: its size, whether key previews show and whether
 * suggestions are on.
 */
public class LoaderState {
    public final int keyboardWidth;
    public final int keyboardHeight;
    public final boolean previewOn;
    public final boolean suggest;

    public LoaderState(int keyboardWidth, int keyboardHeight, boolean previewOn, boolean suggest) {
        this.keyboardWidth = keyboardWidth;
        this.keyboardHeight = keyboardHeight;
        this.previewOn = previewOn;
        this.suggest = suggest;
    }
}
