package i9;

/** A single-argument function */
public interface l_2<P1, R> extends y8.a_2<R> {
  /**
   * Only this arity names its method invoke; the others use single letters.
   */
  R invoke(P1 p1);
}
