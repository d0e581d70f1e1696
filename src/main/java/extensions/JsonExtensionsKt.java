/*
 * Jackson helpers for building ObjectNodes, parsing text into trees or lists, and reading fields
 * of a JsonNode without throwing on absent keys. Each builder or parser creates a new ObjectMapper
 * per call. The scalar getters all go through getValueNode, so a missing field, a JSON null, or an
 * object or array child gives null rather than a coerced value; getFloat builds on getDouble.
 */
package extensions;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

import json.ItemFromJson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public final class JsonExtensionsKt {

    /**
     * The block fills the node in place and that same node is returned.
     */
    public static final ObjectNode buildObjectNode(Function1<? super ObjectNode, Unit> block) {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode obj = mapper.createObjectNode();
        block.invoke(obj);
        Intrinsics.checkNotNullExpressionValue(obj, "also(...)");
        return obj;
    }


    public static final JsonNode parseTree(String json) {
        try {
            Intrinsics.checkNotNullParameter(json, "<this>");
            JsonNode jsonNode = new ObjectMapper().readTree(json);
            Intrinsics.checkNotNullExpressionValue(jsonNode, "readTree(...)");
            return jsonNode;
        } catch (Throwable thrown) {
            // Rethrows Jackson's checked exceptions without declaring them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads the text as a JSON array of strings, then converts each string with itemFromJson and
     * drops items it maps to null: for ["a","b"] where "b" maps to null, the result holds one
     * element.
     */
    public static final ArrayList parseList(String json, ItemFromJson itemFromJson) throws JsonProcessingException {
        Intrinsics.checkNotNullParameter(itemFromJson, "itemFromJson");
        Object value = new ObjectMapper().readValue(json, new StringListTypeReference());
        Intrinsics.checkNotNullExpressionValue(value, "readValue(...)");
        Iterable items = (Iterable) value;
        ArrayList result = new ArrayList<>();
        for (Object item : items) {
            Object parsed = itemFromJson.invoke(item);
            if (parsed != null) {
                result.add(parsed);
            }
        }
        return result;
    }

    /**
     * Each entry becomes a text field, added in the map's iteration order.
     */
    public static final ObjectNode toObjectNode(Map<String, String> map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        ObjectMapper mapper = new ObjectMapper();

        ObjectNode node = mapper.createObjectNode();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            node.put(entry.getKey(), entry.getValue());
        }
        Intrinsics.checkNotNullExpressionValue(node, "also(...)");
        return node;
    }

    /**
     * asBoolean coerces the scalar instead of requiring a JSON boolean, and gives false where it
     * cannot convert.
     */
    public static final Boolean getBoolean(String key, JsonNode jsonNode) {
        JsonNode child = getValueNode(key, jsonNode);
        return child != null ? child.asBoolean() : null;
    }

    /**
     * asDouble coerces numbers and numeric text; other scalars give 0.0.
     */
    public static final Double getDouble(String key, JsonNode jsonNode) {
        JsonNode child = getValueNode(key, jsonNode);
        return child != null ? child.asDouble() : null;
    }

    public static final Float getFloat(String key, JsonNode jsonNode) {
        Double dbl = getDouble(key, jsonNode);

        if (dbl != null) {
            double d = (double) dbl;
            // Narrowing to float can lose precision, e.g. 0.1 becomes the nearest float.
            return (float) d;
        }

        return null;
    }

    public static final Long getLong(String key, JsonNode jsonNode) {
        JsonNode child = getValueNode(key, jsonNode);
        // asLong coerces the scalar, so a number such as 2.9 comes back as 2.
        return child != null ? child.asLong() : null;
    }

    /**
     * Only object children are returned; arrays, scalars and JSON null give null.
     */
    public static final JsonNode getObject(String key, JsonNode jsonNode) {
        JsonNode child = jsonNode.get(key);
        if (child != null) {
            if (!child.isNull() && child.isObject()) {
                return child;
            } else {
                return null;
            }
        }
        return null;
    }

    public static final String getText(String key, JsonNode jsonNode) {
        Intrinsics.checkNotNullParameter(jsonNode, "<this>");
        JsonNode child = getValueNode(key, jsonNode);
        if (child != null) {
            String text = child.asText();
            if (text != null) {
                // Numbers and booleans come back as their text, and surrounding whitespace is
                // removed: "  a b " gives "a b".
                return StringsKt.trim(text).toString();
            }
        }
        return null;
    }

    public static final JsonNode getValueNode(String key, JsonNode jsonNode) {
        JsonNode child = jsonNode.get(key);
        if (child != null) {
            // Jackson counts JSON null as a value node, hence the separate isNull check; objects
            // and arrays are not value nodes and give null.
            JsonNode valueNode = !child.isNull() && child.isValueNode() ? child : null;
            return valueNode;
        } else {
            return null;
        }
    }

    public static final boolean isNonEmptyObject(JsonNode jsonNode) {
        // size counts fields, so an empty object gives false; arrays give false even when they
        // have items.
        return jsonNode.isObject() && jsonNode.size() > 0;
    }

    /**
     * Visits fields in document order and applies transform to each; toList consumes the whole
     * fields iterator before returning.
     */
    public static final <T> List<T> mapFields(JsonNode jsonNode, final Function1<? super Map.Entry<String, ? extends JsonNode>, ? extends T> transform) {
        Intrinsics.checkNotNullParameter(transform, "transform");


        final class TransformEntry extends Lambda implements Function1 {
            public TransformEntry() {
                super(1);
            }

            @Override
            public final Object invoke(Object o) {
                // The local class casts each element to an entry and null-checks it before handing
                // it to transform.
                Map.Entry entry = (Map.Entry) o;
                Intrinsics.checkNotNull(entry);
                return ((Function1) transform).invoke(entry);
            }
        }

        Iterator<Map.Entry<String, JsonNode>> it = jsonNode.fields();
        Intrinsics.checkNotNullExpressionValue(it, "fields(...)");
        return SequencesKt.toList(SequencesKt.map(SequencesKt.asSequence(it), new TransformEntry()));
    }

    /**
     * Keeps field order through LinkedHashMap; each value is stored as its asText string, so
     * nested objects and arrays are not written out as JSON.
     */
    public static final LinkedHashMap fieldsToMap(JsonNode jsonNode) {
        Iterator<Map.Entry<String, JsonNode>> it = jsonNode.fields();
        Intrinsics.checkNotNullExpressionValue(it, "fields(...)");
        Sequence fields = SequencesKt.asSequence(it);
        LinkedHashMap map = new LinkedHashMap<>();
        for (Iterator iterator = fields.iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object key = entry.getKey();
            JsonNode value = (JsonNode) entry.getValue();
            map.put(key, value != null ? value.asText() : null);
        }
        return map;
    }

    /**
     * The cast to T is unchecked, so any Throwable passes through without a throws clause; the
     * RuntimeException return type lets callers write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
