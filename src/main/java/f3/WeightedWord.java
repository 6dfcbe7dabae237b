package f3;

/**
 * A word with its weight: how likely it is, higher is likelier.
 */
public class WeightedWord {
    public final String word;
    public final int weight;

    public WeightedWord(String word, int weight) {
        this.word = word;
        this.weight = weight;
    }
}
