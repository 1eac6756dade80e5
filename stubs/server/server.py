#!/usr/bin/env python3
"""Stand-in for the app's own backend, which can't be had (see ../../README.md).

A small working replacement written from the app's callers: it stores what it is sent
(in memory and as JSON in --data DIR) and answers from that. Standard library only.

    python3 stubs/server/server.py --port 0 [--data DIR] [--purchase-key KEY] [--access-ttl SECONDS]

The first stdout line is `listening on http://127.0.0.1:PORT`; the log that follows carries
what an SMS would carry (sign-in codes). It listens on 127.0.0.1 only.

This file is the core: HTTP plumbing, state, tokens, pushes. The handler tables live in the
modules named in MODULES (api.py: the app's REST surface; ai.py: the AI service); voice
signalling modules can be added there the same way (a module with ROUTES and optional start(app)).
"""
import argparse
import base64
import hashlib
import hmac
import importlib
import json
import os
import re
import secrets
import sys
import tempfile
import threading
import time
import traceback
from email.parser import BytesParser
from email.policy import HTTP
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
sys.path.insert(0, HERE)
sys.dont_write_bytecode = True  # leave no __pycache__ in the tree
MODULES = ["api", "ai", "solvidor_socket", "melbevex_signaling", "translate"]
MAX_BODY = 25 * 1024 * 1024


def now():
    return int(time.time())


def iso(ts):
    return time.strftime("%Y-%m-%dT%H:%M:%SZ", time.gmtime(ts))


def b64url(raw):
    return base64.urlsafe_b64encode(raw).rstrip(b"=").decode()


def unb64url(text):
    return base64.urlsafe_b64decode(text + "=" * (-len(text) % 4))


class HttpError(Exception):
    """An error answer: status plus the JSON body the app maps (400: field -> error code)."""

    def __init__(self, status, body=None):
        super().__init__(status)
        self.status = status
        self.body = body if body is not None else {"error": "error.http_%d" % status}


def bad(**fields):
    return HttpError(400, fields)


class Raw:
    """A non-JSON answer (CSV, uploaded files)."""

    def __init__(self, data, content_type="application/octet-stream", status=200):
        self.data, self.content_type, self.status = data, content_type, status


class Stream:
    """A server-sent events answer: each item the generator yields becomes one `data:` line."""

    def __init__(self, events):
        self.events = events


class Store:
    """All state as one JSON document, saved to DIR/state.json after every change."""

    def __init__(self, path):
        self.path = os.path.join(path, "state.json")
        self.lock = threading.RLock()
        self.state = {}
        if os.path.exists(self.path):
            with open(self.path) as f:
                self.state = json.load(f)

    def table(self, name):
        return self.state.setdefault(name, {})

    def next_id(self, kind):
        seq = self.state.setdefault("seq", {})
        seq[kind] = seq.get(kind, 0) + 1
        return seq[kind]

    def save(self):
        with self.lock:
            fd, tmp = tempfile.mkstemp(dir=os.path.dirname(self.path))
            with os.fdopen(fd, "w") as f:
                json.dump(self.state, f)
            os.replace(tmp, self.path)


class Request:
    def __init__(self, method, path, query, headers, body, base_url):
        self.method, self.path, self.query, self.headers = method, path, query, headers
        self.body, self.base_url = body, base_url
        self.user = self.device = self.claims = None
        self._json = self._form = None

    def arg(self, name, default=None):
        values = self.query.get(name)
        return values[0] if values else default

    def args(self, name):
        return self.query.get(name, [])

    @property
    def json(self):
        if self._json is None:
            ctype = self.headers.get("Content-Type", "")
            if "multipart/" in ctype or "x-www-form-urlencoded" in ctype:
                self._json = dict(self.form[0])
            else:
                try:
                    self._json = json.loads(self.body or b"{}")
                except ValueError:
                    raise bad(error="error.invalid_json")
                if not isinstance(self._json, dict):
                    raise bad(error="error.invalid_json")
        return self._json

    @property
    def form(self):
        """(fields, files) of a form or multipart body; files: name -> (filename, type, bytes)."""
        if self._form is None:
            fields, files = {}, {}
            ctype = self.headers.get("Content-Type", "")
            if "x-www-form-urlencoded" in ctype:
                fields = {k: v[0] for k, v in parse_qs(self.body.decode(), keep_blank_values=True).items()}
            elif "multipart/" in ctype:
                msg = BytesParser(policy=HTTP).parsebytes(
                    b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + self.body)
                for part in msg.iter_parts():
                    name = part.get_param("name", header="content-disposition")
                    data = part.get_payload(decode=True) or b""
                    filename = part.get_filename()
                    if filename is not None:
                        files[name] = (filename, part.get_content_type(), data)
                        continue
                    text = data.decode("utf-8", "replace")
                    if part.get_content_type() == "application/json":
                        # Retrofit's converter writes non-RequestBody parts as JSON ("\"+1...\"", 1700000000).
                        try:
                            value = json.loads(text)
                            text = value if isinstance(value, str) else json.dumps(value)
                        except ValueError:
                            pass
                    fields[name] = text
            self._form = (fields, files)
        return self._form


class Router:
    """One table of (METHOD, "/path/{param}", handler, auth); first match wins."""

    def __init__(self):
        self.routes = []

    def add(self, method, pattern, handler, auth=True):
        regex = "^" + re.sub(r"\\\{(\w+)\\\}", r"(?P<\1>[^/]+)", re.escape(pattern)) + "$"
        self.routes.append((method, re.compile(regex), handler, auth))

    def match(self, method, path):
        allowed = False
        for m, regex, handler, auth in self.routes:
            found = regex.match(path)
            if found:
                if m == method:
                    return handler, auth, {k: unquote(v) for k, v in found.groupdict().items()}
                allowed = True
        raise HttpError(405 if allowed else 404)


class App:
    def __init__(self, args):
        self.args = args
        self.data_dir = args.data or tempfile.mkdtemp(prefix="onphone-server-")
        os.makedirs(os.path.join(self.data_dir, "files"), exist_ok=True)
        self.store = Store(self.data_dir)
        self.lock = self.store.lock
        st = self.store.state
        st.setdefault("secret", secrets.token_hex(32))
        self.secret = st["secret"].encode()
        self.purchase_key = (args.purchase_key or "").encode()
        self.access_ttl = args.access_ttl
        self.router = Router()
        self.modules = []
        self.base_url = ""
        self._data = {}

    # ---- log -------------------------------------------------------------------------------
    def log(self, text):
        print(time.strftime("%H:%M:%S ") + text, flush=True)

    # ---- data files (stubs/server/data) --------------------------------------------------------
    def data(self, name):
        if name not in self._data:
            with open(os.path.join(HERE, "data", name)) as f:
                loaded = json.load(f)
            loaded.pop("_about", None)
            self._data[name] = loaded.get("items", loaded)
        return self._data[name]

    # ---- tokens ----------------------------------------------------------------------------
    def sign(self, claims):
        head = b64url(json.dumps({"alg": "HS256", "typ": "JWT"}, separators=(",", ":")).encode())
        body = b64url(json.dumps(claims, separators=(",", ":")).encode())
        sig = hmac.new(self.secret, (head + "." + body).encode(), hashlib.sha256).digest()
        return head + "." + body + "." + b64url(sig)

    def verify(self, token):
        """Claims of a token this server signed and that has not expired, else None."""
        try:
            head, body, sig = token.split(".")
            want = hmac.new(self.secret, (head + "." + body).encode(), hashlib.sha256).digest()
            if not hmac.compare_digest(want, unb64url(sig)):
                return None
            claims = json.loads(unb64url(body))
        except (ValueError, TypeError):
            return None
        return claims if claims.get("exp", 0) > now() else None

    def issue_tokens(self, user_id, device_id):
        """A new access token (claims identity and jti = device id) and a new refresh token."""
        t = now()
        access = self.sign({"identity": "user_%d" % user_id, "jti": device_id, "sub": str(user_id),
                            "iat": t, "exp": t + self.access_ttl, "nonce": secrets.token_hex(4)})
        refresh = secrets.token_urlsafe(32)
        self.store.table("refresh")[refresh] = {"deviceId": device_id, "exp": t + 30 * 86400}
        self.store.table("devices")[str(device_id)]["lastRefreshedAt"] = t
        return {"accessToken": access, "refreshToken": refresh}

    def authenticate(self, req):
        header = req.headers.get("Authorization", "")
        if not header.lower().startswith("bearer "):
            raise HttpError(401, {"error": "error.unauthorized"})
        claims = self.verify(header[7:].strip())
        device = claims and self.store.table("devices").get(str(claims.get("jti")))
        user = device and self.store.table("users").get(str(device["userId"]))
        if not user or str(user["id"]) != claims.get("sub"):
            raise HttpError(401, {"error": "error.unauthorized"})
        req.claims, req.device, req.user = claims, device, user

    # ---- files ------------------------------------------------------------------------------
    def save_file(self, filename, data, limit=10 * 1024 * 1024):
        if len(data) > limit:
            raise HttpError(413, {"file": "error.file_too_large"})
        ext = os.path.splitext(filename or "")[1][:8]
        name = secrets.token_hex(8) + re.sub(r"[^\w.]", "", ext)
        with open(os.path.join(self.data_dir, "files", name), "wb") as f:
            f.write(data)
        return self.base_url + "/files/" + name

    # ---- pushes ------------------------------------------------------------------------------
    def push(self, user_id, ptype, data=None, payloads=None, notification=None):
        """Keeps a push for every device of the user that gave a push token (FCM data: strings)."""
        message = {"type": ptype}
        for k, v in (data or {}).items():
            if v is not None:
                message[k] = v if isinstance(v, str) else json.dumps(v)
        if payloads is not None:
            message["payloads"] = json.dumps(payloads)
        pushes = self.store.table("pushes")
        for dev in self.store.table("devices").values():
            if dev["userId"] == user_id and dev.get("pushToken"):
                box = pushes.setdefault(dev["pushToken"], [])
                box.append({"id": self.store.next_id("push"), "sentAt": now(), "data": message,
                            "notification": notification})
                del box[:-200]
        self.log("push %s to user %s" % (ptype, user_id))

    # ---- background work ---------------------------------------------------------------------
    def every(self, seconds, fn):
        def loop():
            while True:
                time.sleep(seconds)
                try:
                    with self.lock:
                        if fn(self):
                            self.store.save()
                except Exception:
                    traceback.print_exc()
        threading.Thread(target=loop, daemon=True).start()


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    app = None

    def log_message(self, fmt, *a):
        self.app.log("%s %s" % (self.address_string(), fmt % a))

    def do_GET(self):
        self.dispatch()

    do_POST = do_PATCH = do_PUT = do_DELETE = do_GET

    def _chunks(self):
        """A body sent in chunks, as one whose length is not known beforehand (a streamed file)."""
        body = b""
        while True:
            size = int(self.rfile.readline().split(b";")[0], 16)
            if not size:
                self.rfile.readline()
                return body
            body += self.rfile.read(size)
            self.rfile.readline()

    def dispatch(self):
        app = self.app
        if any(hasattr(m, "handle") and m.handle(self, app) for m in app.modules):
            return  # a module that speaks its own protocol (sockets) took the request
        split = urlsplit(self.path)
        length = int(self.headers.get("Content-Length") or 0)
        try:
            if length > MAX_BODY:
                self.close_connection = True
                raise HttpError(413, {"file": "error.file_too_large"})
            chunked = "chunked" in self.headers.get("Transfer-Encoding", "")
            body = self.rfile.read(length) if length else self._chunks() if chunked else b""
            host = self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_port
            req = Request(self.command, split.path, parse_qs(split.query, keep_blank_values=True),
                          self.headers, body, "http://" + host)
            handler, auth, params = app.router.match(self.command, split.path)
            with app.lock:
                app.base_url = req.base_url
                if auth:
                    app.authenticate(req)
                result = handler(app, req, **params)
                if self.command != "GET" or isinstance(result, Stream):
                    app.store.save()
            self.answer(result)
        except HttpError as e:
            self.send_json(e.status, e.body)
        except Exception:
            traceback.print_exc()
            self.send_json(500, {"error": "error.internal"})

    def answer(self, result):
        if isinstance(result, Stream):
            self.send_response(200)
            self.send_header("Content-Type", "text/event-stream")
            self.send_header("Cache-Control", "no-cache")
            self.send_header("Connection", "close")
            self.end_headers()
            self.close_connection = True
            try:
                for event in result.events:
                    self.wfile.write(("data: %s\n\n" % json.dumps(event)).encode())
                    self.wfile.flush()
            except (BrokenPipeError, ConnectionResetError):
                pass
        elif isinstance(result, Raw):
            self.send_bytes(result.status, result.data, result.content_type)
        elif result is None:
            self.send_bytes(200, b"", None)
        else:
            self.send_json(200, result)

    def send_json(self, status, obj):
        self.send_bytes(status, json.dumps(obj).encode(), "application/json; charset=utf-8")

    def send_bytes(self, status, data, ctype):
        self.send_response(status)
        if ctype:
            self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def serve_file(app, req, name):
    path = os.path.join(app.data_dir, "files", os.path.basename(name))
    if not os.path.isfile(path):
        raise HttpError(404)
    with open(path, "rb") as f:
        return Raw(f.read())


def main():
    p = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    p.add_argument("--port", type=int, default=0)
    p.add_argument("--data", help="state directory (default: a new temp dir)")
    p.add_argument("--purchase-key", help="HMAC key shared with the tests' billing stand-in; "
                   "without it no purchase is ever accepted")
    p.add_argument("--access-ttl", type=int, default=3600, help="access token lifetime, seconds")
    p.add_argument("--review-delay", type=float, default=2.0,
                   help="seconds before regulation documents are reviewed")
    args = p.parse_args()
    sys.modules.setdefault("server", sys.modules[__name__])  # modules share these classes
    app = App(args)
    app.router.add("GET", "/files/{name}", serve_file, auth=False)
    for name in MODULES + sorted(m[:-3] for m in os.listdir(HERE) if re.match(r"voice_\w+\.py$", m)):
        module = importlib.import_module(name)
        for method, pattern, handler, *auth in module.ROUTES:
            app.router.add(method, pattern, handler, auth[0] if auth else True)
        app.modules.append(module)
    Handler.app = app
    httpd = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    httpd.daemon_threads = True
    app.base_url = "http://127.0.0.1:%d" % httpd.server_port
    print("listening on http://127.0.0.1:%d" % httpd.server_port, flush=True)
    app.log("data dir %s" % app.data_dir)
    for module in app.modules:
        if hasattr(module, "start"):
            module.start(app)
    try:
        httpd.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
