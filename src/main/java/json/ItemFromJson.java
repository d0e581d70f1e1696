/*
 * Per-item converter with one method, so callers can supply it as a lambda.
 */
package json;

/**
 * Turns one item of a JSON string list into a value, or null to drop it.
 */
public interface ItemFromJson {
    Object invoke(Object item);
}
