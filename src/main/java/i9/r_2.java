package i9;

/** A four-argument function */
public interface r_2<P1, P2, P3, P4, R> extends kotlin.Function<R> {
  /**
   * Four-argument call named p; arguments arrive in declared order P1 to P4.
   */
  R p(P1 p1, P2 p2, P3 p3, P4 p4);
}
