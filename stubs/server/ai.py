"""Stand-in for the app's AI service (chat over server-sent events, text writing, pictures,
speech and transcription); part of stubs/server, see server.py.

Answers are computed from the request itself - arithmetic is evaluated, the words, sentences and
attached pictures of the prompt are measured and restated - not taken from fixed text. Speech is a
WAV whose tones follow the letters and which carries its text, so transcription gives it back (a
recording of it, which lacks the text, is read from the tones' pitch).
Chat events (one JSON per `data:` line): {"type":"chatId","chatId"}, {"type":"delta","text"},
{"type":"image","imageLink"}, {"type":"done","messageId","text"}, {"type":"error","code"}.
"""
import ast
import hashlib
import io
import json
import math
import operator
import re
import struct
import time
import wave
import zlib

from api import DAY, setting, subscription_active, users
from server import HttpError, Stream, bad, now

FREE_CHAT_MESSAGES = 10
DAILY_IMAGES = 5
DAILY_SPEECH = 20


def ai_auth(app, req):
    """The AI token (GET /api/v1/users/ai-token) or the app's own access token."""
    header = req.headers.get("Authorization", "")
    claims = app.verify(header[7:].strip()) if header.lower().startswith("bearer ") else None
    if claims and claims.get("aud") == "ai" and claims.get("sub") in users(app):
        req.user = users(app)[claims["sub"]]
        return req.user
    app.authenticate(req)
    return req.user


def ai_token(app, req):
    return {"accessToken": app.sign({"aud": "ai", "sub": str(req.user["id"]), "iat": now(), "exp": now() + 3600})}


def used_today(app, user, kind):
    return sum(1 for e in app.store.table("aiUsage").get(str(user["id"]), []) if e[0] == kind and e[1] > now() - DAY)


def count_use(app, user, kind):
    app.store.table("aiUsage").setdefault(str(user["id"]), []).append([kind, now()])


# ---- answers computed from the prompt --------------------------------------------------------------------
_OPS = {ast.Add: operator.add, ast.Sub: operator.sub, ast.Mult: operator.mul, ast.Div: operator.truediv,
        ast.Pow: operator.pow, ast.Mod: operator.mod, ast.USub: operator.neg, ast.UAdd: operator.pos}


def _arith(node):
    if isinstance(node, ast.Constant) and isinstance(node.value, (int, float)):
        return node.value
    if isinstance(node, ast.BinOp) and type(node.op) in _OPS:
        if isinstance(node.op, ast.Pow) and abs(_arith(node.right)) > 64:
            raise ValueError("too large")
        return _OPS[type(node.op)](_arith(node.left), _arith(node.right))
    if isinstance(node, ast.UnaryOp) and type(node.op) in _OPS:
        return _OPS[type(node.op)](_arith(node.operand))
    raise ValueError("not arithmetic")


def image_size(data):
    """(width, height) of a PNG or JPEG, else None."""
    if data[:8] == b"\x89PNG\r\n\x1a\n":
        return struct.unpack(">II", data[16:24])
    if data[:2] == b"\xff\xd8":
        i = 2
        while i + 9 < len(data):
            if data[i] != 0xFF:
                i += 1
                continue
            marker, length = data[i + 1], struct.unpack(">H", data[i + 2:i + 4])[0]
            if 0xC0 <= marker <= 0xCF and marker not in (0xC4, 0xC8, 0xCC):
                h, w = struct.unpack(">HH", data[i + 5:i + 9])
                return w, h
            i += 2 + length
    return None


def compose_answer(text, system=None, images=(), history=0):
    text = (text or "").strip()
    parts = []
    for expr in re.findall(r"[\d.][\d.\s+\-*/%()^]*[\d)]", text):
        if re.search(r"[+\-*/%^]", expr):
            try:
                value = _arith(ast.parse(expr.replace("^", "**"), mode="eval").body)
                parts.append("%s = %s." % (expr.strip(), round(value, 10) if isinstance(value, float) else value))
            except (ValueError, SyntaxError, ZeroDivisionError, TypeError, OverflowError):
                pass
    m = re.match(r"(?is)write (.+?)\.\s*respond in the (\w+)", text)
    words = re.findall(r"[^\W\d_]+", text)
    keys = sorted({w.lower() for w in words if len(w) > 3}, key=lambda w: (-text.lower().count(w), w))[:5]
    if m:
        subject, language = m.group(1).strip(), m.group(2)
        parts.append("%s, in %s: %s." % (subject[0].upper() + subject[1:], language,
                                         ", then ".join(w.capitalize() for w in re.findall(r"\w{3,}", subject)) or subject))
    elif text:
        sentences = [s.strip() for s in re.split(r"(?<=[.!?])\s+", text) if s.strip()]
        asks = [s for s in sentences if s.endswith("?")]
        parts.append("You wrote %d word%s in %d sentence%s%s." % (
            len(words), "" if len(words) == 1 else "s", len(sentences), "" if len(sentences) == 1 else "s",
            " and asked: \u201c%s\u201d" % asks[0] if asks else ""))
        if keys:
            parts.append("Key words: %s." % ", ".join(keys))
    for i, data in enumerate(images):
        size = image_size(data)
        parts.append("Picture %d: %s, %d bytes." % (i + 1, "%dx%d pixels" % size if size else "unknown format", len(data)))
    document = re.sub(r"(?i)[^.]*should not exceed \d+[^.]*\.?", "", system or "").strip()
    if document:
        found = [w for w in keys if w in document.lower()]
        parts.append("The document has %d words%s." % (len(re.findall(r"[^\W\d_]+", document)),
                                                      "; it speaks of " + ", ".join(found) if found else ""))
    if history:
        parts.append("(%d earlier message%s considered.)" % (history, "" if history == 1 else "s"))
    answer = " ".join(parts) or "Your message was empty."
    limit = re.search(r"should not exceed (\d+)", system or "")
    return answer[:int(limit.group(1))] if limit else answer


def png(seed_text, ratio="1:1", side=256):
    """A picture drawn from the text: bands whose colours come from the text's digest."""
    w_r, h_r = (int(x) for x in re.findall(r"\d+", ratio or "1:1")[:2]) if re.search(r"\d+\D+\d+", ratio or "") else (1, 1)
    width, height = (side, max(16, side * h_r // w_r)) if w_r >= h_r else (max(16, side * w_r // h_r), side)
    digest = hashlib.sha256(seed_text.encode()).digest()
    colours = [digest[i:i + 3] for i in range(0, 30, 3)]
    rows = b"".join(b"\x00" + b"".join(colours[(x * len(colours)) // width] for x in range(width))
                    for _ in range(height))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def speech_wav(text, voice_seed):
    """8 kHz mono WAV: a tone per letter (pitch from the letter and the voice), the text in an ICMT chunk."""
    rate, base = 8000, 160 + int(hashlib.sha256(voice_seed.encode()).hexdigest()[:2], 16)
    frames = bytearray()
    for ch in text[:2000]:
        n = int(rate * 0.06)
        freq = 0 if ch.isspace() else base + (ord(ch.lower()) % 32) * 12
        for i in range(n):
            frames += struct.pack("<h", int(9000 * math.sin(2 * math.pi * freq * i / rate)) if freq else 0)
    out = io.BytesIO()
    with wave.open(out, "wb") as w:
        w.setnchannels(1)
        w.setsampwidth(2)
        w.setframerate(rate)
        w.writeframes(bytes(frames))
    data = out.getvalue()
    note = text.encode()
    info = b"INFO" + b"ICMT" + struct.pack("<I", len(note)) + note + (b"\x00" if len(note) % 2 else b"")
    data += b"LIST" + struct.pack("<I", len(info)) + info
    return data[:4] + struct.pack("<I", len(data) - 8) + data[8:], len(frames) / 2 / rate


def wav_text(data):
    """(text carried in the WAV's ICMT chunk or None, seconds) of a WAV, or None if not a WAV."""
    if data[:4] != b"RIFF" or data[8:12] != b"WAVE":
        return None
    i, text, seconds, rate = 12, None, 0.0, 0
    while i + 8 <= len(data):
        kind, size = data[i:i + 4], struct.unpack("<I", data[i + 4:i + 8])[0]
        body = data[i + 8:i + 8 + size]
        if kind == b"fmt ":
            rate = struct.unpack("<I", body[4:8])[0] * struct.unpack("<H", body[12:14])[0]
        elif kind == b"data" and rate:
            seconds = size / rate
        elif kind == b"LIST" and body[:4] == b"INFO":
            j = 4
            while j + 8 <= len(body):
                sub, n = body[j:j + 4], struct.unpack("<I", body[j + 4:j + 8])[0]
                if sub == b"ICMT":
                    text = body[j + 8:j + 8 + n].decode("utf-8", "replace")
                j += 8 + n + (n % 2)
        i += 8 + size + (size % 2)
    return text, seconds


# ---- chats -----------------------------------------------------------------------------------------------
def chat_json(c):
    return {k: c[k] for k in ("id", "title", "type", "model", "createdAt", "updatedAt", "lastMessage")}


def get_chats(app, req):
    user = ai_auth(app, req)
    cursor = int(req.arg("cursor") or 2 ** 62)
    rows = sorted((c for c in app.store.table("aiChats").values() if c["userId"] == user["id"] and c["id"] < cursor),
                  key=lambda c: -c["id"])
    return {"data": [chat_json(c) for c in rows[:30]]}


def get_chat_messages(app, req, chatId):
    user = ai_auth(app, req)
    own_chat(app, user, chatId)
    return {"data": [m for m in app.store.table("aiMessages").values() if m["chatId"] == int(chatId)]}


def own_chat(app, user, chat_id):
    c = app.store.table("aiChats").get(str(chat_id))
    if not c or c["userId"] != user["id"]:
        raise HttpError(404, {"code": "error.chat_not_found"})
    return c


def delete_chat(app, req, chatId):
    user = ai_auth(app, req)
    own_chat(app, user, chatId)
    _drop_chats(app, [int(chatId)])


def clear_chats(app, req):
    user = ai_auth(app, req)
    _drop_chats(app, [c["id"] for c in app.store.table("aiChats").values() if c["userId"] == user["id"]])


def _drop_chats(app, ids):
    for cid in ids:
        app.store.table("aiChats").pop(str(cid), None)
    msgs = app.store.table("aiMessages")
    for key in [k for k, m in msgs.items() if m["chatId"] in ids]:
        del msgs[key]


def _ai_message(app, chat, role, text, image=None):
    mid = app.store.next_id("aiMessage")
    m = {"id": str(mid), "chatId": chat["id"], "role": role, "text": text, "imageLink": image, "createdAt": now()}
    app.store.table("aiMessages")[str(mid)] = m
    chat.update(updatedAt=now(), lastMessage=text)
    return m


def chat_request(req):
    """Fields and pictures of a chat request, JSON or multipart."""
    if "multipart/" in req.headers.get("Content-Type", ""):
        fields, files = req.form
        return dict(fields), [f[2] for f in files.values()]
    return dict(req.json), []


def stream_chat(app, req, chatId=None):
    user = ai_auth(app, req)
    fields, images = chat_request(req)
    if len(images) > 4 or sum(len(i) for i in images) > 20 * 1024 * 1024:
        raise HttpError(413, {"code": "error.file_too_large"})
    if not subscription_active(user) and used_today(app, user, "chat") >= FREE_CHAT_MESSAGES:
        raise HttpError(403, {"code": "error.go_pro_required"})
    wants_image = str(fields.get("isImageGenerationEnabled")).lower() == "true" or fields.get("type") == "image"
    if wants_image and used_today(app, user, "image") >= DAILY_IMAGES:
        raise bad(code="error.daily_images_generations_limit_reached", error="error.daily_images_generations_limit_reached")
    history = fields.get("internalMessages") or []
    if isinstance(history, str):
        try:
            history = json.loads(history)
        except ValueError:
            history = []
    text = str(fields.get("text") or fields.get("message") or "")
    if chatId not in (None, "0", "new"):
        chat = own_chat(app, user, chatId)
    else:
        cid = app.store.next_id("aiChat")
        chat = {"id": cid, "userId": user["id"], "title": fields.get("name") or text[:40] or "Chat",
                "type": fields.get("type") or "text", "model": fields.get("model"), "createdAt": now(),
                "updatedAt": now(), "lastMessage": None}
        app.store.table("aiChats")[str(cid)] = chat
    count_use(app, user, "chat")
    _ai_message(app, chat, "user", text)
    answer = compose_answer(text, fields.get("systemContent"), images, len(history) if isinstance(history, list) else 0)
    link = None
    if wants_image:
        count_use(app, user, "image")
        link = app.save_file("picture.png", png(text, fields.get("imageAspectRatio")))
    reply = _ai_message(app, chat, "assistant", answer, link)
    return Stream(_events(chat["id"], answer, link, reply["id"]))


def _events(chat_id, answer, link, message_id):
    yield {"type": "chatId", "chatId": chat_id}
    for piece in re.findall(r"\S+\s*", answer):
        time.sleep(0.01)
        yield {"type": "delta", "text": piece}
    if link:
        yield {"type": "image", "imageLink": link}
    yield {"type": "done", "messageId": message_id, "text": answer}


def visualize(app, req, messageId):
    user = ai_auth(app, req)
    m = app.store.table("aiMessages").get(str(messageId))
    if not m or app.store.table("aiChats").get(str(m["chatId"]), {}).get("userId") != user["id"]:
        raise HttpError(404)
    if used_today(app, user, "image") >= DAILY_IMAGES:
        raise bad(code="error.daily_images_generations_limit_reached", error="error.daily_images_generations_limit_reached")
    count_use(app, user, "image")
    m["imageLink"] = app.save_file("picture.png", png(m["text"]))
    return {"imageLink": m["imageLink"]}


def ask(app, req, outputType):
    user = ai_auth(app, req)
    body = req.json
    if not subscription_active(user):
        raise HttpError(403, {"code": "error.go_pro_required"})
    return {"data": {"text": compose_answer(body.get("message"), body.get("systemMessage")), "outputType": outputType}}


# ---- speech ---------------------------------------------------------------------------------------------------
def get_characters(app, req):
    user = ai_auth(app, req)
    own = [c for c in app.store.table("voices").values() if c["userId"] == user["id"]]
    base = [{"id": "voice-%s" % lang, "name": lang, "language": lang, "isCustom": False}
            for lang in setting(app, "voiceLanguages")["twilio"]]
    return base + [{k: c[k] for k in ("id", "name", "language", "isCustom")} for c in own]


def clone_voice(app, req):
    user = ai_auth(app, req)
    if not subscription_active(user):
        raise HttpError(403, {"code": "error.go_pro_required"})
    fields, files = req.form
    sample = next(iter(files.values()), None)
    if not sample or not sample[2]:
        raise bad(code="error.file_required", error="error.file_required")
    vid = "custom-%d" % app.store.next_id("voice")
    app.store.table("voices")[vid] = {"id": vid, "userId": user["id"], "name": fields.get("name") or vid,
                                     "language": fields.get("language") or "en-US", "isCustom": True,
                                     "seed": hashlib.sha256(sample[2]).hexdigest()}
    return {"id": vid}


def speak(app, req):
    user = ai_auth(app, req)
    body = req.json if "multipart/" not in req.headers.get("Content-Type", "") else req.form[0]
    text = str(body.get("text") or "").strip()
    if not subscription_active(user):
        raise HttpError(403, {"code": "error.go_pro_required"})
    if not text:
        raise bad(code="error.text_required", error="error.text_required")
    if used_today(app, user, "speech") >= DAILY_SPEECH:
        raise bad(code="error.speech_generations_limit_reached", error="error.speech_generations_limit_reached")
    count_use(app, user, "speech")
    voice = str(body.get("characterId") or body.get("voice") or "voice-en-US")
    seed = app.store.table("voices").get(voice, {}).get("seed", voice)
    data, seconds = speech_wav(text, seed)
    url = app.save_file("speech.wav", data, 50 * 1024 * 1024)
    sid = app.store.next_id("speech")
    app.store.table("speeches")[str(sid)] = {"id": sid, "userId": user["id"], "status": "completed",
                                             "name": text[:40], "text": text, "voice": voice,
                                             "language": body.get("language"), "audioUrl": url, "type": "text-to-speech",
                                             "isFavorite": False, "createdAt": now()}
    app.push(user["id"], "speech-generation-completed", {"speechId": str(sid), "audioUrl": url},
             {"id": sid, "audioUrl": url}, {"title": "Your speech is ready", "body": text[:40]})
    return {"id": sid, "audioUrl": url, "duration": round(seconds, 2)}


def cloning_characters(app, req):
    ai_auth(app, req)
    return [{"id": i + 1, "name": name} for i, name in enumerate(setting(app, "voiceCharacters"))]


def clone_speech(app, req):
    """Speech to speech: the sample's words (its ICMT text, else its length in silence) in a character's voice."""
    user = ai_auth(app, req)
    fields, files = req.form
    if not subscription_active(user):
        raise HttpError(403, {"code": "error.go_pro_required"})
    sample = next(iter(files.values()), None)
    parsed = wav_text(sample[2]) if sample else None
    if not parsed:
        raise bad(code="error.file_required", error="error.file_required")
    names = setting(app, "voiceCharacters")
    character = int(fields.get("characterId") or 0)
    if not 1 <= character <= len(names):
        raise bad(code="error.character_not_found", error="error.character_not_found")
    if used_today(app, user, "speech") >= DAILY_SPEECH:
        raise bad(code="error.speech_generations_limit_reached", error="error.speech_generations_limit_reached")
    count_use(app, user, "speech")
    text = parsed[0] or " " * int(parsed[1] / 0.06)
    data, seconds = speech_wav(text, "character-%d" % character)
    url = app.save_file("speech.wav", data, 50 * 1024 * 1024)
    sid = app.store.next_id("speech")
    app.store.table("speeches")[str(sid)] = {"id": sid, "userId": user["id"], "status": "completed",
                                             "name": fields.get("name") or names[character - 1], "text": parsed[0],
                                             "voice": names[character - 1], "language": None, "audioUrl": url,
                                             "type": "speech-to-speech", "voiceShared": fields.get("voiceShared") == "true",
                                             "isFavorite": False, "createdAt": now()}
    app.push(user["id"], "speech-generation-completed", {"speechId": str(sid), "audioUrl": url},
             {"id": sid, "audioUrl": url}, {"title": "Your speech is ready", "body": app.store.table("speeches")[str(sid)]["name"]})
    return {"id": sid, "audioUrl": url, "duration": round(seconds, 2)}


def get_speeches(app, req):
    user = ai_auth(app, req)
    return [{k: v for k, v in sp.items() if k != "userId"}
            for sp in app.store.table("speeches").values() if sp["userId"] == user["id"]]


def clear_speeches(app, req):
    user = ai_auth(app, req)
    table = app.store.table("speeches")
    for key in [k for k, sp in table.items() if sp["userId"] == user["id"]]:
        del table[key]


def heard_text(data, seeds):
    """The letters that speech_wav's tones spell in a 16-bit mono WAV that lacks its text (a recording of
    it): the pitch of each 60 ms tone from its first sound on, read in the voice of [seeds] that fits best."""
    try:
        with wave.open(io.BytesIO(data)) as w:
            rate, raw = w.getframerate(), w.readframes(w.getnframes())
    except (wave.Error, EOFError):
        return None
    pcm = struct.unpack("<%dh" % (len(raw) // 2), raw[:len(raw) // 2 * 2])
    start, size = next((i for i, v in enumerate(pcm) if abs(v) > 500), len(pcm)), int(rate * 0.06)
    pitches = []
    for at in range(start, len(pcm) - size // 2, size):
        x = pcm[at + size // 10:at + size - size // 10]
        cross = [i + x[i] / (x[i] - x[i + 1]) for i in range(len(x) - 1) if x[i] <= 0 < x[i + 1] or x[i] >= 0 > x[i + 1]]
        loud = max(abs(v) for v in x) > 500 and len(cross) > 2
        pitches.append((len(cross) - 1) * rate / (2 * (cross[-1] - cross[0])) if loud else 0)

    def read(base):
        steps = [round((f - base) / 12) for f in pitches]
        fit = (sum(1 for f, k in zip(pitches, steps) if f and not 1 <= k <= 26),
               sum(abs(f - base - 12 * k) for f, k in zip(pitches, steps) if f))
        return fit, "".join(chr(96 + k) if f else " " for f, k in zip(pitches, steps) if not f or 1 <= k <= 26)
    bases = [160 + int(hashlib.sha256(seed.encode()).hexdigest()[:2], 16) for seed in seeds]
    return min(map(read, bases))[1].strip() or None if bases and pitches else None


def transcribe(app, req):
    ai_auth(app, req)
    upload = next(iter(req.form[1].values()), None)
    if not upload:
        raise bad(code="error.file_required", error="error.file_required")
    parsed = wav_text(upload[2])
    seeds = (["voice-%s" % lang for lang in setting(app, "voiceLanguages")["twilio"]]
             + ["character-%d" % (i + 1) for i in range(len(setting(app, "voiceCharacters")))]
             + [v["seed"] for v in app.store.table("voices").values() if "seed" in v])
    text = parsed and (parsed[0] if parsed[0] is not None else heard_text(upload[2], seeds))
    if not text:
        raise bad(code="error.cannot_transcribe_audio", error="error.cannot_transcribe_audio")
    return {"text": text, "duration": round(parsed[1], 2)}


ROUTES = [
    ("GET", "/api/v1/users/ai-token", ai_token),
    ("GET", "/ai/v1/chats", get_chats, False),
    ("DELETE", "/ai/v1/chats", clear_chats, False),
    ("DELETE", "/ai/v1/chats/{chatId}", delete_chat, False),
    ("GET", "/ai/v1/chats/{chatId}/messages", get_chat_messages, False),
    ("POST", "/ai/v1/chats/{chatId}/messages", stream_chat, False),
    ("POST", "/ai/v1/chat", stream_chat, False),
    ("POST", "/ai/v1/messages/{messageId}/visualize", visualize, False),
    ("POST", "/ai/v1/request/{outputType}", ask, False),
    ("GET", "/ai/v1/speech/characters", get_characters, False),
    ("POST", "/ai/v1/speech/characters", clone_voice, False),
    ("POST", "/ai/v1/speech", speak, False),
    ("GET", "/ai/v1/speech/speech-to-speech/characters", cloning_characters, False),
    ("POST", "/ai/v1/speech/speech-to-speech", clone_speech, False),
    ("GET", "/ai/v1/speech", get_speeches, False),
    ("DELETE", "/ai/v1/speech", clear_speeches, False),
    ("POST", "/ai/v1/transcriptions", transcribe, False),
]
