package i9;

/** A three-argument function */
public interface q_2<P1, P2, P3, R> extends kotlin.Function<R> {
  /**
   * Three-argument call named f; arguments are passed in declared order P1, P2, P3.
   */
  R f(P1 p1, P2 p2, P3 p3);
}
