/*
 * Jackson type token that parseList uses to read a JSON array as a List of String.
 */
package extensions;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public final class StringListTypeReference extends TypeReference<List<? extends String>> {}
