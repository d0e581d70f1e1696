/*
 * Value holder for two DataCharacter values and one FinderPattern, any of which may be null. It
 * has equality over all three fields.
 */
package k8;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

import java.util.Objects;

public final class a_2 {
    public final DataCharacter a;
    public final DataCharacter b;
    public final FinderPattern c;

    public a_2(DataCharacter start, DataCharacter end, FinderPattern state) {
        this.a = start;
        this.b = end;
        this.c = state;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof a_2)) return false;
        a_2 other = (a_2)o;
        return Objects.equals(this.a, other.a)
                && Objects.equals(this.b, other.b)
                && Objects.equals(this.c, other.c);
    }

    @Override
    public final int hashCode() {
        // Null fields hash as 0. Because XOR is symmetric, swapping a and b gives the same hash
        // even though equals tells the two apart.
        return Objects.hashCode(this.a) ^ Objects.hashCode(this.b) ^ Objects.hashCode(this.c);
    }

    @Override
    public final String toString() {
        // The FinderPattern is printed by its getValue() result, or as "null" when absent.
        return "[ " + this.a + " , " + this.b + " : " + (this.c == null ? "null" : this.c.getValue()) + " ]";
    }
}
