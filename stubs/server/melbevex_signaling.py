#!/usr/bin/env python3
"""Stand-in for the signalling gateway of the melbevex voice SDK (com.melbevex.sdk), which can't be had.

A small working replacement written from the SDK's callers: JSON packets over a WebSocket on
GET /platform, the WebSocket handshake and frames done here with the standard library only.

Packets (the SDK's ProtocolAdapters): {"type": "lastrx"|"id"|"ack"|"close"|"error"|"msg", ...};
"msg" carries {"seq": n, "payload": {"name": ..., "params": [...]}}. On connect the gateway sends
lastrx, id and __createConnection; it then answers login (user/password as the app's backend hands
out for the provider "melbevex") with loginSuccessful and the ICE settings or loginFailed, relays
createCall to the callee as handleIncomingConnection (and a push {"melbevex": {cmd: incomingCall}} to
its devices and to the push token its SDK registered),
sends the caller handleRingOut, and handleConnectionConnected with the answer once the callee sends
acceptCall. rejectCall fails the caller's call, disconnectCall ends the other side, __ping gets
__pong, registerPushToken gets registerPushTokenResult, and pushFeedback (sent after a push)
delivers the calls waiting for the user. Finished calls go into the call log (api.record_call).

Mounting into server.py: add "melbevex_signaling" to MODULES (it has ROUTES = []) and call
`handle(self, app)` first thing in Handler.dispatch, returning when it answers True; it takes the
WebSocket upgrades of GET /platform. Run on its own, it starts the whole server with it mounted:

    python3 stubs/server/melbevex_signaling.py --port 0 [server options]

The SDK reaches it through the setting melbevex.gateway = ws://127.0.0.1:PORT.
"""

import base64
import hashlib
import json
import secrets
import struct
import sys
import threading
from urllib.parse import parse_qs, urlsplit

ROUTES = []
GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"

_lock = threading.RLock()
_sessions = {}   # session id -> Session
_calls = {}      # call id -> dict
_closed = {}     # session id -> (user id, last seq received, last seq sent) of ended sessions


class Session:
    """One WebSocket client: its user once logged in and the packets it was sent."""

    def __init__(self, handler, sid):
        self.handler = handler
        self.sid = sid
        self.user_id = None
        self.out_seq = 0
        self.last_rx = 0
        self.write_lock = threading.Lock()
        self.closed = False

    def frame(self, opcode, data):
        header = bytes([0x80 | opcode])
        n = len(data)
        if n < 126:
            header += bytes([n])
        elif n < 65536:
            header += bytes([126]) + struct.pack(">H", n)
        else:
            header += bytes([127]) + struct.pack(">Q", n)
        with self.write_lock:
            if self.closed:
                return
            try:
                self.handler.wfile.write(header + data)
                self.handler.wfile.flush()
            except OSError:
                self.closed = True

    def packet(self, obj):
        self.frame(1, json.dumps(obj).encode())

    def send(self, name, *params):
        with _lock:
            self.out_seq += 1
            seq = self.out_seq
        self.packet({"type": "msg", "seq": seq, "payload": {"name": name, "params": list(params)}})


def read_frame(rfile):
    """(opcode, payload) of the next whole message; control frames come back as they are."""
    message, first_opcode = b"", None
    while True:
        head = rfile.read(2)
        if len(head) < 2:
            return None, None
        fin, opcode = head[0] & 0x80, head[0] & 0x0F
        length = head[1] & 0x7F
        if length == 126:
            length = struct.unpack(">H", rfile.read(2))[0]
        elif length == 127:
            length = struct.unpack(">Q", rfile.read(8))[0]
        mask = rfile.read(4) if head[1] & 0x80 else None
        data = rfile.read(length)
        if mask:
            data = bytes(b ^ mask[i % 4] for i, b in enumerate(data))
        if opcode >= 8:
            return opcode, data
        if first_opcode is None:
            first_opcode = opcode
        message += data
        if fin:
            return first_opcode, message


# ---- calls ----------------------------------------------------------------------------------------
def _api():
    return sys.modules["api"]


def _credentials_ok(app, user, password):
    if not user or not user.startswith("user") or not user[4:].isdigit():
        return None
    uid = int(user[4:])
    with app.lock:
        if str(uid) not in app.store.table("users"):
            return None
    # The numbers of all three voice SDKs of the melbevex family log in here, each with its own credentials.
    family = ("melbevex", "jasmin_resala", "melbevex_agents")
    return uid if any(_api().sdk_credentials(app, uid, p)[1] == password for p in family) else None


def _sessions_of(user_id):
    with _lock:
        return [s for s in _sessions.values() if s.user_id == user_id and not s.closed]


def _peer(call, session):
    """The other side's sessions of a call."""
    if session.user_id == call["callerUser"] and session.sid == call["callerSid"]:
        return _sessions_of(call["calleeUser"]) if call.get("calleeSid") is None else \
            [s for s in _sessions_of(call["calleeUser"]) if s.sid == call["calleeSid"]]
    return [s for s in _sessions_of(call["callerUser"]) if s.sid == call["callerSid"]]


def _offer(session, call):
    if session.sid in call["offeredTo"]:
        return
    call["offeredTo"].add(session.sid)
    session.send("handleIncomingConnection", call["id"], call["from"], call["displayName"],
                 call["headers"], call["video"], call["sdp"])


def _finish(app, call, answered):
    with _lock:
        if _calls.pop(call["id"], None) is None:
            return
    duration = max(0, int(_now() - call["connectedAt"])) if call.get("connectedAt") else 0
    with app.lock:
        _api().record_call(app, call["from"], call["to"], duration, answered)
        app.store.save()


def _now():
    import time
    return time.time()


def create_call(app, session, params):
    call_id, video, number = params[1], bool(params[2]), params[3]
    headers = params[6] if len(params) > 6 and isinstance(params[6], dict) else {}
    sdp = params[8] if len(params) > 8 else ""
    api = _api()
    with app.lock:
        callee = api.holder_of(app, number)
        caller_numbers = [n for n in app.store.table("numbers").values() if n["userId"] == session.user_id]
    frm = headers.get("X-OnPhone-From") or (caller_numbers[0]["number"] if caller_numbers else "")
    if not callee:
        session.send("handleConnectionFailed", call_id, 404, "Not Found", {})
        return
    call = {"id": call_id, "callerUser": session.user_id, "callerSid": session.sid,
            "calleeUser": callee["userId"], "calleeSid": None, "from": api.digits(frm), "to": callee["number"],
            "displayName": "+" + api.digits(frm), "headers": headers, "video": video, "sdp": sdp,
            "offeredTo": set(), "connectedAt": None}
    with _lock:
        _calls[call_id] = call
    session.send("handleRingOut", call_id, {})
    for s in _sessions_of(callee["userId"]):
        _offer(s, call)
    push = {"cmd": "incomingCall", "callId": call_id, "display_name": call["displayName"],
            "to": "+" + callee["number"]}
    data = {"type": "melbevex", "melbevex": json.dumps(push), "id": str(callee["id"])}
    with app.lock:
        app.push(callee["userId"], "melbevex", data)
        # The token the callee's SDK registered gets it too, unless it is one of its devices' tokens.
        token = app.store.table("melbevexPushTokens").get(str(callee["userId"]))
        if token and not any(d["userId"] == callee["userId"] and d.get("pushToken") == token
                             for d in app.store.table("devices").values()):
            app.store.table("pushes").setdefault(token, []).append(
                {"id": app.store.next_id("push"), "sentAt": int(_now()), "data": data, "notification": None})
        app.store.save()


def handle_message(app, session, name, params):
    if name == "login":
        uid = _credentials_ok(app, params[0] if params else None, params[1] if len(params) > 1 else None)
        if uid is None:
            session.send("loginFailed", 401)
            return
        session.user_id = uid
        host = session.handler.headers.get("Host", "").split(":")[0]
        session.send("loginSuccessful", params[0], {
            "iceConfig": {"iceServers": [{"urls": ["stun:%s:3478" % host]}]},
            "OAuth": {"accessToken": secrets.token_hex(16), "accessExpire": 3600,
                      "refreshToken": secrets.token_hex(16), "refreshExpire": 86400}})
        return
    if name == "__ping":
        session.send("__pong")
        return
    if session.user_id is None:
        session.packet({"type": "error", "code": 401, "msg": "not logged in"})
        return
    if name == "registerPushToken":
        with app.lock:
            app.store.table("melbevexPushTokens")[str(session.user_id)] = params[0]
            app.store.save()
        session.send("registerPushTokenResult", {"params": params[1] if len(params) > 1 else None, "result": True})
    elif name == "pushFeedback":
        with _lock:
            waiting = [c for c in _calls.values() if c["calleeUser"] == session.user_id and c["calleeSid"] is None]
        for call in waiting:
            _offer(session, call)
    elif name == "createCall":
        create_call(app, session, params)
    else:
        with _lock:
            call = _calls.get(params[0]) if params else None
        if call is None:
            return
        if name == "acceptCall":
            call["calleeSid"] = session.sid
            call["connectedAt"] = _now()
            headers = params[1] if len(params) > 1 and isinstance(params[1], dict) else {}
            for s in [s for s in _sessions_of(call["callerUser"]) if s.sid == call["callerSid"]]:
                s.send("handleConnectionConnected", call["id"], headers, params[2] if len(params) > 2 else "")
            session.send("handleConnectionConnected", call["id"], headers)
            for s in _sessions_of(call["calleeUser"]):
                if s.sid != session.sid and s.sid in call["offeredTo"]:
                    s.send("handleConnectionDisconnected", call["id"], {}, True)
        elif name == "rejectCall":
            busy = len(params) > 1 and bool(params[1])
            for s in _peer(call, session):
                s.send("handleConnectionFailed", call["id"], 486 if busy else 603,
                       "Busy Here" if busy else "Decline", params[2] if len(params) > 2 else {})
            _finish(app, call, False)
        elif name == "disconnectCall":
            for s in _peer(call, session):
                s.send("handleConnectionDisconnected", call["id"], params[1] if len(params) > 1 and params[1] else {}, False)
            _finish(app, call, call.get("connectedAt") is not None)
        elif name == "sendSIPInfo":
            for s in _peer(call, session):
                s.send("handleSIPInfo", *params)


def serve(app, handler, session, resumed):
    """The WebSocket loop of one session. A resumed one hears which of its messages arrived, so
    the client sends the rest again."""
    session.packet({"type": "lastrx", "seq": session.last_rx})
    session.packet({"type": "id", "id": session.sid})
    if not resumed:
        session.send("__createConnection")
    while True:
        opcode, data = read_frame(handler.rfile)
        if opcode is None or opcode == 8:
            if opcode == 8:
                session.frame(8, data[:2])
            return
        if opcode == 9:
            session.frame(10, data)
            continue
        if opcode != 1:
            continue
        try:
            packet = json.loads(data.decode())
        except ValueError:
            continue
        kind = packet.get("type")
        if kind == "msg":
            seq = packet.get("seq", session.last_rx + 1)
            if seq <= session.last_rx:  # sent again after a reconnect, and already handled
                session.packet({"type": "ack", "seq": session.last_rx})
                continue
            session.last_rx = seq
            session.packet({"type": "ack", "seq": seq})
            payload = packet.get("payload") or {}
            try:
                handle_message(app, session, payload.get("name"), payload.get("params") or [])
            except Exception as e:  # a bad message must not end the session
                app.log("melbevex: %s failed: %r" % (payload.get("name"), e))
        elif kind == "close":
            session.packet({"type": "ack", "seq": packet.get("seq", 0)})
        elif kind == "lastrx":
            pass


def handle(handler, app):
    """Takes a GET /platform WebSocket upgrade and serves it; False for any other request."""
    if not handler.path.startswith("/platform") or "websocket" not in handler.headers.get("Upgrade", "").lower():
        return False
    key = handler.headers.get("Sec-WebSocket-Key", "")
    accept = base64.b64encode(hashlib.sha1((key + GUID).encode()).digest()).decode()
    handler.send_response(101, "Switching Protocols")
    handler.send_header("Upgrade", "websocket")
    handler.send_header("Connection", "Upgrade")
    handler.send_header("Sec-WebSocket-Accept", accept)
    handler.end_headers()
    handler.wfile.flush()
    handler.close_connection = True
    query = parse_qs(urlsplit(handler.path).query)
    sid = (query.get("id") or [None])[0]
    with _lock:
        previous = _closed.pop(sid, None) if sid else None
        live = _sessions.get(sid) if sid and previous is None else None
        if live is not None:  # its old link is not seen closed yet: this one takes the session over
            live.closed = True
            previous = (live.user_id, live.last_rx, live.out_seq)
        if previous is None:
            sid = secrets.token_hex(8)
        session = Session(handler, sid)
        if previous:
            session.user_id, session.last_rx, session.out_seq = previous
        _sessions[sid] = session
    app.log("melbevex: session %s %s" % (sid, "resumed" if previous else "opened"))
    try:
        serve(app, handler, session, previous is not None)
    except OSError:
        pass
    finally:
        session.closed = True
        with _lock:
            current = _sessions.get(sid) is session  # not when a resumed link took it over
            if current:
                _sessions.pop(sid, None)
                _closed[sid] = (session.user_id, session.last_rx, session.out_seq)
            while len(_closed) > 100:
                del _closed[next(iter(_closed))]
            ended = [c for c in _calls.values() if current and session.sid in (c["callerSid"], c["calleeSid"])]
        for call in ended:
            for s in _peer(call, session):
                s.send("handleConnectionDisconnected", call["id"], {}, False)
            _finish(app, call, call.get("connectedAt") is not None)
        app.log("melbevex: session %s closed" % sid)
    return True


def main():
    """The whole server with this module mounted."""
    import os
    sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
    sys.modules.setdefault("melbevex_signaling", sys.modules[__name__])
    import server
    if "melbevex_signaling" not in server.MODULES:
        server.MODULES.append("melbevex_signaling")
    base = server.Handler

    class Handler(base):
        def dispatch(self):
            if not handle(self, self.app):
                base.dispatch(self)

    server.Handler = Handler
    server.main()


if __name__ == "__main__":
    main()
