package intro;

/**
 * Told when the user moves past the last intro page.
 */
public interface IntroListener {
    void openMain();
}
