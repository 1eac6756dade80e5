"""Stand-in for the cloud translation host (v2 REST shape), which can't be had.

It is a plain stand-in, not a translator: the language list is a fixed table, the source language
of a text without one is told by its script, a text whose source is its target comes back as it
is, and any other text comes back marked with its target ("[de] text"). That lets the app's
translate flow run end to end; no translation is made.
"""
import unicodedata

from server import bad

LANGUAGES = {
    "ar": "Arabic", "de": "German", "el": "Greek", "en": "English", "es": "Spanish", "fr": "French",
    "hi": "Hindi", "it": "Italian", "ja": "Japanese", "ko": "Korean", "nl": "Dutch", "pl": "Polish",
    "pt": "Portuguese", "ru": "Russian", "tr": "Turkish", "zh": "Chinese",
}

SCRIPTS = [("CYRILLIC", "ru"), ("GREEK", "el"), ("ARABIC", "ar"), ("HANGUL", "ko"), ("HIRAGANA", "ja"),
           ("KATAKANA", "ja"), ("CJK", "zh"), ("DEVANAGARI", "hi")]


def check_key(req):
    if not (req.arg("key") or "").strip():
        raise bad(error="error.key_required")


def detect(text):
    for ch in text:
        if ch.isalpha():
            name = unicodedata.name(ch, "")
            for script, code in SCRIPTS:
                if name.startswith(script):
                    return code
    return "en"


def languages(app, req):
    check_key(req)
    return {"data": {"languages": [{"language": c, "name": n} for c, n in sorted(LANGUAGES.items())]}}


def translate(app, req):
    check_key(req)
    body = req.json
    text, target, source = str(body.get("q") or ""), body.get("target"), body.get("source")
    if target not in LANGUAGES:
        raise bad(target="error.target_invalid")
    if source is not None and source not in LANGUAGES:
        raise bad(source="error.source_invalid")
    lang = source or detect(text)
    out = {"translatedText": text if lang == target else "[%s] %s" % (target, text)}
    if source is None:
        out["detectedSourceLanguage"] = lang
    return {"data": {"translations": [out]}}


ROUTES = [
    ("GET", "/language/translate/v2/languages", languages, False),
    ("POST", "/language/translate/v2", translate, False),
]
