package com.android.volley;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Data and headers of a network response.
 */
public final class NetworkResponse {

@Deprecated
public NetworkResponse(
        int statusCode,
        byte[] data,
        @Nullable Map<String, String> headers,
        boolean notModified) {
    this(statusCode, data, headers, notModified, 0);
}

public NetworkResponse(byte[] data) {
    // An empty list, rather than null, gives an empty header map and a non-null allHeaders.
    this(200, data, false, 0, Collections.emptyList());
}

@Deprecated
public NetworkResponse(byte[] data, @Nullable Map<String, String> headers) {
    this(200, data, headers, /* notModified= */ false, 0);
}

@Deprecated
public NetworkResponse(
        int statusCode,
        byte[] data,
        @Nullable Map<String, String> headers,
        boolean notModified,
        long networkTimeMs) {
    this(statusCode, data, headers, toHeaderList(headers), notModified, networkTimeMs);
}

/**
 * Constructs a new network response.
 *
 * @param allHeaders All the HTTP headers included with the response, or null.
 */
public NetworkResponse(
        int statusCode,
        byte[] data,
        boolean notModified,
        long networkTimeMs,
        @Nullable List<Header> allHeaders) {
    this(statusCode, data, toHeaderMap(allHeaders), allHeaders, notModified, networkTimeMs);
}

/**
 * Constructs a new network response.
 *
 * @param headers The HTTP headers received with the response or null if no headers were
 *     received.
 * @param allHeaders All the HTTP headers included with the response, or null.
 */
public NetworkResponse(
        byte[] data,
        @Nullable Map<String, String> headers,
        @Nullable List<Header> allHeaders,
        boolean notModified) {
    this(200, data, headers, allHeaders, notModified, 0);
}

private NetworkResponse(
        int statusCode,
        byte[] data,
        @Nullable Map<String, String> headers,
        @Nullable List<Header> allHeaders,
        boolean notModified,
        long networkTimeMs) {
    this.statusCode = statusCode;
    this.data = data;
    this.notModified = notModified;
    this.networkTimeMs = networkTimeMs;
    this.headers = headers;
    if (allHeaders != null) {
        // The list is wrapped as an unmodifiable view. Changes to the caller's list still show
        // through. When the list is null, the field stays null.
        this.allHeaders = Collections.unmodifiableList(allHeaders);
    }
}

/**
 * The HTTP status code.
 */
public final int statusCode;

/**
 * Raw data from this response.
 */
public final byte[] data;

/**
 * True if the server returned a 304 (Not Modified).
 */
public final boolean notModified;

/**
 * Network roundtrip time in milliseconds.
 */
public final long networkTimeMs;

/**
 * All response headers received with the response.
 */
@Nullable public List<Header> allHeaders;

/**
 * Headers returned by the HTTP response.
 */
@Nullable public final Map<String, String> headers;

/**
 * Converts a map of response headers to a list of them.
 *
 * @return A list of response headers.
 */
@Nullable
private static List<Header> toHeaderList(@Nullable Map<String, String> headers) {
    if (headers == null) {
        return null;
    }
    // An empty map gives an empty list. List order follows the map's iteration order.
    if (headers.isEmpty()) {
        return Collections.emptyList();
    }

    List<Header> headerList = new ArrayList<>(headers.size());
    for (Map.Entry<String, String> e : headers.entrySet()) {
        headerList.add(new Header(e.getKey(), e.getValue()));
    }
    return headerList;
}

/**
 * Converts a list of response header pairs to a map.
 *
 * @param headers A list of response header pairs.
 * @return A map of response headers.
 */
@Nullable
private static Map<String, String> toHeaderMap(@Nullable List<Header> headers) {
    if (headers == null) {
        return null;
    }
    if (headers.isEmpty()) {
        return Collections.emptyMap();
    }

    // Case-insensitive keys, so "content-type" finds "Content-Type". Duplicate names keep the last
    // value in the list.
    Map<String, String> headerMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    for (Header header : headers) {
        headerMap.put(header.name, header.value);
    }
    return headerMap;
}
}
