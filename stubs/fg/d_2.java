// Stand-in for MagicIndicator's IPagerTitleView contract under its shrunk name fg.d_2.
package fg;

public interface d_2 {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
