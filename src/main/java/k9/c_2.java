/*
 * Fixes e once, at class load. b_2 is chosen when h9.a_2.a_3.a is non-null and below 34; in every
 * other case, including null, l9.a_2 is chosen. d holds an instance of the empty nested a_2.
 */
package k9;

import java.io.Serializable;

public abstract class c_2 {
    public static final a_2 d = new a_2();
    public static final k9.a_2 e;

    public static final class a_2 extends c_2 implements Serializable {
    }

    static {
        f9.b_2.a.getClass();
        Integer sdkVersion = h9.a_2.a_3.a;
        // Older platform versions get the thread-local fallback.
        e = sdkVersion != null && sdkVersion.intValue() < 34 ? new b_2() : new l9.a_2();
    }
}
