package rc;

/** Stand-in for Ion's LoadBuilder under the shrunk name rc.d_2 (f = load). */
public interface d_2<B> {
    B f(String url);
}
