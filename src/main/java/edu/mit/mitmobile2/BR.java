/*
 * Integer ids of binding variables; ViewModelBinding.setVariable accepts only viewModel and
 * returns false for every other id.
 */
package edu.mit.mitmobile2;

/**
 * Ids of the bindable properties and binding variables (what the data-binding compiler would
 * generate).
 */
public class BR {
    public static final int _all = 0;
    public static final int activityInForeground = 1;
    public static final int currentActivity = 3;
    public static final int startedActivityCount = 5;
    public static final int viewModel = 6;
}
