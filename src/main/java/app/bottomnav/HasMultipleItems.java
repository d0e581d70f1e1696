package app.bottomnav;

import app.functions.l_2;
import j9.m_2;

import java.util.List;

public final class HasMultipleItems extends m_2 implements l_2 {
  public static final HasMultipleItems INSTANCE = new HasMultipleItems(1);

  @Override
  public final Object invoke(Object obj) {
    // True only for two or more items; empty and single lists give false.
    return Boolean.valueOf(((List) obj).size() > 1);
  }

  public HasMultipleItems(int i) {
    super(i);
  }
}
