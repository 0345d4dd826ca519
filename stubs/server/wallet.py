"""Wallet and dumpling API (the *.wallet-backend.example hosts) of the replacement backend.

Wallet (com.pridenix.wallet.api.RemoteImpl): form POST to SinoConstans.SERVER_URL + "/<path>"; every
call carries w_user_id, w_product_id, w_phone, version_code. Every handled reply has result "0000"
(SinoConstans.RESULT_OK: the request was taken) and the business code ("100" done) with msg.
  account/account_getBalance.action       -> balance
  account/account_getDetail.action        page, amountType ""/"0" income/"1" spending, count -> rs, num (pages)
  recharge/recharge_createOrder.action    money -> rs: WeChat pay parameters + trade_sn (order state "1")
  recharge/recharge_getOrderState.action  orderSn -> rs "1" unpaid / "3" paid
  pay/pay_notify.action                   trade_sn: the payment platform's notice that an order is paid
                                          (credits the balance and adds an income entry; a test calls it)
Dumplings (com.pridenix.dumping.api.Dumpling_RemoteImpl): form POST to
http://api6.wallet2.wallet-backend.example/dumpling/<action>, with userId, userName, productCode;
replies carry an int code (100 done), message and resultList.
  dumpling_pay.action           money (per dumpling), count -> resultList: WeChat pay parameters + orderId
  dumpling_paySuccess.action    orderId -> marks the order paid, makes the pot: resultList.pannikinId
  dumpling_shareContent.action  shareType ("10004") -> resultList {url, content, title, picurl}
  dumpling_changeStatus.action  pannikinId -> the pot is sent (status "1")
  share.html                    ?pannikin_id= : the page a shared link opens
Works on data["wallet"] (seeded from wallet_seed.json); user ids are those of data["users"].
server.py calls handle(host, path, params, data).
"""
import hashlib
import html
import math
import random
import time
from decimal import Decimal, InvalidOperation

RESULT_OK = "0000"
APP_ID = "WECHAT_APP_ID_PLACEHOLDER"
DUMPLING_APP_ID = "YOUR_WECHAT_APP_ID"
PARTNER_ID = "1900000109"


def _now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


def _money(value):
    """A positive amount with at most two decimals as Decimal, else None."""
    try:
        d = Decimal(str(value).strip())
    except (InvalidOperation, ValueError):
        return None
    if not d.is_finite() or d <= 0 or d.as_tuple().exponent < -2:
        return None
    return d.quantize(Decimal("0.01"))


def _fmt(d):
    return str(Decimal(d).quantize(Decimal("0.01")))


def _user(data, uid):
    for u in data.get("users", []):
        if uid and u.get("id") == uid:
            return u
    return None


def _wallet(data):
    w = data.setdefault("wallet", {})
    w.setdefault("accounts", {})
    w.setdefault("details", [])
    w.setdefault("orders", [])
    dp = w.setdefault("dumpling", {})
    dp.setdefault("orders", [])
    dp.setdefault("pannikins", [])
    dp.setdefault("share", {})
    return w


def _next_id(items, key):
    return max([int(i.get(key, 0)) for i in items] + [0]) + 1


def _account(w, uid):
    return w["accounts"].setdefault(uid, {"balance": "0.00"})


def _pay_params(app_id, prepay_id):
    """WeChat pay parameters for an order (signed the way WeChat's app pay signs them)."""
    p = {
        "appid": app_id,
        "partnerid": PARTNER_ID,
        "prepayid": prepay_id,
        "noncestr": "%032x" % random.getrandbits(128),
        "timestamp": str(int(time.time())),
        "package": "Sign=WXPay",
    }
    s = "&".join("%s=%s" % (k, p[k]) for k in sorted(p)) + "&key=wallet-backend"
    p["sign"] = hashlib.md5(s.encode("utf-8")).hexdigest().upper()
    return p


# ---------------------------------------------------------------- wallet

def _wreply(code="100", msg="成功", **kw):
    r = {"result": RESULT_OK, "code": code, "msg": msg}
    r.update(kw)
    return r


def get_balance(uid, params, w):
    return _wreply(balance=_fmt(_account(w, uid)["balance"]))


def get_detail(uid, params, w):
    try:
        page = max(int(params.get("page") or 1), 1)
        count = max(int(params.get("count") or 10), 1)
    except ValueError:
        return _wreply("103", "参数错误")
    amount_type = params.get("amountType", "")
    if amount_type not in ("", "0", "1"):
        return _wreply("103", "参数错误")
    rows = [d for d in w["details"] if d.get("user_id") == uid
            and (amount_type == "" or str(d.get("amountType")) == amount_type)]
    rows.sort(key=lambda d: (d.get("time", ""), int(d.get("id", 0))), reverse=True)
    part = rows[(page - 1) * count: page * count]
    rs = [{"title": d["title"], "money": _fmt(d["money"]), "time": d["time"], "amountType": int(d["amountType"])}
          for d in part]
    return _wreply(rs=rs, num=int(math.ceil(len(rows) / float(count))),
                   balance=_fmt(_account(w, uid)["balance"]))


def create_recharge(uid, params, w):
    money = _money(params.get("money", ""))
    if money is None or money > Decimal("50000"):
        return _wreply("103", "请输入正确的充值金额")
    seq = _next_id(w["orders"], "id")
    trade_sn = "R%s%04d" % (time.strftime("%Y%m%d%H%M%S"), seq)
    prepay_id = "wx%s%06d" % (time.strftime("%Y%m%d%H%M%S"), seq)
    w["orders"].append({"id": seq, "trade_sn": trade_sn, "user_id": uid, "money": _fmt(money),
                        "state": "1", "prepay_id": prepay_id, "time": _now()})
    p = _pay_params(APP_ID, prepay_id)
    rs = {"appId": p["appid"], "partnerId": p["partnerid"], "prepayId": p["prepayid"], "nonceStr": p["noncestr"],
          "timeStamp": p["timestamp"], "packageValue": p["package"], "sign": p["sign"], "trade_sn": trade_sn}
    return _wreply(msg="下单成功", rs=rs)


def get_order_state(uid, params, w):
    sn = params.get("orderSn", "")
    for o in w["orders"]:
        if o["trade_sn"] == sn and o["user_id"] == uid:
            return _wreply(rs=o["state"])
    return _wreply("102", "订单不存在")


def pay_notify(params, w):
    """The payment platform's notice: the order named by trade_sn (or orderId) is paid."""
    sn = params.get("trade_sn") or params.get("out_trade_no") or params.get("orderId") or ""
    for o in w["orders"]:
        if o["trade_sn"] == sn:
            if o["state"] != "3":
                o["state"] = "3"
                o["pay_time"] = _now()
                acc = _account(w, o["user_id"])
                acc["balance"] = _fmt(Decimal(acc["balance"]) + Decimal(o["money"]))
                w["details"].append({"id": _next_id(w["details"], "id"), "user_id": o["user_id"], "title": "微信充值",
                                     "money": o["money"], "amountType": 0, "time": o["pay_time"]})
            return _wreply()
    for o in w["dumpling"]["orders"]:
        if o["orderId"] == sn:
            o["paid"] = True
            return _wreply()
    return _wreply("102", "订单不存在")


WALLET_PATHS = {
    "/account/account_getBalance.action": get_balance,
    "/account/account_getDetail.action": get_detail,
    "/recharge/recharge_createOrder.action": create_recharge,
    "/recharge/recharge_getOrderState.action": get_order_state,
}


# ---------------------------------------------------------------- dumplings

def _dreply(code=100, message="成功", result_list=None):
    return {"code": code, "message": message, "resultList": result_list}


def dumpling_pay(uid, params, w):
    money = _money(params.get("money", ""))
    try:
        count = int(params.get("count", ""))
    except ValueError:
        count = 0
    if money is None or money > Decimal("200"):
        return _dreply(103, "每个饺子的金额为0.01到200元")
    if not 1 <= count <= 100:
        return _dreply(103, "饺子个数为1到100个")
    dp = w["dumpling"]
    seq = _next_id(dp["orders"], "id")
    order_id = "D%s%04d" % (time.strftime("%Y%m%d%H%M%S"), seq)
    prepay_id = "wx%s%06d" % (time.strftime("%Y%m%d%H%M%S"), 500000 + seq)
    dp["orders"].append({"id": seq, "orderId": order_id, "user_id": uid, "user_name": params.get("userName", ""),
                         "money": _fmt(money), "count": count, "total": _fmt(money * count),
                         "paid": False, "prepay_id": prepay_id, "time": _now()})
    p = _pay_params(DUMPLING_APP_ID, prepay_id)
    return _dreply(message="下单成功", result_list={
        "appid": p["appid"], "partnerid": p["partnerid"], "prepayid": p["prepayid"], "noncestr": p["noncestr"],
        "timestamp": p["timestamp"], "packageValue": p["package"], "sign": p["sign"], "orderId": order_id})


def dumpling_pay_success(uid, params, w):
    dp = w["dumpling"]
    oid = params.get("orderId", "")
    order = next((o for o in dp["orders"] if o["orderId"] == oid and o["user_id"] == uid), None)
    if order is None:
        return _dreply(102, "订单不存在")
    if not order.get("pannikinId"):
        order["paid"] = True
        pid = _next_id(dp["pannikins"], "pannikinId")
        dp["pannikins"].append({"pannikinId": pid, "orderId": oid, "user_id": uid,
                                "user_name": order.get("user_name", ""), "money": order["money"],
                                "count": order["count"], "left": order["count"], "status": "0", "time": _now()})
        order["pannikinId"] = pid
    return _dreply(message="饺子包好了", result_list={"pannikinId": order["pannikinId"]})


def dumpling_share_content(uid, params, w):
    share = w["dumpling"]["share"].get(params.get("shareType", ""))
    if not share:
        return _dreply(103, "分享类型不存在")
    return _dreply(result_list=dict(share))


def dumpling_change_status(uid, params, w):
    try:
        pid = int(params.get("pannikinId", ""))
    except ValueError:
        pid = 0
    for pot in w["dumpling"]["pannikins"]:
        if pot["pannikinId"] == pid and pot["user_id"] == uid:
            pot["status"] = "1"
            pot["send_time"] = _now()
            return _dreply(message="饺子已送出")
    return _dreply(102, "饺子不存在")


def dumpling_share_page(params, w):
    try:
        pid = int(params.get("pannikin_id", ""))
    except ValueError:
        pid = 0
    pot = next((p for p in w["dumpling"]["pannikins"] if p["pannikinId"] == pid), None)
    if pot is None or pot.get("status") != "1":
        body = "<p>这锅饺子不存在或还没有送出。</p>"
    else:
        name = params.get("name") or pot.get("user_name") or "好友"
        body = "<p>%s包了%d个饺子，每个%s元，还剩%d个，快来捞！</p>" % (
            html.escape(name), pot["count"], pot["money"], pot["left"])
    return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>捞饺子</title></head>"
            "<body><h1>捞饺子</h1>%s</body></html>" % body)


DUMPLING_PATHS = {
    "/dumpling/dumpling_pay.action": dumpling_pay,
    "/dumpling/dumpling_paySuccess.action": dumpling_pay_success,
    "/dumpling/dumpling_shareContent.action": dumpling_share_content,
    "/dumpling/dumpling_changeStatus.action": dumpling_change_status,
}


def handle(host, path, params, data):
    """The reply for a request on a *.wallet-backend.example host, or None if the path is not ours."""
    w = _wallet(data)
    path = "/" + path.lstrip("/")
    if path in WALLET_PATHS:
        uid = params.get("w_user_id", "")
        if _user(data, uid) is None:
            return _wreply("101", "请先登录")
        return WALLET_PATHS[path](uid, params, w)
    if path == "/pay/pay_notify.action":
        return pay_notify(params, w)
    if path in DUMPLING_PATHS:
        uid = params.get("userId", "")
        if path != "/dumpling/dumpling_shareContent.action" and _user(data, uid) is None:
            return _dreply(101, "请先登录")
        return DUMPLING_PATHS[path](uid, params, w)
    if path == "/dumpling/share.html":
        return dumpling_share_page(params, w)
    return None
