package androidx.recyclerview.widget;

/** Stand-in for AndroidX DiffUtil under the shrunk name androidx.recyclerview.widget.l_2. */
public final class l_2 {
    /** DiffUtil.Callback whose item and content checks are named a and b. */
    public abstract static class b_2 extends DiffUtil.Callback {
        public abstract boolean a(int oldItemPosition, int newItemPosition);

        public abstract boolean b(int oldItemPosition, int newItemPosition);

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return a(oldItemPosition, newItemPosition);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return b(oldItemPosition, newItemPosition);
        }
    }
}
