"""Stand-in for the app's own backend: the REST surface the app's Retrofit interfaces call.

Part of stubs/server (see server.py). Field names follow the app's request/response models
(Gson @SerializedName, dates as epoch seconds); 400 bodies map a request field to an error code
the app compares against ("error.code_invalid", ...). ROUTES at the bottom is the handler table.
"""
import hashlib
import hmac
import json
import re
import secrets
import time

from server import HttpError, Raw, bad, iso, now, unb64url

DAY = 86400


# ---- small helpers ------------------------------------------------------------------------------
def digits(value):
    return re.sub(r"\D", "", str(value or ""))


def e164(value):
    return "+" + digits(value)


def country_of(app, number):
    """ISO code of a phone number by its dial code (longest match; +1 split by area code)."""
    d = digits(number)
    best = None
    for c in app.data("countries.json"):
        dial = c["dialCode"]
        if d.startswith(dial) and (not c.get("areaCodes") or d[len(dial):len(dial) + 3] in c["areaCodes"]):
            if best is None or len(dial) > len(best["dialCode"]) or c.get("areaCodes"):
                best = c
    return best["code"] if best else None


def setting(app, name):
    return app.data("settings.json")[name]


def users(app):
    return app.store.table("users")


def user_by_login(app, ltype, lid):
    for u in users(app).values():
        if any(l["type"] == ltype and l["id"] == lid for l in u["logins"]):
            return u
    return None


def new_user(app, ltype, lid, email=None):
    uid = app.store.next_id("user")
    user = {"id": uid, "email": email, "isBlocked": False, "utcOffset": None, "credits": 0,
            "subscriptionExpiresAt": None, "subscriptionNumbers": 0, "isCheckInDailyReminderEnabled": False,
            "createdAt": now(), "devicesLifetimeInDays": 180, "logins": [{"type": ltype, "id": lid}],
            "blacklist": [], "checkIn": {"streak": 0, "day": None}}
    users(app)[str(uid)] = user
    app.log("new user %d (%s %s)" % (uid, ltype, lid))
    return user


def new_device(app, user, uuid, name, role, country=None):
    devices = app.store.table("devices")
    for dev in devices.values():
        if dev["userId"] == user["id"] and uuid and dev.get("uuid") == uuid:
            dev.update(name=name or dev["name"], lastRefreshedAt=now())
            return dev
    did = app.store.next_id("device")
    dev = {"id": did, "userId": user["id"], "uuid": uuid, "name": name, "type": role or "android",
           "country": country, "pushToken": None, "pushType": None, "sandbox": False, "lastRefreshedAt": now()}
    devices[str(did)] = dev
    return dev


def drop_device(app, did):
    app.store.table("devices").pop(str(did), None)
    refresh = app.store.table("refresh")
    for token in [t for t, r in refresh.items() if r["deviceId"] == did]:
        del refresh[token]


def subscription_active(user):
    return bool(user.get("subscriptionExpiresAt")) and user["subscriptionExpiresAt"] > now()


def add_credits(app, user, amount, label, params=None, push=True):
    """Changes the balance and writes the credit history row (label = CreditTransaction type)."""
    user["credits"] += amount
    tid = app.store.next_id("transaction")
    app.store.table("transactions")[str(tid)] = {
        "id": tid, "userId": user["id"], "type": str(label), "amount": amount, "createdAt": now(),
        "transactionParams": params}
    if push and amount:
        app.push(user["id"], "balance-changed", {"balance": user["credits"]}, {"balance": user["credits"]})


def charge(app, user, amount, label, params=None, field="user"):
    if user["credits"] < amount:
        raise bad(**{field: "error.not_enough_credits"})
    add_credits(app, user, -amount, label, params)


def page(items, limit=20):
    return items[:limit]


# ---- phone codes (the code goes where an SMS would: the server's log) ---------------------------
def send_code(app, phone, purpose):
    conf = setting(app, "phoneCode")
    d = digits(phone)
    if not 8 <= len(d) <= 15:
        raise bad(phone="error.phone_cant_send_activation_code")
    if holder_of(app, d) or in_stock(app, d):
        raise bad(phone="error.app_numbers_cannot_be_used")
    codes = app.store.table("codes")
    entry = codes.get(purpose + ":" + d) or {"sent": []}
    sent = [t for t in entry["sent"] if t > now() - conf["window"]]
    if len(sent) >= conf["maxPerWindow"]:
        raise HttpError(429, {"phone": "error.too_many_requests"})
    alphabet = {"digits": "0123456789", "letters": "ABCDEFGHJKLMNPQRSTUVWXYZ"}.get(
        conf["dictionary"], "0123456789ABCDEFGHJKLMNPQRSTUVWXYZ")
    code = "".join(secrets.choice(alphabet) for _ in range(conf["length"]))
    codes[purpose + ":" + d] = {"code": code, "exp": now() + conf["ttl"], "attempts": 0, "sent": sent + [now()]}
    app.log("SMS to +%s: your code is %s" % (d, code))
    return {"codeLength": conf["length"], "codeDictionary": conf["dictionary"]}


def check_code(app, key, code, field):
    """True if the code matches; a wrong code counts, and too many wrong ones end in 429."""
    codes = app.store.table("codes")
    entry = codes.get(key)
    if not entry or entry["exp"] < now() or not entry.get("code"):
        raise bad(**{field: "error.code_identity_not_exists"})
    if entry["attempts"] >= setting(app, "phoneCode")["maxAttempts"]:
        raise HttpError(429, {field: "error.too_many_attempts"})
    if not hmac.compare_digest(str(code or "").strip().upper(), entry["code"]):
        entry["attempts"] += 1
        raise bad(**{field: "error.code_invalid"})
    entry["code"] = None


# ---- auth (AuthApi, LoginApi) -----------------------------------------------------------------------
def signup_phone(app, req):
    body = req.json
    return send_code(app, body.get("phone"), "signup")


def activate_phone(app, req):
    body = req.json
    phone = digits(body.get("phone"))
    if not phone:
        raise bad(phone="error.phone_invalid")
    check_code(app, "signup:" + phone, body.get("code"), "code")
    user = user_by_login(app, "phone", e164(phone)) or new_user(app, "phone", e164(phone))
    dev = new_device(app, user, body.get("uuid"), body.get("deviceName"), body.get("role"), country_of(app, phone))
    return app.issue_tokens(user["id"], dev["id"])


def google_identity(token):
    """(login id, email) from a Google ID token: the claims of a JWT-shaped token, else a digest."""
    token = str(token or "").strip()
    if not token:
        raise bad(accessToken="error.accessToken_invalid")
    parts = token.split(".")
    if len(parts) == 3:
        try:
            claims = json.loads(unb64url(parts[1]))
            lid = claims.get("email") or claims.get("sub")
            if lid:
                return str(lid), claims.get("email")
        except ValueError:
            pass
    return "google-" + hashlib.sha256(token.encode()).hexdigest()[:20], None


def signup_google(app, req):
    body = req.json
    lid, email = google_identity(body.get("accessToken"))
    user = user_by_login(app, "google", lid) or new_user(app, "google", lid, email)
    dev = new_device(app, user, body.get("uuid"), body.get("deviceName"), body.get("role"))
    return app.issue_tokens(user["id"], dev["id"])


def refresh_token(app, req):
    token = req.form[0].get("token") or req.json.get("token")
    entry = app.store.table("refresh").pop(token or "", None)
    dev = entry and app.store.table("devices").get(str(entry["deviceId"]))
    if not dev or entry["exp"] < now() or str(dev["userId"]) not in users(app):
        raise HttpError(401, {"error": "error.refresh_token_invalid"})
    return app.issue_tokens(dev["userId"], dev["id"])


def accrue_reward(app, req, userId):
    """Referral: the new user (bearer) names the inviter once; the inviter gets reward credits."""
    app.authenticate(req)
    user, inviter = req.user, users(app).get(digits(userId))
    if not inviter or inviter is user:
        raise HttpError(404)
    if user.get("invitedBy") or user["createdAt"] < now() - DAY:
        raise bad(error="error.reward_already_accrued")
    user["invitedBy"] = inviter["id"]
    add_credits(app, inviter, 50, 17)


def fetch_url(app, req):
    raise HttpError(404)


def send_phone_login_code(app, req):
    if any(l["type"] == "phone" for l in req.user["logins"]):
        raise bad(loginId="error.user_already_has_login")
    body = req.json
    answer = send_code(app, body.get("phone"), "link%d" % req.user["id"])
    req.user["pendingPhone"] = e164(body.get("phone"))
    return answer


def add_login(app, req, loginType):
    body, user = req.json, req.user
    if loginType == "phone-by-code":
        phone = user.get("pendingPhone")
        if not phone:
            raise bad(accessToken="error.code_identity_not_exists")
        check_code(app, "link%d:%s" % (user["id"], digits(phone)), body.get("accessToken"), "accessToken")
        ltype, lid, email = "phone", phone, None
    elif loginType == "google":
        lid, email = google_identity(body.get("accessToken"))
        ltype = "google"
    else:
        raise bad(loginType="error.loginType_unsupported")
    owner = user_by_login(app, ltype, lid)
    if owner is not None and owner is not user:
        if not body.get("force"):
            raise bad(loginType="error.user_already_has_login")
        owner["logins"] = [l for l in owner["logins"] if not (l["type"] == ltype and l["id"] == lid)]
    if owner is not user:
        user["logins"] = [l for l in user["logins"] if l["type"] != ltype] + [{"type": ltype, "id": lid}]
    if email and not user.get("email"):
        user["email"] = email
    user.pop("pendingPhone", None)


def remove_login(app, req, loginType):
    user = req.user
    if not any(l["type"] == loginType for l in user["logins"]):
        raise bad(loginType="error.login_not_found")
    if len(user["logins"]) < 2:
        raise bad(loginType="error.last_login_cannot_be_removed")
    user["logins"] = [l for l in user["logins"] if l["type"] != loginType]


# ---- identity and devices (ContactsApi identity part, DeviceApi) -------------------------------------
def identity_json(app, user):
    slots = user.get("subscriptionNumbers", 0) if subscription_active(user) else 0
    held = sum(1 for n in app.store.table("numbers").values() if n["userId"] == user["id"] and n["isSubscriptional"])
    return {"id": user["id"], "email": user.get("email"), "isBlocked": user["isBlocked"],
            "utcOffset": user.get("utcOffset"), "credits": user["credits"],
            "subscriptionExpiresAt": user.get("subscriptionExpiresAt"),
            "isSubscriptionActive": subscription_active(user), "canPurchaseSubscriptionalNumber": held < slots,
            "isCheckInDailyReminderEnabled": user["isCheckInDailyReminderEnabled"], "createdAt": user["createdAt"],
            "devicesLifetimeInDays": user["devicesLifetimeInDays"],
            "logins": [{"id": l["id"], "type": l["type"]} for l in user["logins"]]}


def get_identity(app, req):
    return identity_json(app, req.user)


def update_identity(app, req):
    body, user = req.json, req.user
    if body.get("email") is not None:
        if not re.match(r"^[^@\s]+@[^@\s]+\.[^@\s]+$", body["email"]):
            raise bad(email="error.email_invalid")
        user["email"] = body["email"]
    if body.get("utcOffset") is not None:
        user["utcOffset"] = body["utcOffset"]
    if body.get("isCheckInDailyReminderEnabled") is not None:
        user["isCheckInDailyReminderEnabled"] = bool(body["isCheckInDailyReminderEnabled"])
    if body.get("devicesLifetimeInDays") is not None:
        user["devicesLifetimeInDays"] = int(body["devicesLifetimeInDays"])
    if body.get("pushNotificationsDeviceId"):
        req.device.update(pushToken=body["pushNotificationsDeviceId"],
                          pushType=body.get("pushNotificationsTokenType") or "fcm")


def delete_identity(app, req):
    uid = req.user["id"]
    for name in ("numbers", "contacts", "messages", "transactions", "esims", "addresses", "endUsers",
                 "documents", "calls", "requests", "autoReplies", "promoCodes"):
        table = app.store.table(name)
        for key in [k for k, v in table.items() if v.get("userId") == uid]:
            del table[key]
    for dev in [d for d in app.store.table("devices").values() if d["userId"] == uid]:
        drop_device(app, dev["id"])
    del users(app)[str(uid)]
    app.log("user %d deleted" % uid)


def own_device(app, req, did):
    dev = app.store.table("devices").get(str(digits(did)))
    if not dev or dev["userId"] != req.user["id"]:
        raise HttpError(404)
    return dev


def update_device(app, req, id):
    dev, body = own_device(app, req, id), req.json
    if "pushNotificationsDeviceId" in body:
        dev["pushToken"] = body["pushNotificationsDeviceId"]
    dev["pushType"] = body.get("pushNotificationsTokenType") or dev.get("pushType") or "fcm"
    dev["sandbox"] = bool(body.get("pushNotificationsSandbox"))


def delete_device(app, req, id):
    drop_device(app, own_device(app, req, id)["id"])


def get_devices(app, req):
    return [{"id": d["id"], "type": d["type"], "name": d["name"], "country": d["country"],
             "lastRefreshedAt": d["lastRefreshedAt"]}
            for d in app.store.table("devices").values() if d["userId"] == req.user["id"]]


def sdk_credentials(app, user_id, provider):
    """Voice SDK login material for a user; voice modules check it with the same function."""
    secret = hmac.new(app.secret, ("%s:%d" % (provider, user_id)).encode(), hashlib.sha256).hexdigest()[:24]
    return "user%d" % user_id, secret


def sdk_token(app, req, id, provider):
    own_device(app, req, id)
    uid = req.user["id"]
    name, password = sdk_credentials(app, uid, provider)
    if provider in ("melbevex", "telnyx", "plivo", "jasmin_resala", "melbevex_agents"):
        token = "%s %s" % (name, password)
    elif provider in ("solvidor", "twilio", "sinch"):
        token = app.sign({"sub": name, "provider": provider, "identity": "user_%d" % uid,
                          "numbers": [n["number"] for n in app.store.table("numbers").values() if n["userId"] == uid],
                          "iat": now(), "exp": now() + 3600})
    else:
        raise HttpError(404)
    return {"token": token}


def trial_usage(app, req):
    fp = req.arg("deviceFingerprint") or req.arg("fingerprint") or ""
    fps = app.store.table("trialFingerprints")
    used = bool(fps.get(fp)) or bool(req.user.get("trialUsed"))
    if fp and not used:
        fps.setdefault(fp, False)
    return {"isTrialAlreadyApplied": used}


# ---- number stock (filled in below) ------------------------------------------------------------------
def holder_of(app, number):
    d = digits(number)
    for n in app.store.table("numbers").values():
        if n["number"] == d:
            return n
    return None


def in_stock(app, number):
    return None


ROUTES = [
    # AuthApi (no bearer)
    ("POST", "/api/v1.1/signup/phone", signup_phone, False),
    ("POST", "/api/v1/signup/phone/activate", activate_phone, False),
    ("POST", "/api/v1/signup/google", signup_google, False),
    ("POST", "/api/v1/auth/tokens/refresh", refresh_token, False),
    ("POST", "/api/v1/service/users/{userId}/accrue-reward", accrue_reward, False),
    # LoginApi
    ("POST", "/api/v1/users/logins/send-phone-code", send_phone_login_code),
    ("POST", "/api/v1/users/logins/{loginType}", add_login),
    ("DELETE", "/api/v1/users/logins/{loginType}", remove_login),
    # identity, devices
    ("GET", "/api/v1/users/identity", get_identity),
    ("PATCH", "/api/v1/users/identity", update_identity),
    ("DELETE", "/api/v1/users/identity", delete_identity),
    ("GET", "/api/v1/users/devices", get_devices),
    ("GET", "/api/v1/users/devices/trial-usage", trial_usage),
    ("PATCH", "/api/v1/users/devices/{id}", update_device),
    ("DELETE", "/api/v1/users/devices/{id}", delete_device),
    ("GET", "/api/v1/users/devices/{id}/sdk-token/{provider}", sdk_token),
]
