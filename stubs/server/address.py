"""Shop delivery addresses on the main API (por 1709, 1712, 1713, 1715) of the replacement backend.

The app sends userId and user_code (lowercase md5("sino" + the user's miyao)) with every call,
in the query string. Works on data["address"] (seeded from address_seed.json): a list of
addresses per user id. server.py calls handle(por, params, data) or HANDLES[por](params, data).
"""
import hashlib
import re

MAX_ADDRESSES = 10


def _check_user(params, data):
    """The user's own address list, or an error reply ("99": log in again)."""
    uid = params.get("userId", "")
    for u in data.get("users", []):
        if uid and u.get("id") == uid:
            code = hashlib.md5(("sino" + u.get("miyao", "")).encode("utf-8")).hexdigest()
            if params.get("user_code", "") != code:
                return None, {"code": "99", "message": "登录已失效，请重新登录"}
            return data["address"].setdefault("lists", {}).setdefault(uid, []), None
    return None, {"code": "99", "message": "请先登录"}


def _find(addresses, addr_id):
    for a in addresses:
        if a["id"] == addr_id:
            return a
    return None


def address_list(params, data):
    """por 1715"""
    addresses, err = _check_user(params, data)
    if err:
        return err
    return {"code": "0", "message": "成功", "list": [dict(a) for a in addresses]}


def address_add(params, data):
    """por 1709: area, address, relname, phone"""
    addresses, err = _check_user(params, data)
    if err:
        return err
    area = params.get("area", "").strip()
    detail = params.get("address", "").strip()
    name = params.get("relname", "").strip()
    phone = params.get("phone", "").strip()
    if not area:
        return {"code": "3", "message": "请选择所在地区"}
    if not 2 <= len(detail) <= 60:
        return {"code": "3", "message": "详细地址仅支持2~60个字符"}
    if not name:
        return {"code": "3", "message": "请填写收货人姓名"}
    if not re.match(r"^1[3-9]\d{9}$", phone):
        return {"code": "3", "message": "请输入正确的手机号码"}
    if len(addresses) >= MAX_ADDRESSES:
        return {"code": "11", "message": "收货地址已达上限"}
    book = data["address"]
    new_id = str(book.get("next_id", 1))
    book["next_id"] = int(new_id) + 1
    addresses.append({"id": new_id, "relname": name, "phone": phone, "area": area,
                      "address": detail, "is_default": "0" if addresses else "1"})
    return {"code": "0", "message": "添加成功"}


def address_set_default(params, data):
    """por 1712"""
    addresses, err = _check_user(params, data)
    if err:
        return err
    target = _find(addresses, params.get("id", ""))
    if target is None:
        return {"code": "1", "message": "地址不存在"}
    for a in addresses:
        a["is_default"] = "1" if a is target else "0"
    return {"code": "0", "message": "修改成功"}


def address_delete(params, data):
    """por 1713: the default passes to the first address left"""
    addresses, err = _check_user(params, data)
    if err:
        return err
    target = _find(addresses, params.get("id", ""))
    if target is None:
        return {"code": "1", "message": "地址不存在"}
    addresses.remove(target)
    if target["is_default"] == "1" and addresses:
        addresses[0]["is_default"] = "1"
    return {"code": "0", "message": "删除成功"}


HANDLES = {
    "1709": address_add,
    "1712": address_set_default,
    "1713": address_delete,
    "1715": address_list,
}


def handle(por, params, data):
    fn = HANDLES.get(str(por))
    if fn is None:
        return None
    return fn(params, data)
