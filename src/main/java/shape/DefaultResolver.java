package shape;

import strategy.Resolver;

/**
 * The default resolution strategy.
 */
public class DefaultResolver implements Resolver {
}
