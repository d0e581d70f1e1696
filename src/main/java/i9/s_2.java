package i9;

/** A five-argument function */
public interface s_2<P1, P2, P3, P4, P5, R> extends kotlin.Function<R> {}
