/*
 * Reports whether any child matcher is met, testing them in array order and stopping at the first
 * true one; an empty array gives false.
 */
package app.content;

public final class AnyConditionMatcher implements ConditionMatcher {
    public final ConditionMatcher[] conditions;

    @Override
    public final boolean isMet() {
        boolean met = false;

        for (ConditionMatcher condition : conditions) {
            if (condition.isMet()) {
                met = true;
                break;
            }
        }

        return met;
    }

    public AnyConditionMatcher(ConditionMatcher[] conditions) {
        this.conditions = conditions;
    }
}
