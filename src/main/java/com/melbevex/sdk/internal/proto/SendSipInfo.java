/*
 * Builds a sendSIPInfo request in one of two layouts. The first packs ICE candidates into a JSON
 * array string under fixed type strings. The second passes through the info type, MIME type,
 * payload and headers.
 */
package com.melbevex.sdk.internal.proto;

import com.melbevex.webrtc.IceCandidate;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class SendSipInfo extends CallMessage {

    public SendSipInfo(String callid, List<IceCandidate> candidates) {
        name = "sendSIPInfo";

        params.add(callid);
        params.add("melbevex");
        params.add("sdpfrag");

        // Each candidate becomes a two-element array with the index first, e.g.
        // [0,"a=candidate:..."], the reverse of AddCandidate's order. The whole list is then
        // serialized into one string param.
        JSONArray candidatesjson = new JSONArray();
        for (IceCandidate candidate : candidates) {
            JSONArray candidateinfo = new JSONArray();
            candidateinfo.put(candidate.sdpMLineIndex);
            candidateinfo.put("a="+candidate.sdp);

            candidatesjson.put(candidateinfo);
        }

        params.add(candidatesjson.toString());
        // An empty LinkedHashMap fills the headers slot, so both constructors produce five params.
        params.add(new LinkedHashMap());
    }

    public SendSipInfo(String callid, String infoType, String mimeType, String payload, Map<String, String> headers) {
        name = "sendSIPInfo";
        params.add(callid);
        params.add(infoType);
        params.add(mimeType);
        params.add(payload);
        params.add(headers);
    }
}
