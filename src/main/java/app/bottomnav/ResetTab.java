/*
 * Value object naming the tab index to reset; TabResetForwarder posts one to
 * TabViewModel.resetEvents for the tab item passed to it.
 */
package app.bottomnav;

public final class ResetTab {
  public final int tabIndex;

  public ResetTab(int i) {
    this.tabIndex = i;
  }

  public boolean equals(Object obj) {
    if (this != obj) {
      return (obj instanceof ResetTab) && this.tabIndex == ((ResetTab) obj).tabIndex;
    }
    return true;
  }

  public int hashCode() {
    // The hash is the index itself via Integer.hashCode; for example, index 2 hashes to 2.
    return Integer.hashCode(this.tabIndex);
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("ResetTab(tabIndex=");
    sb.append(this.tabIndex);
    sb.append(')');
    return sb.toString();
  }
}
