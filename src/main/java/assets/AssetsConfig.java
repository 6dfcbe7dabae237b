package assets;

/**
 * The remote keyboard configuration; its presence turns remote suggestion checks on.
 */
public class AssetsConfig {
}
