package i9;

/** A two-argument function */
public interface p_2<P1, P2, R> extends kotlin.Function<R> {
  /**
   * Two-argument call; the method is g, so callers cannot use invoke.
   */
  R g(P1 p1, P2 p2);
}
