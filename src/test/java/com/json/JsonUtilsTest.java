/*
 * Tests JsonUtils path lookups. Slash-separated keys walk nested objects, number pieces index
 * arrays, and a string value that holds JSON text is parsed and walked into. A missing key, an
 * index past the end, a JSON null and a null root all give null. toJSONObject returns null for
 * anything that is not an object, and getInt on a missing path throws NumberFormatException.
 */
package com.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

public class JsonUtilsTest {

    @Test
    public void pathsWalkObjectsArraysAndNestedJsonText() throws Exception {
        JSONObject json = new JSONObject(
                "{\"result\":{\"sessionId\":\"s1\"},\"list\":[{\"b\":7}],\"text\":\"{\\\"x\\\":\\\"y\\\"}\","
                        + "\"nothing\":null}");
        assertEquals("s1", JsonUtils.getString(json, "result/sessionId"));
        assertEquals(7, JsonUtils.getInt(json, "list/0/b"));
        // an inner string is parsed again as JSON
        assertEquals("y", JsonUtils.getString(json, "text/x"));
        assertEquals("s1", JsonUtils.getJSONObject(json, "result").getString("sessionId"));
        assertNull(JsonUtils.getString(json, "result/missing"));
        // a missing inner key ends the walk; the next piece is not looked up at the same level
        assertNull(JsonUtils.getString(json, "missing/text"));
        // Index 3 of a one-element list gives null instead of an exception.
        assertNull(JsonUtils.getString(json, "list/3/b"));
        assertNull(JsonUtils.getString(json, "nothing"));
        assertNull(JsonUtils.getString(null, "result"));
    }

    @Test
    public void toJSONObjectNeverThrows() {
        assertNull(JsonUtils.toJSONObject(null));
        assertNull(JsonUtils.toJSONObject(""));
        assertNull(JsonUtils.toJSONObject("not json"));
        assertNull(JsonUtils.toJSONObject("[1,2]"));
    }

    @Test(expected = NumberFormatException.class)
    public void getIntOfAMissingValueThrows() throws Exception {
        JsonUtils.getInt(new JSONObject("{\"error\":{\"message\":\"m\"}}"), "error/code");
    }
}
