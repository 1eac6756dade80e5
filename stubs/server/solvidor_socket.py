#!/usr/bin/env python3
"""Stand-in for the host of the solvidor voice SDK (src/main/java/com/solvidor): its session socket
and its conversation REST service, written from the SDK's callers. Standard library only.

    python3 stubs/server/solvidor_socket.py --port 0

The first stdout line is `listening on http://127.0.0.1:PORT`; it listens on 127.0.0.1 only. The SDK
reaches it when its host setting (Java system property `solvidor.host`, read by ClientConfigRegion)
is `http://127.0.0.1:PORT`.

- Socket: Engine.IO v4 / Socket.IO v4 over WebSocket at /v2/rtc/ (query token=, session_id=). A
  valid token gets `session:success`; an expired one `system:error:expired-token`, any other
  `system:error:invalid-token`. The client's `session:logout` ends the session. Events go out as
  `42["<type>", {...}]` with the conversation id in `cid`.
- REST under /v0.3 (member kick under /v0.2), bodies as the SDK's request classes write them:
  legs (POST /legs takes the SDP offer and answers {rtc_id, sdp}), knocking (rings the callee:
  member:invited over the socket and an FCM data push {"nexmo": <event JSON>} to each push token
  the callee's devices registered with PUT /devices/{id}), conversations, members, events (mute,
  earmuff, DTMF, say, messages), RTC answer and reconnect, sessions, devices, users; RTC stats at
  POST /rtc/stats and metrics at POST /v2/rtc/metrics without a token.
- Pushes are kept per push token: mounted in server.py's push store, standalone here, read with
  GET /_stub/pushes?token=T&after=ID ([{id, sentAt, data, notification}], as server.py gives them).
- A call: the caller's leg and member join at once (member:joined); the callee's member is invited
  with an SDP offer the server makes from the caller's; ringing, answered and completed reach the
  other side as leg:status:update; a member that leaves (hang-up, reject, cancel) ends the call for
  all: member:left, then rtc:hangup on every leg, with the call quality computed from the RTC stats
  the legs reported. No media flows: the SDP this server writes is derived from the offer it got.
- Tokens: mounted, the HS256 token server.py signs for provider "solvidor" (`sub` is the user name,
  `numbers` its phone numbers); standalone, the claims of any JWT are taken unverified.

Mounting into server.py: add "solvidor_socket" to MODULES (it has ROUTES = [] and start(app)) and
call `handle(self, app)` first thing in Handler.dispatch, returning when it answers True; it takes
the requests under /v2/rtc, /v0.3, /v0.2 and /rtc/stats.
"""
import argparse
import base64
import hashlib
import json
import re
import secrets
import struct
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

sys.dont_write_bytecode = True

ROUTES = []  # server.py module interface; requests come in through handle()
PREFIXES = ("/v2/rtc", "/v0.3/", "/v0.2/", "/rtc/stats")
WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"
PING_INTERVAL = 25000
PING_TIMEOUT = 20000
RING_SECONDS = 60
APPLICATION_ID = "onphone-solvidor"


def now_iso():
    return time.strftime("%Y-%m-%dT%H:%M:%S.000Z", time.gmtime())


def new_id(prefix):
    return "%s-%s" % (prefix, secrets.token_hex(8))


def digits(value):
    return re.sub(r"\D", "", str(value or ""))


class HttpError(Exception):
    """A failed request: status plus the server's error body {type, title, detail}."""

    def __init__(self, status, code, detail):
        super().__init__(code)
        self.status = status
        self.body = {"type": code, "title": code, "detail": detail}


# ---- WebSocket (RFC 6455) over the handler's connection ---------------------------------------------------------
class WebSocket:
    def __init__(self, rfile, wfile):
        self.rfile, self.wfile = rfile, wfile
        self.lock = threading.Lock()
        self.closed = False

    def _read(self, n):
        data = b""
        while len(data) < n:
            chunk = self.rfile.read(n - len(data))
            if not chunk:
                raise EOFError
            data += chunk
        return data

    def _frame(self, opcode, payload):
        head = bytes([0x80 | opcode])
        n = len(payload)
        if n < 126:
            head += bytes([n])
        elif n < 65536:
            head += bytes([126]) + struct.pack(">H", n)
        else:
            head += bytes([127]) + struct.pack(">Q", n)
        with self.lock:
            if self.closed:
                return
            try:
                self.wfile.write(head + payload)
                self.wfile.flush()
            except OSError:
                self.closed = True

    def send(self, text):
        self._frame(0x1, text.encode())

    def close(self):
        self._frame(0x8, b"")
        self.closed = True

    def recv(self):
        """The next text message, or None once the peer closed."""
        message = b""
        try:
            while True:
                b1, b2 = self._read(2)
                opcode, masked, n = b1 & 0x0F, b2 & 0x80, b2 & 0x7F
                if n == 126:
                    n = struct.unpack(">H", self._read(2))[0]
                elif n == 127:
                    n = struct.unpack(">Q", self._read(8))[0]
                mask = self._read(4) if masked else b"\0\0\0\0"
                payload = bytes(c ^ mask[i % 4] for i, c in enumerate(self._read(n)))
                if opcode == 0x8:
                    self.close()
                    return None
                if opcode == 0x9:
                    self._frame(0xA, payload)
                    continue
                if opcode == 0xA:
                    continue
                message += payload
                if b1 & 0x80:
                    return message.decode("utf-8", "replace")
        except (EOFError, OSError, ValueError):
            self.closed = True
            return None


class Connection:
    """One Socket.IO client on the default namespace."""

    def __init__(self, ws, query):
        self.ws, self.query = ws, query
        self.sid = secrets.token_urlsafe(12)
        self.session = None

    def emit(self, event, data):
        self.ws.send("42" + json.dumps([event, data], separators=(",", ":")))


# ---- the conversation service ---------------------------------------------------------------------------------------
class Solvidor:
    def __init__(self, app=None):
        self.app = app
        self.lock = threading.RLock()
        self.users = {}  # name -> {id, name, display_name, numbers, uid}
        self.sessions = {}  # session id -> {id, user, conns}
        self.conversations = {}
        self.members = {}
        self.legs = {}
        self.knockers = {}
        self.devices = {}
        self.stats = {}  # leg id -> last RTC stats report
        self.metrics = []
        self.outbox = threading.local()  # socket events of the request being answered
        self.pushes = {}  # standalone: push token -> pushes

    def log(self, text):
        if self.app is not None:
            self.app.log("solvidor: " + text)
        else:
            print(time.strftime("%H:%M:%S ") + text, flush=True)

    # ---- tokens and users ------------------------------------------------------------------------------------------
    def claims(self, token):
        """(claims, None) of a usable token, else (None, error event type)."""
        try:
            payload = json.loads(base64.urlsafe_b64decode(token.split(".")[1] + "=" * (-len(token.split(".")[1]) % 4)))
        except (IndexError, ValueError, TypeError):
            return None, "system:error:invalid-token"
        if not isinstance(payload, dict) or not payload.get("sub"):
            return None, "system:error:invalid-token"
        if payload.get("exp") and payload["exp"] <= time.time():
            return None, "system:error:expired-token"
        if self.app is not None:
            verified = self.app.verify(token)
            if not verified or verified.get("provider") != "solvidor":
                return None, "system:error:invalid-token"
            payload = verified
        return payload, None

    def user_of(self, claims):
        name = claims["sub"]
        user = self.users.get(name)
        if user is None:
            user = self.users[name] = {"id": "USR-" + secrets.token_hex(8), "name": name,
                                       "display_name": claims.get("name") or name, "numbers": set(), "uid": None}
        user["numbers"] = {digits(n) for n in claims.get("numbers") or []}
        identity = str(claims.get("identity") or "")
        user["uid"] = int(identity[5:]) if identity.startswith("user_") and identity[5:].isdigit() else None
        return user

    def authorize(self, headers):
        header = headers.get("Authorization") or ""
        if not header.lower().startswith("bearer "):
            raise HttpError(401, "system:error:invalid-token", "No token given")
        claims, error = self.claims(header[7:].strip())
        if claims is None:
            raise HttpError(401, error, "The token is not valid")
        return self.user_of(claims)

    def user_json(self, user):
        return {"id": user["id"], "name": user["name"], "display_name": user["display_name"]}

    def by_user_id(self, uid):
        return next((u for u in self.users.values() if u["id"] == uid or u["name"] == uid), None)

    def owner_of(self, number):
        number = digits(number)
        return next((u for u in self.users.values() if number and number in u["numbers"]), None)

    # ---- socket ------------------------------------------------------------------------------------------------------
    def connected(self, conn):
        token = (conn.query.get("token") or [""])[0]
        claims, error = self.claims(token)
        if claims is None:
            conn.emit(error, {"type": error})
            return
        with self.lock:
            user = self.user_of(claims)
            wanted = (conn.query.get("session_id") or [None])[0]
            session = self.sessions.get(wanted)
            if session is None or session["user"] != user["name"]:
                session = {"id": new_id("SES"), "user": user["name"], "conns": []}
                self.sessions[session["id"]] = session
            session["conns"].append(conn)
            conn.session = session
        self.log("session %s for %s" % (session["id"], user["name"]))
        conn.emit("session:success", {"type": "session:success", "body": {
            "id": session["id"], "user_id": user["id"], "name": user["name"],
            "api_key": claims.get("application_id") or APPLICATION_ID}})

    def disconnected(self, conn):
        with self.lock:
            if conn.session and conn in conn.session["conns"]:
                conn.session["conns"].remove(conn)

    def socket_event(self, conn, name, data):
        if name == "session:logout" and conn.session:
            with self.lock:
                self.sessions.pop(conn.session["id"], None)
            conn.emit("session:logged-out", {"type": "session:logged-out"})
            self.log("session %s logged out" % conn.session["id"])

    def send_to_user(self, name, event):
        """Sends at once, or, while a request is being answered, once its answer is out (as the SDK
        expects: a request's answer comes before the events it causes)."""
        box = getattr(self.outbox, "events", None)
        if box is not None:
            box.append((name, event))
            return
        with self.lock:
            conns = [c for s in self.sessions.values() if s["user"] == name for c in s["conns"]]
        for c in conns:
            c.emit(event["type"], event)

    def flush(self, events):
        for name, event in events:
            self.send_to_user(name, event)

    # ---- conversations and their events -------------------------------------------------------------------------------
    def conversation(self, cid):
        conv = self.conversations.get(cid) or next(
            (c for c in self.conversations.values() if c["name"] == cid), None)
        if conv is None:
            raise HttpError(404, "conversation:error:not-found", "Conversation %s not found" % cid)
        return conv

    def new_conversation(self, name=None, display_name=None, image_url=None, properties=None):
        cid = new_id("CON")
        conv = {"id": cid, "name": name or "NAM-" + cid[4:], "display_name": display_name,
                "image_url": image_url, "state": "ACTIVE", "timestamp": {"created": now_iso()},
                "properties": properties or {}, "members": [], "events": [], "seq": 0,
                "media_state": {"mute": False, "earmuff": False, "play_stream": False, "tts": False,
                                "recording": False, "transcribing": False}}
        self.conversations[cid] = conv
        return conv

    def new_member(self, conv, user, state, channel):
        mid = new_id("MEM")
        member = {"id": mid, "cid": conv["id"], "user": user["name"], "state": state, "channel": channel,
                  "timestamp": {state.lower(): now_iso()}}
        self.members[mid] = member
        conv["members"].append(mid)
        return member

    def member_json(self, member):
        user = self.users[member["user"]]
        return {"id": member["id"], "state": member["state"], "_embedded": {"user": self.user_json(user)},
                "channel": {"type": member["channel"].get("type", "app")}, "timestamp": member["timestamp"]}

    def my_member(self, conv, user):
        mids = [m for m in conv["members"] if self.members[m]["user"] == user["name"]]
        active = [m for m in mids if self.members[m]["state"] != "LEFT"]
        return self.members[(active or mids)[-1]] if mids else None

    def post_event(self, conv, etype, body, sender=None, to_users=None, extra=None):
        """Keeps the event in the conversation and sends it to the users in it (or to_users)."""
        conv["seq"] += 1
        event = {"id": conv["seq"], "type": etype, "cid": conv["id"], "conversation_id": conv["id"],
                 "timestamp": now_iso(), "body": body, "application_id": APPLICATION_ID}
        if sender is not None:
            event["from"] = sender["id"]
            user = self.users[sender["user"]]
            event["_embedded"] = {"from_member": {"id": sender["id"], "name": user["name"]},
                                  "from_user": self.user_json(user)}
        event.update(extra or {})
        # The events a conversation keeps (its chat events); message:* states go into the message.
        if etype in ("message", "member:invited", "member:joined", "member:left", "event:delete") \
                or etype.startswith("custom:"):
            conv["events"].append(event)
        users = to_users if to_users is not None else \
            sorted({self.members[m]["user"] for m in conv["members"]})
        for name in users:
            self.send_to_user(name, event)
        return event

    def member_event(self, member, etype, reason=None):
        conv = self.conversations[member["cid"]]
        body = {"member_id": member["id"], "user": self.user_json(self.users[member["user"]]),
                "channel": member["channel"]}
        if reason:
            body["reason"] = reason
        if etype == "member:invited":
            body["conversation"] = {"conversation_id": conv["id"], "name": conv["name"]}
            body["media"] = {"audio_settings": {"enabled": False, "earmuffed": False, "muted": False}}
        return self.post_event(conv, etype, body, sender=member)

    def leg_status(self, conv, leg, status, to_user):
        leg["status"] = status
        leg.setdefault("history", []).append({"status": status, "date": now_iso()})
        owner = self.users.get(leg["user"])
        extra = {"_embedded": {"from_user": self.user_json(owner)}} if owner else {}
        self.post_event(conv, "leg:status:update", {
            "direction": leg["direction"], "leg_id": leg["id"], "status": status, "type": leg["type"],
            "statusHistory": leg["history"]}, to_users=[to_user], extra=extra)

    # ---- SDP ----------------------------------------------------------------------------------------------------------
    @staticmethod
    def derive_sdp(sdp, setup):
        """An SDP for the other side of `sdp`: its media sections and codecs, this server's ICE and DTLS."""
        ufrag, pwd = secrets.token_hex(2), secrets.token_hex(11)
        fingerprint = ":".join("%02X" % b for b in hashlib.sha256(secrets.token_bytes(32)).digest())
        out = ["v=0", "o=- %d 2 IN IP4 127.0.0.1" % secrets.randbelow(10 ** 12), "s=-", "t=0 0"]
        sections, mids = [], []
        for line in sdp.replace("\r\n", "\n").split("\n"):
            if line.startswith("m="):
                sections.append([line])
            elif sections:
                sections[-1].append(line)
        for section in sections:
            mid = next((l[6:] for l in section if l.startswith("a=mid:")), str(len(mids)))
            mids.append(mid)
        if mids:
            out.append("a=group:BUNDLE " + " ".join(mids))
        for section, mid in zip(sections, mids):
            out += [section[0], "c=IN IP4 127.0.0.1", "a=ice-ufrag:" + ufrag, "a=ice-pwd:" + pwd,
                    "a=fingerprint:sha-256 " + fingerprint, "a=setup:" + setup, "a=mid:" + mid,
                    "a=sendrecv", "a=rtcp-mux"]
            out += [l for l in section if l.startswith(("a=rtpmap:", "a=fmtp:"))]
            out.append("a=candidate:1 1 udp 2122260223 127.0.0.1 %d typ host" % (10000 + secrets.randbelow(50000)))
        return "\r\n".join(out) + "\r\n"

    # ---- calls --------------------------------------------------------------------------------------------------------
    def quality(self, leg_id):
        s = self.stats.get(leg_id) or {}
        received, lost = s.get("audioRecvPackets", 0), s.get("audioRecvPacketsLost", 0)
        total = received + lost
        loss = (100.0 * lost / total) if total else 0.0
        mos = float(s.get("networkMos", 0.0))
        jitter = float(s.get("audioRecvJitter", 0.0))
        return {"mos_score": mos, "quality_percentage": max(0.0, min(100.0, (mos - 1) * 25)) if mos else 0.0,
                "jitter_min_var": jitter, "jitter_max_var": jitter, "jitter_loss_rate": loss,
                "jitter_burst_rate": 0.0, "flaw_total": lost, "packet_cnt": received, "packet_loss_perc": loss}

    def end_call(self, conv, leaver=None, code="REMOTE_HANGUP", leaver_code="LOCAL_HANGUP", text="hangup"):
        """Every member still in the call leaves; each leg gets rtc:hangup."""
        if conv.get("ended"):
            return
        conv["ended"] = True
        conv["state"] = "INACTIVE"
        for timer in conv.pop("timers", []):
            timer.cancel()
        for mid in list(conv["members"]):
            member = self.members[mid]
            if member is not leaver and member["state"] != "LEFT":
                member["state"] = "LEFT"
                member["timestamp"]["left"] = now_iso()
                self.member_event(member, "member:left", {"code": code.lower(), "text": text})
        for mid in conv["members"]:
            member = self.members[mid]
            leg = self.legs.get(member["channel"].get("id"))
            if not leg or leg.get("status") == "completed":
                continue
            mine = member is leaver
            for other in conv["members"]:
                other_leg = self.legs.get(self.members[other]["channel"].get("id"))
                if other != mid and other_leg and other_leg.get("status") != "completed":
                    self.leg_status(conv, leg, "completed", self.members[other]["user"])
                    break
            leg["status"] = "completed"
            reason = {"text": text, "code": leaver_code if mine else code,
                      "sip_code": 200 if (mine or code == "REMOTE_HANGUP") else 487}
            self.post_event(conv, "rtc:hangup", {
                "channel": {"id": leg["id"], "type": member["channel"].get("type", "app")},
                "reason": reason, "quality": self.quality(leg["id"])}, to_users=[member["user"]])
        self.record(conv)

    def record(self, conv):
        """Mounted in server.py: the call goes into the app's call log of both numbers."""
        call = conv.get("call")
        api = sys.modules.get("api")
        if not call or self.app is None or api is None or not hasattr(api, "record_call"):
            return
        answered = call.get("answeredAt")
        duration = int(time.time() - answered) if answered else 0
        try:
            api.record_call(self.app, call["from"], call["to"], duration, answered=bool(answered))
        except Exception as e:  # the call log is the app server's; the call itself has ended either way
            self.log("call log not written: %r" % e)

    def ring(self, conv, caller, caller_leg, to_number, from_number, custom_data):
        callee = self.owner_of(to_number)
        conv["call"] = {"from": from_number, "to": to_number, "answeredAt": None}
        if callee is None:
            leg = {"id": new_id("LEG"), "cid": conv["id"], "user": None, "type": "phone", "direction": "outbound",
                   "status": "started", "offer": None}
            self.legs[leg["id"]] = leg
            self.leg_status(conv, leg, "ringing", caller["name"])
        else:
            leg = {"id": new_id("LEG"), "cid": conv["id"], "user": callee["name"], "type": "app",
                   "direction": "inbound", "status": "started",
                   "offer": self.derive_sdp(caller_leg.get("offer") or "", "actpass")}
            self.legs[leg["id"]] = leg
            channel = {"id": leg["id"], "type": "app", "from": {"type": "phone", "number": digits(from_number)},
                       "to": {"type": "app", "user": callee["name"]}}
            member = self.new_member(conv, callee, "INVITED", channel)
            leg["member"] = member["id"]
            body = {"conversation": {"conversation_id": conv["id"], "name": conv["name"]},
                    "member_id": member["id"], "user": self.user_json(callee),
                    "media": {"audio_settings": {"enabled": True, "earmuffed": False, "muted": False}},
                    "channel": channel, "invited_by": caller["name"], "sdp": leg["offer"]}
            event = self.post_event(conv, "member:invited", body, to_users=[callee["name"]])
            self.push(callee, event)
            self.leg_status(conv, leg, "ringing", caller["name"])
        timer = threading.Timer(RING_SECONDS, self.ring_timeout, [conv["id"]])
        timer.daemon = True
        conv.setdefault("timers", []).append(timer)
        timer.start()

    def ring_timeout(self, cid):
        with self.lock:
            conv = self.conversations.get(cid)
            if conv and not conv.get("ended") and not conv["call"].get("answeredAt"):
                self.end_call(conv, code="RING_TIMER", text="no answer")

    def push(self, callee, event):
        """An FCM data push {"nexmo": <event JSON, type as event_type>} to each push token the callee's
        devices registered (PUT /devices/{id}); mounted, it goes into server.py's push store."""
        payload = dict(event)
        payload["event_type"] = payload.pop("type")
        data = {"nexmo": json.dumps(payload, separators=(",", ":"))}
        store = self.app.store if self.app is not None else None
        for device in self.devices.values():
            if device["user"] != callee["name"] or not device.get("token"):
                continue
            pushes = store.table("pushes") if store else self.pushes
            box = pushes.setdefault(device["token"], [])
            box.append({"id": store.next_id("push") if store else len(box) + 1, "sentAt": int(time.time()),
                        "data": data, "notification": None})
            self.log("push %s to %s" % (event["type"], callee["name"]))

    def get_pushes(self, query):
        """Standalone: the pushes kept for a push token, as server.py's GET /_stub/pushes gives them."""
        token = (query.get("token") or [""])[0]
        after = int((query.get("after") or ["0"])[0] or 0)
        with self.lock:
            return [p for p in self.pushes.get(token, []) if p["id"] > after]

    # ---- REST -------------------------------------------------------------------------------------------------------
    def rest(self, method, path, query, headers, body):
        """(status, JSON answer) of one request."""
        try:
            data = json.loads(body or b"{}") if body else {}
        except ValueError:
            raise HttpError(400, "http:error:invalid-json", "The body is not JSON")
        if path.startswith("/rtc/stats") and method == "POST":
            with self.lock:
                self.stats[data.get("legId")] = data
            return {}
        if path == "/_stub/pushes" and method == "GET" and self.app is None:
            return self.get_pushes(query)
        if path.startswith("/v2/rtc/metrics") and method == "POST":
            with self.lock:
                self.metrics.append(data)
            return {}
        m = re.match(r"^/v0\.[23](/.*)$", path)
        if not m:
            raise HttpError(404, "http:error:not-found", "No such endpoint")
        user = self.authorize(headers)
        route = m.group(1)
        for verb, pattern, fn in TABLE:
            found = re.match(pattern, route)
            if found and verb == method:
                with self.lock:
                    return fn(self, user, data, query, **{k: unquote(v) for k, v in found.groupdict().items()})
        raise HttpError(404, "http:error:not-found", "No such endpoint")

    def post_leg(self, user, data, query):
        offer = ((data.get("body") or {}).get("offer") or {}).get("sdp")
        if not offer:
            raise HttpError(400, "leg:error:invalid-offer", "An SDP offer is needed")
        leg = {"id": new_id("LEG"), "cid": None, "user": user["name"], "type": "app", "direction": "outbound",
               "status": "started", "offer": offer, "answer": self.derive_sdp(offer, "active")}
        self.legs[leg["id"]] = leg
        return {"rtc_id": leg["id"], "sdp": leg["answer"]}

    def get_leg(self, user, data, query, lid):
        leg = self.legs.get(lid)
        if not leg or not leg.get("cid"):
            raise HttpError(404, "leg:error:not-found", "Leg %s not found" % lid)
        return {"id": leg["id"], "conversation_id": leg["cid"], "type": leg["type"], "status": leg["status"],
                "media_state": leg.get("media_state")}

    def knock(self, user, data, query):
        channel = data.get("channel") or {}
        leg = self.legs.get(channel.get("id"))
        to = channel.get("to") or {}
        if not leg or leg["user"] != user["name"]:
            raise HttpError(400, "knocking:error:invalid-leg", "The leg is not this user's")
        custom = (data.get("properties") or {}).get("custom_data") or {}
        number = to.get("number") or custom.get("to") or to.get("user")
        if not number:
            raise HttpError(400, "knocking:error:invalid-to", "Nobody to call")
        conv = self.new_conversation()
        leg["cid"] = conv["id"]
        caller_channel = {"id": leg["id"], "type": "app", "from": channel.get("from") or {"type": "app"},
                          "to": to}
        member = self.new_member(conv, user, "JOINED", caller_channel)
        leg["member"] = member["id"]
        kid = "knocker:" + new_id("KNK")
        self.knockers[kid.split(":", 1)[1]] = {"id": kid, "cid": conv["id"], "leg": leg["id"]}
        self.member_event(member, "member:joined")
        from_number = custom.get("from") or next(iter(user["numbers"]), user["name"])
        self.ring(conv, user, leg, number, from_number, custom)
        return {"id": kid}

    def delete_knocker(self, user, data, query, kid):
        knocker = self.knockers.pop(kid, None)
        if knocker is None:
            raise HttpError(404, "knocking:error:not-found", "Knocker %s not found" % kid)
        conv = self.conversations[knocker["cid"]]
        leaver = self.members.get(self.legs[knocker["leg"]].get("member"))
        if leaver and leaver["state"] != "LEFT":
            leaver["state"] = "LEFT"
            self.member_event(leaver, "member:left", {"code": "local_cancel", "text": "cancelled"})
        self.end_call(conv, leaver, code="REMOTE_CANCEL", leaver_code="LOCAL_CANCEL", text="cancelled")
        return {}

    def create_conversation(self, user, data, query):
        conv = self.new_conversation(data.get("name"), data.get("display_name"), data.get("image_url"),
                                     data.get("properties"))
        return {"id": conv["id"], "name": conv["name"], "state": conv["state"], "display_name": conv["display_name"]}

    def conversation_json(self, conv, user):
        mine = self.my_member(conv, user)
        out = {"id": conv["id"], "name": conv["name"], "timestamp": conv["timestamp"], "state": conv["state"],
               "display_name": conv["display_name"], "image_url": conv["image_url"],
               "properties": conv["properties"], "media_state": conv["media_state"]}
        if mine:
            out["_embedded"] = {"member": self.member_json(mine)}
        return out

    def get_conversation(self, user, data, query, cid):
        return self.conversation_json(self.conversation(cid), user)

    def update_conversation(self, user, data, query, cid):
        conv = self.conversation(cid)
        for key in ("name", "display_name", "image_url"):
            if key in data:
                conv[key] = data[key]
        if "properties" in data:
            conv["properties"].update(data["properties"] or {})
        return self.conversation_json(conv, user)

    def delete_conversation(self, user, data, query, cid):
        conv = self.conversation(cid)
        conv["state"] = "DELETED"
        del self.conversations[conv["id"]]
        return {}

    def page(self, items, query, key):
        size = int((query.get("page_size") or ["25"])[0] or 25)
        start = int((query.get("cursor") or ["0"])[0] or 0)
        order = (query.get("order") or ["asc"])[0]
        items = list(reversed(items)) if order == "desc" else items
        chunk = items[start:start + size]
        links = {}
        if start + size < len(items):
            links["next"] = {"href": "?cursor=%d" % (start + size)}
        if start > 0:
            links["prev"] = {"href": "?cursor=%d" % max(0, start - size)}
        return {"_embedded": {key: chunk}, "_links": links}

    def get_events(self, user, data, query, cid):
        conv = self.conversation(cid)
        events = conv["events"]
        start_id = int((query.get("start_id") or ["0"])[0] or 0)
        kinds = [k for k in ",".join(query.get("event_type") or []).split(",") if k]
        exclude_deleted = (query.get("exclude_deleted_events") or ["true"])[0] != "false"
        chosen = [e for e in events if e["id"] >= start_id
                  and (not kinds or e["type"] in kinds or any(e["type"].startswith(k) for k in kinds))
                  and not (exclude_deleted and e.get("deleted"))]
        return self.page([{k: v for k, v in e.items() if k not in ("cid", "deleted")} for e in chosen],
                         query, "events")

    def post_conversation_event(self, user, data, query, cid):
        conv = self.conversation(cid)
        sender = self.members.get(data.get("from"))
        if sender is None or sender["cid"] != conv["id"] or sender["state"] == "LEFT":
            raise HttpError(403, "conversation:error:not-a-member", "The sender is not in the conversation")
        etype = data.get("type") or ""
        body = data.get("body") or {}
        if etype in ("audio:mute:on", "audio:mute:off", "audio:earmuff:on", "audio:earmuff:off"):
            leg = self.legs.get(body.get("rtc_id"))
            if leg:
                state = leg.setdefault("media_state", dict(conv["media_state"]))
                state[etype.split(":")[1]] = etype.endswith(":on")
        elif etype == "message:seen" or etype == "message:delivered":
            target = next((e for e in conv["events"] if e["id"] == body.get("event_id")), None)
            if target is not None:
                key = "seen_by" if etype == "message:seen" else "delivered_to"
                target.setdefault("state", {}).setdefault(key, {})[sender["id"]] = now_iso()
        to_users = None
        if etype == "audio:dtmf" or etype.startswith("audio:"):
            to_users = sorted({self.members[m]["user"] for m in conv["members"]
                               if self.members[m]["state"] == "JOINED"})
        event = self.post_event(conv, etype, body, sender=sender, to_users=to_users)
        return {"id": event["id"], "timestamp": event["timestamp"]}

    def delete_conversation_event(self, user, data, query, cid, eid):
        conv = self.conversation(cid)
        target = next((e for e in conv["events"] if str(e["id"]) == eid), None)
        if target is None:
            raise HttpError(404, "event:error:not-found", "Event %s not found" % eid)
        target["deleted"] = True
        target.setdefault("body", {}).setdefault("timestamp", {})["deleted"] = now_iso()
        self.post_event(conv, "event:delete", {"event_id": target["id"]}, sender=self.members.get(
            (query.get("from") or [None])[0]))
        return {}

    def get_members(self, user, data, query, cid):
        conv = self.conversation(cid)
        return self.page([self.member_json(self.members[m]) for m in conv["members"]], query, "members")

    def add_member(self, user, data, query, cid):
        conv = self.conversation(cid)
        state = (data.get("state") or "joined").upper()
        who = data.get("user") or {}
        target = self.by_user_id(who.get("id")) or self.users.get(who.get("name")) if who else user
        if target is None:
            name = who.get("name")
            if not name:
                raise HttpError(400, "member:error:invalid-user", "No user given")
            target = self.users[name] = {"id": "USR-" + secrets.token_hex(8), "name": name, "display_name": name,
                                         "numbers": set(), "uid": None}
        member = self.my_member(conv, target)
        if member is None or member["state"] == "LEFT":
            member = self.new_member(conv, target, state, {"type": (data.get("channel") or {}).get("type", "app")})
        else:
            member["state"] = state
        self.member_event(member, "member:invited" if state == "INVITED" else "member:joined")
        return {"id": member["id"]}

    def get_my_member(self, user, data, query, cid):
        member = self.my_member(self.conversation(cid), user)
        if member is None:
            raise HttpError(404, "member:error:not-found", "Not a member")
        return self.member_json(member)

    def get_member(self, user, data, query, cid, mid):
        member = self.members.get(mid)
        if member is None or member["cid"] != self.conversation(cid)["id"]:
            raise HttpError(404, "member:error:not-found", "Member %s not found" % mid)
        return self.member_json(member)

    def update_member(self, user, data, query, cid, mid):
        conv = self.conversation(cid)
        member = self.members.get(mid)
        if member is None or member["cid"] != conv["id"] or member["user"] != user["name"]:
            raise HttpError(404, "member:error:not-found", "Member %s not found" % mid)
        if conv.get("ended") or member["state"] == "LEFT":
            raise HttpError(400, "member:error:left", "The call has ended")
        if (data.get("state") or "").lower() == "joined" and member["state"] != "JOINED":
            member["state"] = "JOINED"
            member["timestamp"]["joined"] = now_iso()
            self.member_event(member, "member:joined")
            leg = self.legs.get(member["channel"].get("id"))
            if conv.get("call") and leg:
                conv["call"]["answeredAt"] = time.time()
                caller = next((self.members[m] for m in conv["members"] if self.members[m]["user"] != user["name"]),
                              None)
                if caller:
                    self.leg_status(conv, leg, "answered", caller["user"])
        return {"id": member["id"]}

    def kick_member(self, user, data, query, cid, mid):
        conv = self.conversation(cid)
        member = self.members.get(mid)
        if member is None or member["cid"] != conv["id"]:
            raise HttpError(404, "member:error:not-found", "Member %s not found" % mid)
        if member["state"] != "LEFT":
            code = (query.get("reason_code") or [""])[0]
            text = (query.get("reason_text") or ["left"])[0]
            member["state"] = "LEFT"
            member["timestamp"]["left"] = now_iso()
            self.member_event(member, "member:left", {"code": code.lower() or "local_hangup", "text": text})
            if conv.get("call"):
                rejected = code == "REMOTE_REJECT"
                self.end_call(conv, member, code="REMOTE_REJECTED" if rejected else "REMOTE_HANGUP",
                              leaver_code="LOCAL_HANGUP", text=text)
        return {}

    def get_legs(self, user, data, query, cid):
        conv = self.conversation(cid)
        legs = [{"id": l["id"], "conversation_id": l["cid"], "type": l["type"], "status": l["status"],
                 "media_state": l.get("media_state")} for l in self.legs.values() if l["cid"] == conv["id"]]
        return self.page(legs, query, "legs")

    def rtc_new(self, user, data, query, cid):
        conv = self.conversation(cid)
        member = self.members.get(data.get("from"))
        offer = ((data.get("body") or {}).get("offer") or {}).get("sdp")
        if member is None or not offer:
            raise HttpError(400, "rtc:error:invalid", "A member and an offer are needed")
        leg = {"id": new_id("LEG"), "cid": conv["id"], "user": user["name"], "type": "app", "direction": "outbound",
               "status": "started", "offer": offer, "member": member["id"]}
        self.legs[leg["id"]] = leg
        member["channel"]["id"] = leg["id"]
        self.post_event(conv, "rtc:answer", {"rtc_id": leg["id"], "answer": self.derive_sdp(offer, "active")},
                        to_users=[user["name"]])
        return {"id": leg["id"]}

    def rtc_answer(self, user, data, query, cid, rtc):
        leg = self.legs.get(rtc)
        if leg is None or leg["cid"] != self.conversation(cid)["id"]:
            raise HttpError(404, "leg:error:not-found", "Leg %s not found" % rtc)
        leg["answer"] = (data.get("body") or {}).get("answer")
        return {"id": leg["id"]}

    def rtc_reconnect(self, user, data, query, cid, rtc):
        conv = self.conversation(cid)
        leg = self.legs.get(rtc)
        offer = ((data.get("body") or {}).get("offer") or {}).get("sdp")
        if leg is None or leg["cid"] != conv["id"] or not offer or conv.get("ended"):
            raise HttpError(404, "leg:error:not-found", "Leg %s is not in a call" % rtc)
        leg["offer"] = offer
        self.post_event(conv, "rtc:answer", {"rtc_id": leg["id"], "answer": self.derive_sdp(offer, "active")},
                        to_users=[user["name"]])
        return {"id": leg["id"]}

    def update_session(self, user, data, query, sid):
        session = self.sessions.get(sid)
        if session is None or session["user"] != user["name"]:
            raise HttpError(404, "session:error:not-found", "Session %s not found" % sid)
        return {"session_id": sid}

    def put_device(self, user, data, query, did):
        token = ((data.get("tokens") or {}).get("push") or {}).get("token")
        self.devices[did] = {"id": did, "user": user["name"], "type": data.get("device_type"), "token": token}
        return {"device_type": data.get("device_type")}

    def delete_device(self, user, data, query, did):
        if self.devices.pop(did, None) is None:
            raise HttpError(404, "device:error:not-found", "Device %s not found" % did)
        return {}

    def get_user(self, user, data, query, uid):
        target = self.by_user_id(uid)
        if target is None:
            raise HttpError(404, "user:error:not-found", "User %s not found" % uid)
        return self.user_json(target)

    def get_users(self, user, data, query):
        name = (query.get("name") or [None])[0]
        return self.page([self.user_json(u) for u in self.users.values() if not name or u["name"] == name],
                         query, "users")

    def user_conversations(self, user, data, query, uid):
        target = self.by_user_id(uid)
        if target is None or target is not user:
            raise HttpError(403, "user:error:forbidden", "Only the session user's conversations")
        convs = [self.conversation_json(c, user) for c in self.conversations.values() if self.my_member(c, user)]
        return self.page(convs, query, "conversations")


S = Solvidor
TABLE = [(verb, re.compile("^" + pattern + "$"), fn) for verb, pattern, fn in [
    ("POST", r"/legs", S.post_leg),
    ("GET", r"/legs/(?P<lid>[^/]+)", S.get_leg),
    ("POST", r"/knocking", S.knock),
    ("DELETE", r"/knocking/(?P<kid>[^/]+)", S.delete_knocker),
    ("POST", r"/conversations", S.create_conversation),
    ("GET", r"/conversations/(?P<cid>[^/]+)", S.get_conversation),
    ("PATCH", r"/conversations/(?P<cid>[^/]+)", S.update_conversation),
    ("DELETE", r"/conversations/(?P<cid>[^/]+)", S.delete_conversation),
    ("GET", r"/conversations/(?P<cid>[^/]+)/events", S.get_events),
    ("POST", r"/conversations/(?P<cid>[^/]+)/events", S.post_conversation_event),
    ("DELETE", r"/conversations/(?P<cid>[^/]+)/events/(?P<eid>[^/]+)", S.delete_conversation_event),
    ("GET", r"/conversations/(?P<cid>[^/]+)/members", S.get_members),
    ("POST", r"/conversations/(?P<cid>[^/]+)/members", S.add_member),
    ("GET", r"/conversations/(?P<cid>[^/]+)/members/me", S.get_my_member),
    ("GET", r"/conversations/(?P<cid>[^/]+)/members/(?P<mid>[^/]+)", S.get_member),
    ("PUT", r"/conversations/(?P<cid>[^/]+)/members/(?P<mid>[^/]+)", S.update_member),
    ("DELETE", r"/conversations/(?P<cid>[^/]+)/members/(?P<mid>[^/]+)", S.kick_member),
    ("GET", r"/conversations/(?P<cid>[^/]+)/legs", S.get_legs),
    ("POST", r"/conversations/(?P<cid>[^/]+)/rtc", S.rtc_new),
    ("POST", r"/conversations/(?P<cid>[^/]+)/rtc/(?P<rtc>[^/]+)/answer", S.rtc_answer),
    ("POST", r"/conversations/(?P<cid>[^/]+)/rtc/(?P<rtc>[^/]+)/reconnect", S.rtc_reconnect),
    ("PUT", r"/sessions/(?P<sid>[^/]+)", S.update_session),
    ("PUT", r"/devices/(?P<did>[^/]+)", S.put_device),
    ("DELETE", r"/devices/(?P<did>[^/]+)", S.delete_device),
    ("GET", r"/users", S.get_users),
    ("GET", r"/users/(?P<uid>[^/]+)", S.get_user),
    ("GET", r"/users/(?P<uid>[^/]+)/conversations", S.user_conversations),
]]


# ---- HTTP plumbing, shared by the standalone server and the server.py hook --------------------------------------------
def serve_socket(service, handler, query):
    """Takes over the handler's connection for one Engine.IO/Socket.IO client."""
    key = handler.headers.get("Sec-WebSocket-Key")
    if (handler.headers.get("Upgrade") or "").lower() != "websocket" or not key:
        answer(handler, 400, {"code": 3, "message": "Bad request: only the websocket transport is served"})
        return
    accept = base64.b64encode(hashlib.sha1((key + WS_GUID).encode()).digest()).decode()
    handler.send_response(101, "Switching Protocols")
    handler.send_header("Upgrade", "websocket")
    handler.send_header("Connection", "Upgrade")
    handler.send_header("Sec-WebSocket-Accept", accept)
    handler.end_headers()
    handler.wfile.flush()
    handler.close_connection = True
    ws = WebSocket(handler.rfile, handler.wfile)
    conn = Connection(ws, query)
    ws.send("0" + json.dumps({"sid": conn.sid, "upgrades": [], "pingInterval": PING_INTERVAL,
                              "pingTimeout": PING_TIMEOUT, "maxPayload": 1000000}))

    def ping():
        while not ws.closed:
            time.sleep(PING_INTERVAL / 1000.0)
            ws.send("2")

    threading.Thread(target=ping, daemon=True).start()
    try:
        while True:
            message = ws.recv()
            if message is None:
                break
            if message == "2":
                ws.send("3")
            elif message.startswith("40"):
                ws.send("40" + json.dumps({"sid": conn.sid}))
                service.connected(conn)
            elif message.startswith("41") or message.startswith("1"):
                break
            elif message.startswith("42"):
                found = re.match(r"^42(\d*)(.*)$", message, re.S)
                try:
                    packet = json.loads(found.group(2))
                except ValueError:
                    continue
                if found.group(1):
                    ws.send("43" + found.group(1) + "[]")
                if isinstance(packet, list) and packet:
                    service.socket_event(conn, packet[0], packet[1] if len(packet) > 1 else None)
    finally:
        service.disconnected(conn)
        ws.closed = True


def answer(handler, status, obj):
    data = json.dumps(obj).encode()
    handler.send_response(status)
    handler.send_header("Content-Type", "application/json; charset=utf-8")
    handler.send_header("Content-Length", str(len(data)))
    handler.end_headers()
    handler.wfile.write(data)


def serve(service, handler):
    split = urlsplit(handler.path)
    query = parse_qs(split.query, keep_blank_values=True)
    if split.path.rstrip("/") == "/v2/rtc" and handler.command == "GET":
        serve_socket(service, handler, query)
        return
    length = int(handler.headers.get("Content-Length") or 0)
    body = handler.rfile.read(length) if length else b""
    service.outbox.events = events = []
    try:
        result = service.rest(handler.command, split.path, query, handler.headers, body)
        service.outbox.events = None
        answer(handler, 200, result)
    except HttpError as e:
        answer(handler, e.status, e.body)
    except Exception as e:  # a fault here must still answer the client
        service.log("error %r on %s %s" % (e, handler.command, split.path))
        answer(handler, 500, {"type": "system:error:internal", "title": "internal", "detail": repr(e)})
    finally:
        service.outbox.events = None
    if events:
        timer = threading.Timer(0.05, service.flush, [events])
        timer.daemon = True
        timer.start()


_mounted = None


def start(app):
    """server.py module interface: keep the app for tokens, pushes and the call log."""
    global _mounted
    _mounted = Solvidor(app)


def handle(handler, app):
    """Hook for server.py's Handler.dispatch: answers (True) the requests of the SDK's surface."""
    if not urlsplit(handler.path).path.startswith(PREFIXES):
        return False
    global _mounted
    if _mounted is None:
        _mounted = Solvidor(app)
    serve(_mounted, handler)
    return True


def main():
    p = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    p.add_argument("--port", type=int, default=0)
    args = p.parse_args()
    service = Solvidor()

    class Handler(BaseHTTPRequestHandler):
        protocol_version = "HTTP/1.1"

        def log_message(self, fmt, *a):
            service.log("%s %s" % (self.address_string(), fmt % a))

        def do_GET(self):
            serve(service, self)

        do_POST = do_PUT = do_PATCH = do_DELETE = do_GET

    httpd = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    httpd.daemon_threads = True
    print("listening on http://127.0.0.1:%d" % httpd.server_port, flush=True)
    try:
        httpd.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
