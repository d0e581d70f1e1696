/*
 * Maps a tab list to whether it holds more than one item: an empty or one-item list gives false,
 * and two or more items give true.
 */
package app.bottomnav;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class HasMultipleItems extends Lambda implements Function1 {
  public static final HasMultipleItems INSTANCE = new HasMultipleItems(1);

  @Override
  public final Object invoke(Object obj) {
    return Boolean.valueOf(((List) obj).size() > 1);
  }

  public HasMultipleItems(int i) {
    super(i);
  }
}
