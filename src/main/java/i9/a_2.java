package i9;

/** A 0-argument function */
public interface a_2<R> extends kotlin.Function<R> {
  /**
   * Zero-argument variant; its method is named o, not invoke as in l_2.
   */
  R o();
}
