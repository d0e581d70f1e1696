package i9;

/** A single-argument function */
public interface l_2<P1, R> extends kotlin.Function<R> {
  /**
   * Only this arity names its method invoke; the others use single letters.
   */
  R invoke(P1 p1);
}
