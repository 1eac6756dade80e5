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


def reserved(app, number):
    r = app.store.table("requests").get(digits(number))
    return r if r and r["state"] == 0 else None


def in_stock(app, number):
    """The stock block of a number nobody holds or has asked for, else None."""
    d = digits(number)
    block = stock(app).get(d)
    return block if block and not holder_of(app, d) and not reserved(app, d) else None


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
    """The countries spreadsheet as CSV: a row per country, a TRUE column per provider with SMS stock."""
    providers = sorted({b["provider"] for b in app.data("numbers.json")})
    rows = ["Country,Code," + ",".join(providers)]
    for c in app.data("countries.json"):
        have = {b["provider"] for b in app.data("numbers.json") if b["country"] == c["code"] and b["canSms"]}
        rows.append('"%s",%s,' % (c["name"], c["code"]) + ",".join("TRUE" if p in have else "FALSE" for p in providers))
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
         "isBusinessHoursEnabled": False, "businessHours": None, "isForwardingEnabled": False,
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
    block = in_stock(app, d)
    if not block:
        raise bad(number="error.number_unavailable")
    bundle = block.get("regulated") and bundle_for(app, user, block["country"], block["type"])
    end_user_id, address_id = body.get("endUserId"), body.get("addressId")
    docs = [str(x) for x in body.get("documentsIds") or []]
    if bundle:
        end_user_id, address_id, docs = bundle["endUserId"], bundle["addressId"], bundle["documents"]
    elif block.get("regulated"):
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
        tariff = next((t for t in tariffs(app, block["country"], block["type"]) if t["id"] == int(body["periodId"])), None)
        if not tariff:
            raise bad(periodId="error.periodId_invalid")
        charge(app, user, tariff["price"], 1, {"phoneNumber": e164(d), "period": tariff["days"]}, field="periodId")
    if block.get("regulated") and not bundle:
        app.store.table("requests")[d] = {
            "userId": user["id"], "number": d, "state": 0, "createdAt": now(), "tariff": tariff,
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
    if r["state"] == 0 and r["tariff"]:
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
        if r["state"] != 0 or r["createdAt"] + app.args.review_delay > time.time():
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
            r.update(state=2, failureReason=reason)
            if r["tariff"]:
                add_credits(app, user, r["tariff"]["price"], 14)
            mid = app.store.next_id("message")
            app.push(user["id"], "regulatory-documents-validation-failed",
                     {"id": str(mid), "phone": e164(r["number"]), "message": reason, "messageDate": iso(now())},
                     {"message": reason, "phone": e164(r["number"])})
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
        if "audio" in files:
            n["voiceMailAudio"] = app.save_file(files["audio"][0], files["audio"][2])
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
    ("POST", "/api/v1/users/identity/google-play-purchase", play_purchase),
    ("GET", "/api/v1/users/credits/history", credit_history),
    # service, countries, stock, prices
    ("GET", "/api/v1/service/settings", get_settings),
    ("GET", "/api/v1.2/countries", get_countries),
    ("GET", "/spreadsheets/d/{sheetId}/gviz/tq", countries_sheet, False),
    ("GET", "/api/v1.1/numbers/{countryCode}/{numberType}", search_numbers),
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
]


def start(app):
    app.every(0.5, lambda a: review_requests(a) | renew_numbers(a))
