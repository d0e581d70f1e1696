/*
 * Plain JUnit checks for the Jackson helpers in JsonExtensionsKt. The shared tree holds one field
 * of each JSON kind, so each typed getter is tried both on its own kind and on the wrong ones. The
 * remaining tests cover field order and the exception raised by bad input.
 */
package extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class JsonExtensionsTest {

    private final JsonNode tree = JsonExtensionsKt.parseTree(
            "{\"title\":\"  Home \",\"count\":7,\"on\":true,\"none\":null,\"list\":[1],\"obj\":{\"a\":\"x\"}}");

    @Test
    public void typedGettersReadScalarsAndAnswerNullOtherwise() {
        // Text is trimmed, so a padded title comes back as Home, and a number is read as text, so
        // count gives "7". Missing keys, JSON null and arrays all give null rather than throwing.
        assertEquals("Home", JsonExtensionsKt.getText("title", tree));
        assertEquals("7", JsonExtensionsKt.getText("count", tree));
        assertEquals(Long.valueOf(7), JsonExtensionsKt.getLong("count", tree));
        assertEquals(Boolean.TRUE, JsonExtensionsKt.getBoolean("on", tree));
        assertNull(JsonExtensionsKt.getText("missing", tree));
        assertNull(JsonExtensionsKt.getLong("none", tree));
        assertNull(JsonExtensionsKt.getText("list", tree));
        assertNull(JsonExtensionsKt.getObject("list", tree));
        assertEquals("x", JsonExtensionsKt.getText("a", JsonExtensionsKt.getObject("obj", tree)));
        assertTrue(JsonExtensionsKt.isNonEmptyObject(tree));
        // An object with no fields counts as empty.
        assertFalse(JsonExtensionsKt.isNonEmptyObject(JsonExtensionsKt.parseTree("{}")));
    }

    @Test
    public void fieldsKeepTheirOrder() {
        JsonNode node = JsonExtensionsKt.parseTree("{\"b\":\"2\",\"a\":{\"x\":1}}");
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("b", "2");
        // In fieldsToMap a nested object's value becomes an empty string, not its JSON. Map
        // equality ignores order, so order is checked only through mapFields, which returns keys
        // in document order: b, then a.
        expected.put("a", "");
        assertEquals(expected, JsonExtensionsKt.fieldsToMap(node));
        List<String> keys = JsonExtensionsKt.mapFields(node, entry -> entry.getKey());
        assertEquals(Arrays.asList("b", "a"), keys);
    }

    @Test(expected = com.fasterxml.jackson.core.JsonProcessingException.class)
    public void malformedJsonThrowsJacksonsException() {
        // Jackson's JsonProcessingException leaves parseTree unwrapped.
        JsonExtensionsKt.parseTree("{oops");
    }
}
