package strategy;

/**
 * A resolution strategy picked by GdxHolder.createStrategy.
 */
public interface Resolver {
}
