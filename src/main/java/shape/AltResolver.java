package shape;

import strategy.Resolver;

/**
 * The alternative resolution strategy.
 */
public class AltResolver implements Resolver {
}
