/*
 * Collects request parameters and renders them as one form- or query-style string. getParamString
 * walks the map in the order keys were put and URL-encodes each key and value in UTF-8, while
 * toString shows the raw, unencoded map.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of an AbHttpUtil request: appended to the URL of a GET, sent as the form body of a
 * POST.
 */
public class AbRequestParams {
    /**
     * LinkedHashMap keeps insertion order, so pairs appear in the string in the order they were
     * added; a repeated key keeps its first position but takes the new value.
     */
    private final Map<String, String> urlParams = new LinkedHashMap<>();

    /**
     * "key1=value1&key2=value2", URL-encoded in UTF-8; "" when there are none.
     */
    public String getParamString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                // A separator goes before every pair except the first, so no leading or trailing
                // '&' appears.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // A null value is sent as empty text, so a key "a" with a null value yields "a=".
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return urlParams.toString();
    }
}
