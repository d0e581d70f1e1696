/*
 * a() returns f.get() cast to Random; checkNotNullExpressionValue throws if get returns null.
 */
package k9;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public final class b_2 extends a_2 {
    public final b_2$a f = new b_2$a();

    @Override
    public final Random a() {
        Object random = this.f.get();
        Intrinsics.checkNotNullExpressionValue(random, "get(...)");
        return (Random) random;
    }
}
