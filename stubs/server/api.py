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
def send_code(app, phone, purpose, captcha=None, captcha_field="phone"):
    conf, service = setting(app, "phoneCode"), setting(app, "service")
    d = digits(phone)
    if not 8 <= len(d) <= 15:
        raise bad(phone="error.phone_cant_send_activation_code")
    if (service["isCaptchaGlobalEnabled"] or any(d.startswith(digits(p)) for p in service["phonePrefixesWithEnabledCaptcha"])) \
            and not (captcha or {}).get("passToken"):
        raise bad(**{captcha_field: "error.captcha_required"})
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
    return send_code(app, body.get("phone"), "signup", body.get("captchaFields"))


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
    """Referral: the app names the inviter of the link it was opened with (a service call, sent
    without credentials); the inviter gets reward credits."""
    inviter = users(app).get(digits(userId))
    if not inviter:
        raise HttpError(404)
    add_credits(app, inviter, 50, 17)


def send_phone_login_code(app, req):
    if any(l["type"] == "phone" for l in req.user["logins"]):
        raise bad(loginId="error.user_already_has_login")
    body = req.json
    answer = send_code(app, body.get("phone"), "link%d" % req.user["id"], body.get("captchaFields"), "captchaFields")
    req.user["pendingPhone"] = e164(body.get("phone"))
    return answer


def add_login(app, req, loginType):
    body, user = req.json, req.user
    if loginType == "phone-by-code":
        phone = user.get("pendingPhone")
        if not phone:
            raise bad(accessToken="error.code_identity_not_exists")
        # the app sends "<phone>:<code>" (SignIn); the code is what follows the last colon
        code = (body.get("accessToken") or "").rsplit(":", 1)[-1]
        check_code(app, "link%d:%s" % (user["id"], digits(phone)), code, "accessToken")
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
    fp = req.arg("deviceFingerprint") or ""
    fps = app.store.table("trialFingerprints")
    if fp:
        fps.setdefault(fp, {"userId": req.user["id"], "used": False})
    return {"isTrialAlreadyApplied": bool(fps.get(fp, {}).get("used") or req.user.get("trialUsed"))}


# ---- purchases (PurchaseApi) and credits (CreditsApi) ---------------------------------------------------
def purchase_verified(app, product, token):
    """A Play purchase token counts only as "<nonce>.<hex HMAC-SHA256(--purchase-key, product.nonce)>",
    which only the tests' billing stand-in, set to paid, makes; without a key nothing verifies."""
    nonce, _, mac = str(token).rpartition(".")
    if not app.purchase_key or not nonce:
        return False
    want = hmac.new(app.purchase_key, ("%s.%s" % (product, nonce)).encode(), hashlib.sha256).hexdigest()
    return hmac.compare_digest(want, mac)


def play_purchase(app, req):
    body, user = req.json, req.user
    product, token = str(body.get("productId") or ""), str(body.get("purchaseToken") or "")
    products = app.data("products.json")
    if product not in products["credits"] and product not in products["subscriptions"]:
        raise bad(productId="error.productId_invalid")
    if not purchase_verified(app, product, token):
        app.log("purchase of %s refused: token does not verify" % product)
        raise bad(purchaseToken="error.purchaseToken_invalid")
    used = app.store.table("purchases")
    if token in used:
        if used[token]["userId"] != user["id"]:
            raise bad(purchaseToken="error.purchaseToken_used")
        return
    used[token] = {"userId": user["id"], "productId": product, "at": now()}
    if product in products["credits"]:
        add_credits(app, user, products["credits"][product], 4)
        return
    sub = products["subscriptions"][product]
    active = subscription_active(user)
    user["subscriptionExpiresAt"] = max(now(), user.get("subscriptionExpiresAt") or 0) + sub["days"] * DAY
    user["subscriptionNumbers"] = max(user.get("subscriptionNumbers", 0) if active else 0, sub["numbers"])
    if sub.get("trial"):
        user["trialUsed"] = True
        for entry in app.store.table("trialFingerprints").values():
            if entry["userId"] == user["id"]:
                entry["used"] = True
    add_credits(app, user, 0, 0, push=False)
    app.log("user %d subscribed with %s until %s" % (user["id"], product, iso(user["subscriptionExpiresAt"])))


def credit_history(app, req):
    before = int(req.arg("before") or 2 ** 62)
    rows = sorted((t for t in app.store.table("transactions").values()
                   if t["userId"] == req.user["id"] and t["id"] < before), key=lambda t: -t["id"])
    return [{k: t[k] for k in ("type", "id", "amount", "createdAt", "transactionParams")} for t in page(rows)]


# ---- countries, number stock, tariffs, prices ----------------------------------------------------
def stock(app):
    """Every number the data files offer: digits -> its block (country, type, provider, flags)."""
    if "_stock" not in app.__dict__:
        app._stock = {}
        for block in app.data("numbers.json"):
            for i in range(block["count"]):
                app._stock[block["prefix"] + str(block["first"] + i)] = block
    return app._stock


def holder_of(app, number):
    d = digits(number)
    for n in app.store.table("numbers").values():
        if n["number"] == d:
            return n
    return None


# A purchase request's states as the app reads them (UserNumberRequestItem): -1 needs verification (the
# review refused its papers), 0 passed, any other in review.
REQUEST_IN_REVIEW, REQUEST_REFUSED = 1, -1


def reserved(app, number):
    r = app.store.table("requests").get(digits(number))
    return r if r and r["state"] == REQUEST_IN_REVIEW else None


def in_stock(app, number):
    """The stock block of a number nobody holds or has asked for, else None."""
    d = digits(number)
    block = stock(app).get(d)
    return block if block and not holder_of(app, d) and not reserved(app, d) else None


# Period ids as the app sends them for a number bought with credits (BuyNumber's day map).
APP_PERIOD_DAYS = {1: 7, 2: 30}


def tariffs(app, country, ntype):
    return app.data("tariffs.json").get("%s/%s" % (country, ntype), [])


def number_offer(app, d, block):
    return {"number": int(d), "numberType": block["type"], "provider": block["provider"],
            "providerParams": {"addressRequirements": block.get("addressRequirements", "none"),
                               "isBundleRequired": bool(block.get("bundleRequired"))},
            "canBeUsedAsSubscriptional": bool(block.get("subscriptional")), "isFeatured": bool(block.get("featured")),
            "isRegulated": bool(block.get("regulated")), "isSellableToIndividuals": True,
            "isSellableToBusinesses": True, "canVoice": block["canVoice"], "canSms": block["canSms"],
            "tariffs": tariffs(app, block["country"], block["type"])}


def search_numbers(app, req, countryCode, numberType):
    providers = set(req.args("providers[]"))
    area = req.arg("areaCode")
    dial = next((c["dialCode"] for c in app.data("countries.json") if c["code"] == countryCode.upper()), "")
    found = []
    for d, block in sorted(stock(app).items()):
        if block["country"] != countryCode.upper() or block["type"].lower() != numberType.lower():
            continue
        if (providers and block["provider"] not in providers) or not in_stock(app, d):
            continue
        if area and not d[len(dial):].startswith(area):
            continue
        if (req.arg("excludeRegulatedNumbers") == "1" and block.get("regulated")
                or req.arg("canSms") == "1" and not block["canSms"]
                or req.arg("canVoice") == "1" and not block["canVoice"]):
            continue
        found.append(number_offer(app, d, block))
    return found[:int(req.arg("limit") or 20)]


def get_countries(app, req):
    providers = set(req.args("provider[]"))
    offered = {(b["country"], b["type"]) for b in app.data("numbers.json")
               if not providers or b["provider"] in providers}
    return [{"code": c["code"], "numbersTypes": [t for t in c["numbersTypes"] if (c["code"], t["type"]) in offered]}
            for c in app.data("countries.json")]


def countries_sheet(app, req, sheetId):
    """The countries spreadsheet as CSV: a row per country, a column per number type and provider
    ("Mobile twilio"), TRUE where that type of that provider has SMS stock there. The app takes the
    types and providers of a country's TRUE columns for its number search."""
    columns = sorted({(b["type"], b["provider"]) for b in app.data("numbers.json")})
    rows = ["Country,Code," + ",".join("%s %s" % c for c in columns)]
    for c in app.data("countries.json"):
        have = {(b["type"], b["provider"]) for b in app.data("numbers.json") if b["country"] == c["code"] and b["canSms"]}
        rows.append('"%s",%s,' % (c["name"], c["code"]) + ",".join("TRUE" if col in have else "FALSE" for col in columns))
    return Raw(("\n".join(rows) + "\n").encode(), "text/csv; charset=utf-8")


def price_for(app, kind, country, provider):
    prices = app.data("prices.json")
    table = prices["smsOutgoing" if kind == "sms" else "callOutgoingPerMinute"]
    base = table.get(country, prices["default"][kind])
    return max(1, round(base * prices["providerFactor"].get(provider, 1.0)))


def get_pricing(app, req, provider, **iso_codes):
    to = (iso_codes["to"] or "").upper()
    prices = app.data("prices.json")
    call, sms = price_for(app, "call", to, provider), price_for(app, "sms", to, provider)
    return {"calls": {"incoming": prices["callIncomingPerMinute"], "outgoing": {"min": call, "max": call * 2}},
            "sms": {"outgoing": {"min": sms, "max": sms + prices["mms"]}}}


def get_outgoing_price(app, req, provider, numberFrom, numberTo):
    return {"price": price_for(app, "call", country_of(app, numberTo), provider)}


def get_settings(app, req):
    return setting(app, "service")


def voice_languages(app, req, provider):
    return setting(app, "voiceLanguages").get(provider, [])


# ---- the user's numbers ----------------------------------------------------------------------------
def own_number(app, req, nid):
    n = app.store.table("numbers").get(str(nid))
    if not n or n["userId"] != req.user["id"]:
        raise HttpError(404)
    return n


def number_expiry(app, n):
    if n["isSubscriptional"]:
        return users(app)[str(n["userId"])].get("subscriptionExpiresAt") or n["purchasedAt"]
    return n["expiresAt"]


def number_json(app, n):
    out = {k: n.get(k) for k in (
        "provider", "countryCode", "addressId", "isSubscriptional", "purchasedAt", "name", "isRecordingEnabled",
        "isAutoRenewalEnabled", "isVoiceMailEnabled", "voiceMailType", "voiceMailLanguage", "voiceMailText",
        "voiceMailAudio", "isBusinessHoursEnabled", "businessHours", "isForwardingEnabled", "callsAutoReplyTextId",
        "messagesAutoReplyTextId", "forwardingPhoneNumber")}
    expires = number_expiry(app, n)
    out.update(id=str(n["id"]), number=e164(n["number"]), type=n["type"], token=None, expiresAt=expires,
               isExpired=expires <= now(), canPurchase=not n["isSubscriptional"],
               capabilities={"voice": n["canVoice"], "sms": n["canSms"]})
    return out


def get_numbers(app, req):
    return [number_json(app, n) for n in app.store.table("numbers").values() if n["userId"] == req.user["id"]]


def give_number(app, user, d, block, tariff, address_id=None):
    nid = app.store.next_id("number")
    n = {"id": nid, "userId": user["id"], "number": d, "type": block["type"], "provider": block["provider"],
         "countryCode": block["country"], "canVoice": block["canVoice"], "canSms": block["canSms"],
         "isSubscriptional": tariff is None, "purchasedAt": now(),
         "expiresAt": now() + (tariff["days"] * DAY if tariff else 0), "tariff": tariff, "addressId": address_id,
         "name": None, "isRecordingEnabled": False, "isAutoRenewalEnabled": True, "isVoiceMailEnabled": False,
         "voiceMailType": None, "voiceMailLanguage": None, "voiceMailText": None, "voiceMailAudio": None,
         "isBusinessHoursEnabled": True, "businessHours": None, "isForwardingEnabled": False,
         "callsAutoReplyTextId": None, "messagesAutoReplyTextId": None, "forwardingPhoneNumber": None}
    app.store.table("numbers")[str(nid)] = n
    app.log("number +%s given to user %d" % (d, user["id"]))
    app.push(user["id"], "number-activated", {"number": e164(d)}, {"number": e164(d)})
    return n


def bundle_for(app, user, country, ntype):
    for b in app.store.table("bundles").values():
        if b["userId"] == user["id"] and b["countryCode"] == country and b["numberType"] == ntype:
            return b
    return None


def owned(app, table, key, user):
    item = app.store.table(table).get(str(key or ""))
    return item if item and item["userId"] == user["id"] else None


def buy_number(app, req):
    body, user = req.json, req.user
    d = digits(body.get("number"))
    if not d or d not in stock(app):
        raise bad(number="error.number_invalid")
    # A number its user holds is renewed: its papers stand, the period is paid as a first buy pays it.
    held = holder_of(app, d)
    held = held if held and held["userId"] == user["id"] else None
    block = stock(app)[d] if held else in_stock(app, d)
    if not block:
        raise bad(number="error.number_unavailable")
    bundle = block.get("regulated") and bundle_for(app, user, block["country"], block["type"])
    end_user_id, address_id = body.get("endUserId"), body.get("addressId")
    docs = [str(x) for x in body.get("documentsIds") or []]
    if bundle:
        end_user_id, address_id, docs = bundle["endUserId"], bundle["addressId"], bundle["documents"]
    elif block.get("regulated") and not held:
        if not owned(app, "endUsers", end_user_id, user):
            raise bad(endUserId="error.endUserId_required")
        if block.get("addressRequirements", "none") != "none" and not owned(app, "addresses", address_id, user):
            raise bad(addressId="error.addressId_required")
        if not docs or not all(owned(app, "documents", x, user) for x in docs):
            raise bad(documentsIds="error.documentsIds_required")
    if body.get("periodId") is None:
        if not block.get("subscriptional") or not identity_json(app, user)["canPurchaseSubscriptionalNumber"]:
            raise HttpError(403, {"periodId": "error.subscription_required"})
        tariff = None
    else:
        offered, period = tariffs(app, block["country"], block["type"]), int(body["periodId"])
        # The app's BuyNumber sends the period of its day count (1 for 7 days, 2 for 30 days);
        # a tariff's own id is taken too.
        tariff = next((t for t in offered if t["id"] == period), None) or \
            next((t for t in offered if t["days"] == APP_PERIOD_DAYS.get(period)), None)
        if not tariff:
            raise bad(periodId="error.periodId_invalid")
        charge(app, user, tariff["price"], 1, {"phoneNumber": e164(d), "period": tariff["days"]}, field="periodId")
    if held:
        if tariff:
            held.update(expiresAt=max(held["expiresAt"], now()) + tariff["days"] * DAY, renewFailedAt=None)
        app.log("number +%s renewed for user %d" % (d, user["id"]))
        return {"hasBeenPurchased": True}
    if block.get("regulated") and not bundle:
        app.store.table("requests")[d] = {
            "userId": user["id"], "number": d, "state": REQUEST_IN_REVIEW, "createdAt": now(), "tariff": tariff,
            "endUserId": str(end_user_id), "addressId": address_id and str(address_id), "documents": docs,
            "endUserType": body.get("endUserType") or "individual", "failureReason": None}
        app.log("purchase request for +%s waits for review" % d)
        return {"hasBeenPurchased": False}
    give_number(app, user, d, block, tariff, address_id and str(address_id))
    return {"hasBeenPurchased": True}


def request_json(app, r):
    block = stock(app)[r["number"]]
    end_user = app.store.table("endUsers").get(r["endUserId"])
    address = app.store.table("addresses").get(r["addressId"] or "")
    docs = [app.store.table("documents").get(x) for x in r["documents"]]
    return {"type": block["type"], "provider": block["provider"], "number": e164(r["number"]),
            "countryCode": block["country"], "period": r["tariff"]["days"] if r["tariff"] else 0, "state": r["state"],
            "createdAt": r["createdAt"], "addressRequirements": block.get("addressRequirements", "none"),
            "documents": [{k: d.get(k) for k in ("id", "type", "status", "failureReason", "fields")} for d in docs if d],
            "endUser": end_user and {k: end_user[k] for k in ("id", "type", "fields")},
            "address": address and dict(address_json(address), createdAt=address["createdAt"],
                                        updatedAt=address["createdAt"]),
            "failureReason": r["failureReason"]}


def get_requests(app, req):
    return [request_json(app, r) for r in app.store.table("requests").values() if r["userId"] == req.user["id"]]


def own_request(app, req, number):
    r = app.store.table("requests").get(digits(number))
    if not r or r["userId"] != req.user["id"]:
        raise HttpError(404)
    return r


def delete_request(app, req, number):
    r = own_request(app, req, number)
    if r["state"] == REQUEST_IN_REVIEW and r["tariff"]:
        add_credits(app, req.user, r["tariff"]["price"], 14)
    del app.store.table("requests")[r["number"]]


def request_tariffs(app, req, phoneNumber):
    block = stock(app)[own_request(app, req, phoneNumber)["number"]]
    return tariffs(app, block["country"], block["type"])


def number_tariffs(app, req, id):
    n = own_number(app, req, id)
    return tariffs(app, n["countryCode"], n["type"])


def review_requests(app):
    """Regulation review after --review-delay: complete papers pass, others fail (and are refunded)."""
    changed = False
    for r in list(app.store.table("requests").values()):
        if r["state"] != REQUEST_IN_REVIEW or r["createdAt"] + app.args.review_delay > time.time():
            continue
        user = users(app).get(str(r["userId"]))
        block = stock(app)[r["number"]]
        docs = [app.store.table("documents").get(x) for x in r["documents"]]
        address = app.store.table("addresses").get(r["addressId"] or "")
        reason = None
        if not all(d and d.get("fileUrl") for d in docs):
            reason = "A document has no file attached"
        elif block.get("addressRequirements") == "local" and (
                not address or (address.get("isoCountry") or "").upper() != block["country"]):
            reason = "The address must be in %s" % block["country"]
        for d in docs:
            if d:
                d.update(status="rejected" if reason else "approved", failureReason=reason)
        changed = True
        if not user:
            continue
        if reason:
            r.update(state=REQUEST_REFUSED, failureReason=reason)
            if r["tariff"]:
                add_credits(app, user, r["tariff"]["price"], 14)
            mid = app.store.next_id("message")
            app.push(user["id"], "regulatory-documents-validation-failed",
                     {"id": str(mid), "phone": e164(r["number"]), "message": reason, "messageDate": iso(now())},
                     {"message": reason, "number": e164(r["number"])},
                     {"title": "Documents refused", "body": reason,
                      "click_action": "onphone.regulatory-documents-validation-failed"})
            continue
        bid = app.store.next_id("bundle")
        app.store.table("bundles")[str(bid)] = {
            "id": bid, "userId": user["id"], "endUserId": r["endUserId"], "addressId": r["addressId"],
            "documents": r["documents"], "numberType": block["type"], "countryCode": block["country"]}
        del app.store.table("requests")[r["number"]]
        app.push(user["id"], "regulatory-documents-validation-completed", {"number": e164(r["number"])}, {})
        give_number(app, user, r["number"], block, r["tariff"], r["addressId"])
    return changed


def renew_numbers(app):
    """Expired numbers with auto-renewal on are renewed from the credits when they suffice."""
    changed = False
    for n in app.store.table("numbers").values():
        if n["isSubscriptional"] or not n["isAutoRenewalEnabled"] or n["expiresAt"] > now() or not n["tariff"]:
            continue
        user = users(app).get(str(n["userId"]))
        if n.get("renewFailedAt") == n["expiresAt"]:
            continue
        if user and user["credits"] >= n["tariff"]["price"]:
            add_credits(app, user, -n["tariff"]["price"], 7,
                        {"phoneNumber": e164(n["number"]), "period": n["tariff"]["days"]})
            n["expiresAt"] += n["tariff"]["days"] * DAY
        else:
            n["renewFailedAt"] = n["expiresAt"]
            app.push(n["userId"], "number-expired", {"number": e164(n["number"])}, {"number": e164(n["number"])})
        changed = True
    return changed


def delete_number(app, req, id):
    n = own_number(app, req, id)
    del app.store.table("numbers")[str(n["id"])]
    app.log("number +%s released" % n["number"])


def update_number(app, req, id):
    n, user = own_number(app, req, id), req.user
    if "multipart/" in req.headers.get("Content-Type", ""):
        fields, files = req.form
        if "voiceMailAudio" in files:
            n["voiceMailAudio"] = app.save_file(files["voiceMailAudio"][0], files["voiceMailAudio"][2])
        if "isVoiceMailEnabled" in fields:
            n["isVoiceMailEnabled"] = fields["isVoiceMailEnabled"] in ("1", "true")
        if "voiceMailType" in fields:
            n["voiceMailType"] = int(fields["voiceMailType"])
        return
    body = req.json
    if body.get("isForwardingEnabled") and not subscription_active(user):
        raise bad(isForwardingEnabled="error.calls_forwarding_is_available_only_with_subscription")
    if body.get("forwardingPhoneNumber") is not None and len(digits(body["forwardingPhoneNumber"])) < 8:
        raise bad(forwardingPhoneNumber="error.forwardingPhoneNumber_invalid")
    for key in ("callsAutoReplyTextId", "messagesAutoReplyTextId"):
        if body.get(key) is not None and not owned(app, "autoReplies", body[key], user):
            raise bad(**{key: "error.%s_invalid" % key})
    for key in ("isRecordingEnabled", "isAutoRenewalEnabled", "name", "isForwardingEnabled", "voiceMailLanguage",
                "isVoiceMailEnabled", "voiceMailType", "isBusinessHoursEnabled", "callsAutoReplyTextId",
                "messagesAutoReplyTextId"):
        if body.get(key) is not None:
            n[key] = body[key]
    if body.get("forwardingPhoneNumber") is not None:
        n["forwardingPhoneNumber"] = e164(body["forwardingPhoneNumber"])
    if body.get("businessHours") is not None:
        n["businessHours"] = sorted(body["businessHours"].values(), key=lambda h: int(h["day"]))


def get_auto_replies(app, req):
    return [{"id": t["id"], "name": t["name"], "text": t["text"]}
            for t in app.store.table("autoReplies").values() if t["userId"] == req.user["id"]]


def create_auto_reply(app, req):
    body = req.json
    if not (body.get("text") or "").strip():
        raise bad(text="error.text_required")
    tid = app.store.next_id("autoReply")
    app.store.table("autoReplies")[str(tid)] = {"id": tid, "userId": req.user["id"],
                                               "name": body.get("name") or "", "text": body["text"]}


def update_auto_reply(app, req, id):
    t = owned(app, "autoReplies", id, req.user)
    if not t:
        raise HttpError(404)
    body = req.json
    t.update(name=body.get("name", t["name"]), text=body.get("text", t["text"]))


def delete_auto_reply(app, req, id):
    if not owned(app, "autoReplies", id, req.user):
        raise HttpError(404)
    del app.store.table("autoReplies")[str(id)]
    for n in app.store.table("numbers").values():
        for key in ("callsAutoReplyTextId", "messagesAutoReplyTextId"):
            if str(n.get(key)) == str(id):
                n[key] = None


def clear_auto_reply(app, req, id, type):
    n = own_number(app, req, id)
    key = {"call": "callsAutoReplyTextId", "calls": "callsAutoReplyTextId", "sms": "messagesAutoReplyTextId",
           "message": "messagesAutoReplyTextId", "messages": "messagesAutoReplyTextId"}.get(type)
    if not key:
        raise HttpError(404)
    n[key] = None


# ---- regulation: end users, addresses, documents, bundles --------------------------------------------
def get_regulations(app, req, countryCode, numberType, endUserType):
    if not any(b["country"] == countryCode.upper() and b["type"].lower() == numberType.lower() and b.get("regulated")
               for b in app.data("numbers.json")):
        raise HttpError(404)
    rules = app.data("regulations.json").get(endUserType.lower())
    if not rules:
        raise HttpError(404)
    return rules


def address_json(a):
    return {k: a.get(k) for k in ("id", "name", "city", "customerName", "isoCountry", "postalCode", "region", "street")}


def get_addresses(app, req):
    return [address_json(a) for a in app.store.table("addresses").values() if a["userId"] == req.user["id"]]


def create_address(app, req):
    body = req.json
    for key in ("customerName", "street", "city", "postalCode", "isoCountry"):
        if not str(body.get(key) or "").strip():
            raise bad(error="error.%s_required" % key)
    aid = str(app.store.next_id("address"))
    app.store.table("addresses")[aid] = dict(
        {k: body.get(k) for k in ("name", "city", "customerName", "isoCountry", "postalCode", "region", "street")},
        id=aid, userId=req.user["id"], createdAt=now())
    return {"id": aid}


def get_end_users(app, req):
    return [{"id": e["id"], "type": e["type"], "fields": e["fields"]}
            for e in app.store.table("endUsers").values() if e["userId"] == req.user["id"]]


def create_end_user(app, req):
    body = req.json
    etype = (body.get("endUserType") or "").lower()
    fields = body.get("fields") or {}
    if etype not in ("individual", "business"):
        raise bad(error="error.endUserType_invalid")
    missing = [f for f in app.data("regulations.json")[etype]["endUser"]["fields"] if not str(fields.get(f) or "").strip()]
    if missing:
        raise bad(error="error.%s_required" % missing[0])
    eid = str(app.store.next_id("endUser"))
    app.store.table("endUsers")[eid] = {"id": eid, "userId": req.user["id"], "type": etype, "fields": fields}
    return {"id": eid, "type": etype}


def create_document(app, req):
    fields, files = req.form
    doc_fields = {}
    for key, value in fields.items():
        m = re.match(r"fields\[(\w+)\](\[\])?$", key)
        if m:
            doc_fields[m.group(1)] = [value] if m.group(2) else value
    if not fields.get("type"):
        raise bad(error="error.type_required")
    upload = files.get("document") or next(iter(files.values()), None)
    did = str(app.store.next_id("document"))
    app.store.table("documents")[did] = {
        "id": did, "userId": req.user["id"], "type": fields["type"], "endUserType": fields.get("endUserType"),
        "fields": doc_fields, "status": "pending", "failureReason": None,
        "fileUrl": upload and app.save_file(upload[0], upload[2])}
    return {"id": did}


def get_bundles(app, req):
    return [{k: b[k] for k in ("endUserId", "addressId", "documents", "numberType", "countryCode")}
            for b in app.store.table("bundles").values() if b["userId"] == req.user["id"]]


# ---- SMS / MMS, dialogues, scheduled messages (FaxApi, DialogueApi) --------------------------------------
def message_json(m):
    return {"id": str(m["id"]), "from": e164(m["from"]), "to": e164(m["to"]), "isIncoming": m["isIncoming"],
            "isDetained": m["isDetained"], "usedNumberId": str(m["numberId"]), "message": m["message"],
            "fileUrl": m["fileUrl"], "status": m["status"], "credits": m["credits"], "createdAt": m["createdAt"],
            "shouldSendAt": m["shouldSendAt"], "files": [m["fileUrl"]] if m["fileUrl"] else None}


def scheduled_json(m):
    return {"id": str(m["id"]), "numberId": str(m["numberId"]), "receiver": e164(m["to"]), "message": m["message"],
            "files": [m["fileUrl"]] if m["fileUrl"] else None, "shouldSendAt": m["shouldSendAt"],
            "createdAt": m["createdAt"]}


def store_message(app, user_id, number_id, frm, to, incoming, text, file_url, status, credits=0, when=None,
                  detained=False):
    mid = app.store.next_id("message")
    m = {"id": mid, "userId": user_id, "numberId": number_id, "from": digits(frm), "to": digits(to),
         "peer": digits(frm if incoming else to), "isIncoming": incoming, "isDetained": detained, "message": text,
         "fileUrl": file_url, "status": status, "credits": credits, "createdAt": now(), "shouldSendAt": when}
    app.store.table("messages")[str(mid)] = m
    return m


def sms_price(app, n, to, file_url):
    return price_for(app, "sms", country_of(app, to), n["provider"]) + (app.data("prices.json")["mms"] if file_url else 0)


def deliver(app, user, n, to, text, file_url, label=3, row=None, answer=True):
    """Sends from the user's number n: the outgoing row, and an incoming row for whoever holds `to`."""
    price = sms_price(app, n, to, file_url)
    charge(app, user, price, label, {"phoneNumber": e164(to)} if label == 10 else None)
    if row is None:
        row = store_message(app, user["id"], n["id"], n["number"], to, False, text, file_url, "delivered", price)
    else:
        row.update(status="delivered", credits=price, createdAt=now())
    target = holder_of(app, to)
    if target and target["canSms"] and number_expiry(app, target) > now():
        owner = users(app)[str(target["userId"])]
        blocked = e164(n["number"]) in owner["blacklist"]
        m = store_message(app, owner["id"], target["id"], n["number"], to, True, text, file_url, "received",
                          detained=blocked)
        if not blocked:
            app.push(owner["id"], "incoming-sms",
                     {"id": str(m["id"]), "phone": e164(n["number"]), "recipient": e164(to), "message": text,
                      "messageDate": iso(m["createdAt"]), "numberId": str(target["id"])},
                     dict(message_json(m), messageId=m["id"], numberId=str(target["id"]),
                          fromNumber=e164(n["number"]), toNumber=e164(to)),
                     {"title": e164(n["number"]), "body": text or "MMS", "click_action": "onphone.incoming-message"})
            if answer:
                auto_reply(app, owner, target, n["number"])
    elif target:
        row["status"] = "undelivered"
        m = store_message(app, target["userId"], target["id"], n["number"], to, True, text, file_url, "undelivered",
                          detained=True)
        app.push(target["userId"], "incoming-sms-cannot-be-received",
                 {"id": str(m["id"]), "phone": e164(n["number"]), "message": text, "messageDate": iso(m["createdAt"])},
                 {"messageId": m["id"], "numberId": str(target["id"]), "fromNumber": e164(n["number"]),
                  "toNumber": e164(to)}, {"title": e164(to), "body": "A message could not be received"})
    app.log("SMS +%s -> +%s: %s" % (n["number"], digits(to), text))
    return row


def within_hours(user, n):
    hours = n.get("businessHours") or []
    m = re.match(r"([+-])(\d{1,2}):?(\d{2})?", user.get("utcOffset") or "+00:00")
    offset = (int(m.group(2)) * 60 + int(m.group(3) or 0)) * (-1 if m.group(1) == "-" else 1) if m else 0
    local = time.gmtime(now() + offset * 60)
    minute = local.tm_hour * 60 + local.tm_min
    for h in hours:
        if int(h["day"]) % 7 == (local.tm_wday + 1) % 7:
            fh, fm = map(int, h["from"].split(":"))
            th, tm = map(int, h["to"].split(":"))
            if fh * 60 + fm <= minute < th * 60 + tm:
                return True
    return False


def auto_reply(app, owner, n, to):
    """The number's message auto-reply answers the sender (outside business hours when those are on)."""
    text = app.store.table("autoReplies").get(str(n.get("messagesAutoReplyTextId")))
    if not text or (n["isBusinessHoursEnabled"] and within_hours(owner, n)) or owner["credits"] < sms_price(app, n, to, None):
        return
    row = deliver(app, owner, n, to, text["text"], None, answer=False)
    app.push(owner["id"], "auto-reply-message-sent",
             {"id": str(row["id"]), "recipient": e164(to), "message": text["text"], "messageDate": iso(row["createdAt"])},
             {"id": row["id"], "message": text["text"], "from": e164(n["number"]), "to": e164(to)})


def send_sms(app, req, numberId):
    user, n = req.user, own_number(app, req, numberId)
    if "multipart/" in req.headers.get("Content-Type", ""):
        fields, files = req.form
        upload = next(iter(files.values()), None)
    else:
        fields, upload = req.json, None
    to, text = digits(fields.get("to")), str(fields.get("message") or "")
    when = fields.get("shouldSendAt")
    when = int(float(when)) if when not in (None, "", "null") else None
    if number_expiry(app, n) <= now():
        raise bad(number="error.number_expired")
    if not n["canSms"]:
        raise bad(message="error.cannot_send_sms")
    if not 8 <= len(to) <= 15 or to == n["number"]:
        raise bad(to="error.to_unreachable")
    if not text.strip() and not upload:
        raise bad(message="error.message_required")
    if len(text) > setting(app, "smsMaxLength"):
        raise bad(message="error.message_too_long")
    if upload and len(upload[2]) > setting(app, "mmsMaxBytes"):
        raise bad(file="error.file_too_large")
    sent_today = sum(1 for m in app.store.table("messages").values()
                     if m["userId"] == user["id"] and not m["isIncoming"] and m["createdAt"] > now() - DAY)
    if sent_today >= setting(app, "dailyOutgoingMessages"):
        raise bad(message="error.daily_outgoing_messages_limit_reached")
    file_url = upload and app.save_file(upload[0], upload[2], setting(app, "mmsMaxBytes"))
    if user["credits"] < sms_price(app, n, to, file_url):
        raise bad(user="error.not_enough_credits")
    if when and when > now():
        store_message(app, user["id"], n["id"], n["number"], to, False, text, file_url, "scheduled", when=when)
        return
    deliver(app, user, n, to, text, file_url)


def own_message(app, req, mid):
    m = app.store.table("messages").get(str(mid))
    if not m or m["userId"] != req.user["id"]:
        raise HttpError(404)
    return m


def get_message(app, req, id):
    return message_json(own_message(app, req, id))


def delete_message(app, req, id):
    del app.store.table("messages")[str(own_message(app, req, id)["id"])]


def number_messages(app, n, scheduled=False):
    return [m for m in app.store.table("messages").values()
            if m["numberId"] == n["id"] and m["userId"] == n["userId"] and (m["status"] == "scheduled") == scheduled]


def get_messages(app, req, numberId, withNumber):
    n, peer = own_number(app, req, numberId), digits(withNumber)
    before = int(req.arg("before") or 2 ** 62)
    rows = sorted((m for m in number_messages(app, n) if m["peer"] == peer and m["createdAt"] <= before),
                  key=lambda m: (-m["createdAt"], -m["id"]))
    return {"data": [message_json(m) for m in page(rows, 50)]}


def latest_by_peer(app, n):
    latest = {}
    for m in number_messages(app, n):
        if m["peer"] not in latest or (m["createdAt"], m["id"]) > (latest[m["peer"]]["createdAt"], latest[m["peer"]]["id"]):
            latest[m["peer"]] = m
    return latest


def get_dialogues(app, req, numberId):
    n = own_number(app, req, numberId)
    return [{"numberId": str(n["id"]), "toNumber": e164(peer), "lastMessage": m["message"],
             "lastMessageFileUrl": m["fileUrl"], "lastMessageIsIncoming": m["isIncoming"],
             "lastMessageIsDetained": m["isDetained"], "lastMessageCreatedAt": m["createdAt"]}
            for peer, m in sorted(latest_by_peer(app, n).items(), key=lambda kv: -kv[1]["createdAt"])]


def get_dialogues_v2(app, req, numberId):
    n = own_number(app, req, numberId)
    from_date = int(req.arg("fromDate") or 2 ** 62)
    latest = latest_by_peer(app, n)
    waiting = {}
    for m in number_messages(app, n, scheduled=True):
        waiting.setdefault(m["peer"], m["createdAt"])
    rows = []
    for peer in set(latest) | set(waiting):
        m = latest.get(peer)
        at = m["createdAt"] if m else waiting[peer]
        if at <= from_date:
            rows.append({"numberId": str(n["id"]), "toNumber": e164(peer), "latestMessage": m and message_json(m),
                         "isPinned": peer in n.get("pinned", []), "hasScheduledMessages": peer in waiting,
                         "lastMessageCreatedAt": at})
    return page(sorted(rows, key=lambda r: -r["lastMessageCreatedAt"]))


def pin_dialogue(app, req, numberId, withNumber):
    n, peer = own_number(app, req, numberId), digits(withNumber)
    if not isinstance(req.json.get("isPinned"), bool):
        raise bad(isPinned="error.isPinned_invalid")
    pins = [p for p in n.get("pinned", []) if p != peer]
    n["pinned"] = pins + [peer] if req.json["isPinned"] else pins


def get_scheduled(app, req, numberId, withNumber):
    n, peer = own_number(app, req, numberId), digits(withNumber)
    offset = int(req.arg("offset") or 2 ** 62)
    rows = sorted((m for m in number_messages(app, n, scheduled=True) if m["peer"] == peer and m["shouldSendAt"] <= offset),
                  key=lambda m: -m["shouldSendAt"])
    start = int(req.arg("page") or 0) * 20
    return [scheduled_json(m) for m in rows[start:start + 20]]


def own_scheduled(app, req, id):
    m = own_message(app, req, id)
    if m["status"] != "scheduled":
        raise bad(message="error.scheduled_state")
    return m


def update_scheduled(app, req, id):
    m, body = own_scheduled(app, req, id), req.json
    if body.get("message") is not None:
        if len(body["message"]) > setting(app, "smsMaxLength"):
            raise bad(message="error.message_too_long")
        m["message"] = body["message"]
    if body.get("shouldSendAt") is not None:
        m["shouldSendAt"] = int(body["shouldSendAt"])
    return scheduled_json(m)


def send_scheduled_now(app, req, id):
    m = own_scheduled(app, req, id)
    n = own_number(app, req, m["numberId"])
    m["shouldSendAt"] = now()
    deliver(app, req.user, n, m["to"], m["message"], m["fileUrl"], 10, m)


def send_due_messages(app):
    """Sends scheduled messages whose time has come; tells the sender by push either way."""
    changed = False
    for m in list(app.store.table("messages").values()):
        if m["status"] != "scheduled" or m["shouldSendAt"] > now():
            continue
        changed = True
        user = users(app).get(str(m["userId"]))
        n = app.store.table("numbers").get(str(m["numberId"]))
        try:
            if not user or not n or number_expiry(app, n) <= now():
                raise bad(number="error.number_expired")
            deliver(app, user, n, m["to"], m["message"], m["fileUrl"], 10, m)
            app.push(user["id"], "delayed-message-sent",
                     {"id": str(m["id"]), "recipient": e164(m["to"]), "message": m["message"],
                      "messageDate": iso(m["createdAt"])}, {"id": m["id"]})
        except HttpError:
            m["status"] = "failed"
            if user:
                app.push(user["id"], "scheduled-message-failed", {"messageId": str(m["id"])},
                         {"messageId": m["id"], "phoneNumber": e164(m["to"])})
    return changed


# ---- support chat -----------------------------------------------------------------------------------
def get_support(app, req):
    return [{k: m[k] for k in ("text", "fileUrl", "isIncoming", "createdAt")}
            for m in app.store.table("support").get(str(req.user["id"]), [])]


def get_support_message(app, req, id):
    m = next((m for m in app.store.table("support").get(str(req.user["id"]), []) if str(m.get("id")) == str(id)), None)
    if not m:
        raise HttpError(404)
    return {k: m[k] for k in ("text", "fileUrl", "isIncoming", "createdAt")}


def send_support(app, req):
    fields, files = req.form
    text = str(fields.get("message") or "").strip()
    upload = next(iter(files.values()), None)
    if not text and not upload:
        raise bad(message="error.message_required")
    if len(text) > 4000:
        raise bad(message="error.message_too_long")
    if upload and len(upload[2]) > setting(app, "mmsMaxBytes"):
        raise bad(file="error.file_too_large")
    chat = app.store.table("support").setdefault(str(req.user["id"]), [])
    chat.append({"id": app.store.next_id("support"), "text": text, "isIncoming": False, "createdAt": now(),
                 "fileUrl": upload and app.save_file(upload[0], upload[2])})
    if any(m["isIncoming"] and m["createdAt"] > now() - 600 for m in chat):
        return
    # The desk acknowledges a new conversation with its ticket number and what it received.
    words = len(text.split())
    reply = "Ticket %d-%d: we received your message (%d word%s%s) and will answer here. You wrote: \u201c%s\u201d" % (
        req.user["id"], len(chat), words, "" if words == 1 else "s", ", with an attachment" if upload else "",
        text[:80] + ("\u2026" if len(text) > 80 else ""))
    mid = app.store.next_id("support")
    chat.append({"id": mid, "text": reply, "isIncoming": True, "createdAt": now(), "fileUrl": None})
    app.push(req.user["id"], "incoming-support-message", {"message": reply}, {"messageId": mid},
             {"title": "Support", "body": reply, "click_action": "onphone.incoming-support-chat-message"})


# ---- contacts, blacklist ------------------------------------------------------------------------------
def contact_json(c):
    return {k: c[k] for k in ("id", "firstname", "lastname", "avatarUrl", "phoneNumbers")}


def get_contacts(app, req):
    return [contact_json(c) for c in app.store.table("contacts").values() if c["userId"] == req.user["id"]]


def save_contact(app, req, contact):
    fields, files = req.form
    phones = {}
    for key, value in fields.items():
        m = re.match(r"phoneNumbers\[(\d+)\]\[(type|number)\]$", key)
        if m:
            phones.setdefault(int(m.group(1)), {})[m.group(2)] = value
    first, last = fields.get("firstname", contact.get("firstname")), fields.get("lastname", contact.get("lastname"))
    if not (first or last or phones):
        raise bad(error="error.contact_empty")
    contact.update(firstname=first or "", lastname=last or "")
    if phones or "firstname" in fields:
        contact["phoneNumbers"] = [{"type": p.get("type", ""), "number": p.get("number", "")}
                                   for _, p in sorted(phones.items())]
    if fields.get("isAvatarDeleted") == "1":
        contact["avatarUrl"] = None
    upload = files.get("avatar") or next(iter(files.values()), None)
    if upload:
        contact["avatarUrl"] = app.save_file(upload[0], upload[2])
    return contact_json(contact)


def create_contact(app, req):
    cid = app.store.next_id("contact")
    contact = {"id": cid, "userId": req.user["id"], "avatarUrl": None, "phoneNumbers": []}
    answer = save_contact(app, req, contact)
    app.store.table("contacts")[str(cid)] = contact
    return answer


def update_contact(app, req, id):
    contact = owned(app, "contacts", id, req.user)
    if not contact:
        raise HttpError(404)
    return save_contact(app, req, contact)


def delete_contact(app, req, id):
    if not owned(app, "contacts", id, req.user):
        raise HttpError(404)
    del app.store.table("contacts")[str(id)]


def get_blacklist(app, req):
    return req.user["blacklist"]


def add_blacklist(app, req, phoneNumber):
    if len(digits(phoneNumber)) < 3:
        raise bad(phoneNumber="error.phoneNumber_invalid")
    if e164(phoneNumber) not in req.user["blacklist"]:
        req.user["blacklist"].append(e164(phoneNumber))


def remove_blacklist(app, req, phoneNumber):
    if e164(phoneNumber) not in req.user["blacklist"]:
        raise HttpError(404)
    req.user["blacklist"].remove(e164(phoneNumber))


# ---- calls: the log, video rooms (voice signalling modules report calls through record_call) -------------
def record_call(app, frm, to, duration, answered=True, video=False, record_url=None):
    """Writes a finished call into the log of each side that is an app number, charging the caller."""
    frm, to = digits(frm), digits(to)
    caller, callee = holder_of(app, frm), holder_of(app, to)
    minutes = -(-int(duration) // 60)
    rows = []
    if caller:
        user = users(app)[str(caller["userId"])]
        price = minutes * (app.data("prices.json")["videoCallPerMinute"] if video else
                           price_for(app, "call", country_of(app, to), caller["provider"]))
        if answered and price:
            add_credits(app, user, -min(price, max(user["credits"], 0)), 15 if video else 2,
                        {"fromNumber": e164(frm), "toNumber": e164(to), "duration": int(duration), "isIncoming": False})
        rows.append(_call_row(app, caller, frm, to, False, duration if answered else 0,
                              "completed" if answered else "no-answer", price if answered else 0, record_url))
    if callee:
        rows.append(_call_row(app, callee, frm, to, True, duration if answered else 0,
                              "completed" if answered else "no-answer", 0, record_url))
        if not answered:
            app.push(callee["userId"], "missed-incoming-call", {"callerNumber": e164(frm), "callerName": None},
                     {"fromNumber": e164(frm), "toNumber": e164(to)}, {"title": "Missed call", "body": e164(frm)})
    return rows


def _call_row(app, n, frm, to, incoming, duration, status, credits, record_url, voicemail=False):
    cid = app.store.next_id("call")
    row = {"id": cid, "userId": n["userId"], "from": frm, "to": to, "isIncoming": incoming, "userNumberId": n["id"],
           "duration": int(duration), "status": status, "credits": credits, "isVoiceMail": voicemail,
           "recordUrl": record_url, "recordName": record_url and "call-%d" % cid, "isListened": False,
           "createdAt": now() - int(duration), "finishedAt": now()}
    app.store.table("calls")[str(cid)] = row
    return row


def record_voicemail(app, frm, to, audio_url, seconds):
    """A voicemail left on the app number `to`: a call-log row and a voice-mail push."""
    n = holder_of(app, to)
    if not n:
        return None
    row = _call_row(app, n, digits(frm), digits(to), True, seconds, "voicemail", 0, audio_url, True)
    app.push(n["userId"], "voice-mail",
             {"id": str(row["id"]), "caller": e164(frm), "audioTime": str(int(seconds)), "receivedDate": iso(now()),
              "voiceMailUrl": audio_url, "silentVoiceMail": str(not seconds).lower(),
              "countryCode": next((c["dialCode"] for c in app.data("countries.json")
                                   if c["code"] == country_of(app, frm)), None)},
             {"id": row["id"]}, {"title": "Voicemail", "body": e164(frm)})
    return row


def get_calls(app, req, id):
    n = own_number(app, req, id)
    before, flt = int(req.arg("before") or 2 ** 62), (req.arg("filter") or "all").lower()
    keep = {"missed": lambda c: c["status"] in ("no-answer", "busy"), "voicemail": lambda c: c["isVoiceMail"],
            "incoming": lambda c: c["isIncoming"], "outgoing": lambda c: not c["isIncoming"]}.get(flt, lambda c: True)
    rows = sorted((c for c in app.store.table("calls").values()
                   if c["userNumberId"] == n["id"] and c["userId"] == n["userId"] and c["createdAt"] <= before and keep(c)),
                  key=lambda c: (-c["createdAt"], -c["id"]))
    return {"data": [dict({k: v for k, v in c.items() if k != "userId"}, id=str(c["id"]),
                          userNumberId=str(c["userNumberId"]), **{"from": e164(c["from"]), "to": e164(c["to"])})
                     for c in page(rows, 50)]}


def delete_call(app, req, id):
    if not owned(app, "calls", id, req.user):
        raise HttpError(404)
    del app.store.table("calls")[str(id)]


def start_video_call(app, req, numberId):
    user, n, body = req.user, own_number(app, req, numberId), req.json
    if not setting(app, "service")["isVideoCallsEnabled"]:
        raise HttpError(403, {"error": "error.video_calls_disabled"})
    to = digits(body.get("withNumber"))
    if not 8 <= len(to) <= 15:
        raise bad(withNumber="error.withNumber_invalid")
    if user["credits"] < app.data("prices.json")["videoCallPerMinute"] + sms_price(app, n, to, None):
        raise bad(user="error.not_enough_credits")
    room = secrets.token_urlsafe(9)
    app.store.table("videoRooms")[room] = {"userId": user["id"], "numberId": n["id"], "withNumber": to,
                                          "recording": bool(body.get("withRecording")), "createdAt": now()}
    link = "%s/v/%s" % (app.base_url, room)
    text = str(body.get("message") or "{link}")
    deliver(app, user, n, to, text.replace("{link}", link) if "{link}" in text else text + " " + link, None)
    return {"token": video_token(app, room, "user_%d" % user["id"])}


def video_token(app, room, identity):
    return app.sign({"sub": identity, "room": room, "grants": {"video": {"room": room}}, "iat": now(), "exp": now() + 4 * 3600})


def video_room_token(app, req, hash):
    if hash not in app.store.table("videoRooms"):
        raise bad(error="error.video_room_expired")
    return {"token": video_token(app, hash, "guest-" + secrets.token_hex(4))}


# ---- check-in -------------------------------------------------------------------------------------------
def checkin_json(app, user):
    conf, c = setting(app, "checkIn"), user["checkIn"]
    today = now() // DAY
    streak = c["streak"] if c["day"] is not None and c["day"] >= today - 1 else 0
    return dict(conf, streakLength=streak, isCheckedToday=c["day"] == today,
                streakAmount=c.get("amount", 0) if streak else 0)


def get_checkin(app, req):
    return checkin_json(app, req.user)


def do_checkin(app, req):
    user = req.user
    state = checkin_json(app, user)
    if state["isCheckedToday"]:
        raise bad(error="error.already_checked_in")
    if setting(app, "service")["isCheckInRequiresSubscription"] and not subscription_active(user):
        raise HttpError(403, {"error": "error.subscription_required"})
    streak = state["streakLength"] + 1
    reward = min(state["minRewardAmount"] + (streak - 1) * state["dailyStepAmount"], state["maxRewardAmount"])
    user["checkIn"] = {"streak": streak, "day": now() // DAY, "amount": state["streakAmount"] + reward}
    add_credits(app, user, reward, 18)
    return checkin_json(app, user)


# ---- eSIM (EsimApi) -----------------------------------------------------------------------------------------
def esim_cost(app, countries, amount):
    conf = app.data("esim.json")
    if amount not in conf["amounts"]:
        raise bad(amount="error.invalid_amount")
    known = [c for c in countries if c in conf["pricePerGb"]]
    if not known:
        raise bad(countries="error.countries_invalid")
    return amount * max(conf["pricePerGb"][c] for c in known) // 1000, [c for c in countries if c not in conf["pricePerGb"]]


def esim_json(e):
    return {k: e[k] for k in ("id", "name", "provider", "status", "isInstalled", "remainingData", "iccid",
                              "smdpPlusAddress", "apn", "matchingId", "qrCodeData", "countries",
                              "isAutoRenewEnabled", "autoRenewCap", "createdAt")}


def own_esim(app, req, id, ready=False):
    e = owned(app, "esims", id, req.user)
    if not e:
        raise HttpError(404)
    if ready and e["status"] == "scheduled":
        raise bad(esim="error.scheduled_state")
    return e


def get_esims(app, req):
    return [esim_json(e) for e in app.store.table("esims").values() if e["userId"] == req.user["id"]]


def esim_countries(app, req):
    conf = app.data("esim.json")
    return [{"countryCode": c, "regionCode": conf["regions"][c], "isPopular": c in conf["popular"]}
            for c in sorted(conf["pricePerGb"])]


def esim_plan_cost(app, req):
    return {"credits": esim_cost(app, [c.upper() for c in req.args("countries[]")], int(req.arg("amount") or 0))[0]}


def purchase_esim(app, req):
    user, body, conf = req.user, req.json, app.data("esim.json")
    countries = [str(c).upper() for c in body.get("countries") or []]
    amount = int(body.get("amount") or 0)
    if sum(1 for e in app.store.table("esims").values() if e["userId"] == user["id"]) >= conf["slots"]:
        raise bad(esim="error.not_enough_esim_slots", error="error.not_enough_esim_slots")
    price, missing = esim_cost(app, countries, amount)
    if missing:
        raise bad(countries="error.countries_invalid")
    charge(app, user, price, 12, {"dataAmount": amount, "countries": countries}, field="esim")
    eid = app.store.next_id("esim")
    matching = secrets.token_hex(8).upper()
    e = {"id": eid, "userId": user["id"], "name": None, "provider": conf["provider"], "status": "scheduled",
         "isInstalled": False, "remainingData": float(amount), "iccid": "8901" + "".join(secrets.choice("0123456789") for _ in range(15)),
         "smdpPlusAddress": conf["smdpPlusAddress"], "apn": conf["apn"], "matchingId": matching,
         "qrCodeData": "LPA:1$%s$%s" % (conf["smdpPlusAddress"], matching), "countries": countries,
         "isAutoRenewEnabled": False, "autoRenewCap": None, "createdAt": now()}
    app.store.table("esims")[str(eid)] = e
    return esim_json(e)


def activate_esims(app):
    changed = False
    for e in app.store.table("esims").values():
        if e["status"] == "scheduled" and e["createdAt"] + app.args.review_delay <= time.time():
            e["status"] = "active"
            app.push(e["userId"], "esim-ready", {"esimId": str(e["id"])}, {"esimId": e["id"]},
                     {"title": "eSIM", "body": "Your eSIM is ready to install"})
            changed = True
    return changed


def update_esim(app, req, id):
    e, body = own_esim(app, req, id), req.json
    if body.get("name") is not None:
        e["name"] = body["name"]
    if body.get("enableAutoRenew") is not None:
        e["isAutoRenewEnabled"] = bool(body["enableAutoRenew"])
    if body.get("autoRenewCap") is not None:
        e["autoRenewCap"] = int(body["autoRenewCap"])


def delete_esim(app, req, id):
    del app.store.table("esims")[str(own_esim(app, req, id, True)["id"])]


def esim_change_cost(app, req, id):
    e = own_esim(app, req, id)
    countries = [c.upper() for c in req.args("countries[]")] or e["countries"]
    price, missing = esim_cost(app, countries, int(req.arg("amount") or 0))
    return {"plain": price, "upgrade": esim_cost(app, sorted(set(countries) | set(e["countries"])),
                                                 int(req.arg("amount")))[0], "notAvailableCountries": missing}


def change_esim_plan(app, req, id):
    e, body = own_esim(app, req, id, True), req.json
    countries = [str(c).upper() for c in body.get("countries") or []] or e["countries"]
    amount = int(body.get("amount") or 0)
    if not body.get("replace"):
        countries = sorted(set(countries) | set(e["countries"]))
    price, missing = esim_cost(app, countries, amount)
    if missing:
        raise bad(countries="error.countries_invalid")
    charge(app, req.user, price, 13, {"dataAmount": amount, "countries": countries}, field="user")
    e.update(countries=countries, remainingData=float(amount) + (0 if body.get("replace") else e["remainingData"]))
    app.push(e["userId"], "esim-status-changed", {"esimId": str(e["id"])}, {"esimId": e["id"]})


# ---- promo codes, social networks, QR login ------------------------------------------------------------------
def promo_json(p):
    return {k: p[k] for k in ("code", "discount", "type", "availableProducts", "appliedAt", "expiresAt")}


def get_promo_codes(app, req):
    return [promo_json(p) for p in app.store.table("promoCodes").values()
            if p["userId"] == req.user["id"] and p["expiresAt"] > now()]


def apply_promo_code(app, req, code):
    offer = next((p for p in app.data("promo_codes.json") if p["code"].lower() == code.strip().lower()), None)
    if not offer:
        raise HttpError(404, {"code": "error.code_invalid"})
    key = "%d:%s" % (req.user["id"], offer["code"])
    codes = app.store.table("promoCodes")
    if key in codes:
        raise bad(code="error.code_already_applied")
    if offer["type"] == "personal" and any(p["code"] == offer["code"] for p in codes.values()):
        raise bad(code="error.code_already_used")
    p = dict({k: offer[k] for k in ("code", "discount", "type", "availableProducts")}, userId=req.user["id"],
             appliedAt=now(), expiresAt=now() + offer["validDays"] * DAY)
    codes[key] = p
    app.push(req.user["id"], "promo-code-activated", {"promoCode": p["code"]}, {"promoCode": p["code"]})
    return promo_json(p)


def warn_promo_codes(app):
    changed = False
    for p in app.store.table("promoCodes").values():
        if not p.get("warned") and now() < p["expiresAt"] < now() + DAY:
            p["warned"] = changed = True
            app.push(p["userId"], "promo-code-expires-soon", {"promoCode": p["code"]}, {"promoCode": p["code"]})
    return changed


def get_social_networks(app, req):
    return app.data("social_networks.json")


def social_network_numbers(app, req, networkId, countryCode):
    net = next((s for s in app.data("social_networks.json") if s["id"] == networkId), None)
    if not net:
        raise HttpError(404)
    cc = countryCode.upper()
    if net["countries"] and cc not in net["countries"]:
        return []
    return [number_offer(app, d, b) for d, b in sorted(stock(app).items())
            if b["country"] == cc and b["canSms"] and in_stock(app, d)][:int(req.arg("limit") or 20)]


def new_qr_code(app, req):
    """A web or desktop client asks for a code to show as QR; the app approves it (approve-code)."""
    code = "".join(secrets.choice("ABCDEFGHJKLMNPQRSTUVWXYZ23456789") for _ in range(8))
    app.store.table("qrCodes")[code] = {"code": code, "exp": now() + 300, "userId": None,
                                        "name": req.json.get("deviceName") or "web"}
    return {"code": code, "expiresAt": now() + 300}


def poll_qr_code(app, req, code):
    entry = app.store.table("qrCodes").get(code)
    if not entry or entry["exp"] < now():
        raise HttpError(404, {"code": "error.code_identity_not_exist_or_expired"})
    if not entry["userId"]:
        return {"status": "pending"}
    del app.store.table("qrCodes")[code]
    dev = new_device(app, users(app)[str(entry["userId"])], "qr-" + code, entry["name"], "web")
    return dict(app.issue_tokens(entry["userId"], dev["id"]), status="approved")


def approve_code(app, req):
    entry = app.store.table("qrCodes").get(str(req.json.get("code") or "").strip().upper())
    if not entry or entry["exp"] < now() or entry["userId"]:
        raise bad(code="error.code_identity_not_exist_or_expired")
    entry["userId"] = req.user["id"]


# ---- push transport for the push-delivery stand-in ----------------------------------------------------
def get_pushes(app, req):
    """Pushes kept for one device token after id `after`: what FCM would hand the device."""
    after = int(req.arg("after") or 0)
    return [p for p in app.store.table("pushes").get(req.arg("token") or "", []) if p["id"] > after]


ROUTES = [
    # AuthApi (no bearer)
    ("POST", "/api/v1.1/signup/phone", signup_phone, False),
    ("POST", "/api/v1/signup/phone/activate", activate_phone, False),
    ("POST", "/api/v1/signup/google", signup_google, False),
    ("POST", "/api/v1/auth/tokens/refresh", refresh_token, False),
    ("POST", "/api/v1/service/users/{userId}/accrue-reward", accrue_reward, False),
    # LoginApi
    ("POST", "/api/v1/users/logins/send-phone-code", send_phone_login_code),
    ("POST", "/api/v1/users/logins/approve-code", approve_code),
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
    ("POST", "/api/v1/users/identity/google-play-purchase", play_purchase),
    ("GET", "/api/v1/users/credits/history", credit_history),
    # service, countries, stock, prices
    # read before sign-up too: the number entry asks whether a captcha applies, and onboarding
    # lists the countries and their numbers
    ("GET", "/api/v1/service/settings", get_settings, False),
    ("GET", "/api/v1.2/countries", get_countries, False),
    ("GET", "/spreadsheets/d/{sheetId}/gviz/tq", countries_sheet, False),
    ("GET", "/api/v1.1/numbers/{countryCode}/{numberType}", search_numbers, False),
    ("GET", "/api/v1/service/prices/calls/{provider}/{numberFrom}/{numberTo}", get_outgoing_price),
    ("GET", "/api/v1/service/prices/{provider}/{from}/{to}", get_pricing),
    ("GET", "/api/v1/service/voice-languages/{provider}", voice_languages),
    # numbers
    ("GET", "/api/v1/users/numbers", get_numbers),
    ("POST", "/api/v1/numbers", buy_number),
    ("GET", "/api/v1.1/users/numbers/purchases-requests", get_requests),
    ("DELETE", "/api/v1/users/numbers/purchases-requests/{number}", delete_request),
    ("GET", "/api/v1/users/numbers/purchases-requests/{phoneNumber}/tariffs", request_tariffs),
    ("GET", "/api/v1/users/numbers/{id}/tariffs", number_tariffs),
    ("PATCH", "/api/v1/users/numbers/{id}", update_number),
    ("DELETE", "/api/v1/users/numbers/{id}", delete_number),
    ("DELETE", "/api/v1/users/numbers/{id}/auto-reply/{type}", clear_auto_reply),
    ("GET", "/api/v1/users/auto-reply-texts", get_auto_replies),
    ("POST", "/api/v1/users/auto-reply-texts", create_auto_reply),
    ("PATCH", "/api/v1/users/auto-reply-texts/{id}", update_auto_reply),
    ("DELETE", "/api/v1/users/auto-reply-texts/{id}", delete_auto_reply),
    # regulation
    ("GET", "/api/v1/numbers/{countryCode}/{numberType}/regulations/{endUserType}", get_regulations),
    ("GET", "/api/v1/users/addresses", get_addresses),
    ("POST", "/api/v1/users/addresses", create_address),
    ("GET", "/api/v1/users/end-users", get_end_users),
    ("POST", "/api/v1/users/end-users", create_end_user),
    ("POST", "/api/v1/users/documents", create_document),
    ("GET", "/api/v1/users/regulatory-bundles", get_bundles),
    # SMS / MMS and dialogues; the v1.1 dialogues and scheduled-message paths serve DialogueApi
    ("POST", "/api/v1/numbers/{numberId}/sms", send_sms),
    ("GET", "/api/v1/messages/{id}", get_message),
    ("DELETE", "/api/v1/messages/{id}", delete_message),
    ("GET", "/api/v1/users/numbers/{numberId}/messages/{withNumber}", get_messages),
    ("GET", "/api/v1/users/numbers/{numberId}/dialogues", get_dialogues),
    ("GET", "/api/v1.1/users/numbers/{numberId}/dialogues", get_dialogues_v2),
    ("PATCH", "/api/v1.1/users/numbers/{numberId}/dialogues/{withNumber}", pin_dialogue),
    ("GET", "/api/v1/users/numbers/{numberId}/scheduled-messages/{withNumber}", get_scheduled),
    ("PATCH", "/api/v1/scheduled-messages/{id}", update_scheduled),
    ("POST", "/api/v1/scheduled-messages/{id}/send", send_scheduled_now),
    ("DELETE", "/api/v1/scheduled-messages/{id}", delete_message),
    ("GET", "/api/v1/users/support-chat", get_support),
    ("POST", "/api/v1/users/support-chat/send", send_support),
    ("GET", "/api/v1/users/support-chat/{id}", get_support_message),
    # contacts, blacklist, calls
    ("GET", "/api/v1/users/contacts", get_contacts),
    ("POST", "/api/v1/users/contacts", create_contact),
    ("PATCH", "/api/v1/users/contacts/{id}", update_contact),
    ("DELETE", "/api/v1/users/contacts/{id}", delete_contact),
    ("GET", "/api/v1/users/blacklist", get_blacklist),
    ("POST", "/api/v1/users/blacklist/{phoneNumber}", add_blacklist),
    ("DELETE", "/api/v1/users/blacklist/{phoneNumber}", remove_blacklist),
    ("GET", "/api/v1/users/numbers/{id}/calls", get_calls),
    ("DELETE", "/api/v1/calls/{id}", delete_call),
    ("POST", "/api/v1/numbers/{numberId}/video-call", start_video_call),
    ("GET", "/api/v1/service/video-rooms/{hash}/token", video_room_token),
    # check-in, eSIM, promo codes, social networks, QR login
    ("GET", "/api/v1/users/check-in", get_checkin),
    ("POST", "/api/v1/users/check-in", do_checkin),
    ("GET", "/api/v1/esims", get_esims),
    ("POST", "/api/v1/esims", purchase_esim),
    ("GET", "/api/v1/esims/countries", esim_countries, False),
    ("GET", "/api/v1/esims/data-plan-cost", esim_plan_cost, False),
    ("PATCH", "/api/v1/esims/{id}", update_esim),
    ("DELETE", "/api/v1/esims/{id}", delete_esim),
    ("GET", "/api/v1/esims/{id}/data-plan-cost", esim_change_cost),
    ("POST", "/api/v1/esims/{id}/data-plan", change_esim_plan),
    ("GET", "/api/v1/users/promo-codes", get_promo_codes),
    ("POST", "/api/v1/users/promo-codes/{code}", apply_promo_code),
    ("GET", "/api/v1/service/social-networks", get_social_networks),
    ("GET", "/api/v1/service/social-networks/{networkId}/numbers/{countryCode}", social_network_numbers),
    ("POST", "/api/v1/auth/qr-codes", new_qr_code, False),
    ("GET", "/_stub/pushes", get_pushes, False),
    ("GET", "/api/v1/auth/qr-codes/{code}", poll_qr_code, False),
]


def start(app):
    app.every(0.5, lambda a: review_requests(a) | renew_numbers(a) | send_due_messages(a) | activate_esims(a)
                   | warn_promo_codes(a))
