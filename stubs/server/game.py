"""Game API (http://game.example/app/, form POST, field por) of the replacement backend.

Shake for prizes (lexiaoyao por 100, 101, 104, 105) and the mini-game share callback
(interactivecircle por 642). Works on data["game"] (seeded from game_seed.json) and reads
data["users"] for names. server.py calls handle(por, params, data) or HANDLES[por](params, data).
"""
import random
import time


def _now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


def _user_name(data, uid):
    for u in data.get("users", []):
        if u.get("id") == uid:
            return u.get("nike_name") or u.get("user_name") or uid
    return None


def _event(game):
    """The running event, or None when none is running today."""
    ev = game.get("event")
    if not ev:
        return None
    today = time.strftime("%Y-%m-%d")
    if ev.get("start", "") <= today <= ev.get("end", "9999-12-31"):
        return ev
    return None


def _player(game, uid):
    players = game.setdefault("players", {})
    if uid not in players:
        players[uid] = {"remain": int(game["event"].get("initial_shakes", 0)), "score": 0}
    return players[uid]


def _check_user(data, uid):
    if not uid:
        return {"code": "3", "message": "请先登录"}
    if _user_name(data, uid) is None:
        return {"code": "3", "message": "用户不存在"}
    return None


def _win_row(win):
    return {"name": win["name"], "prize_name": win["prize_name"], "time": win["time"]}


def _draw(game):
    """Pick a prize by its rate (per thousand) among prizes still in stock; None = no prize."""
    seed = game.get("draw_seed")
    if seed is None:
        r = random.randrange(1000)
    else:
        game["draws"] = game.get("draws", 0) + 1
        r = random.Random("%s-%d" % (seed, game["draws"])).randrange(1000)
    edge = 0
    for prize in game.get("prizes", []):
        if int(prize.get("stock", 0)) <= 0:
            continue
        edge += int(prize.get("rate", 0))
        if r < edge:
            return prize
    return None


def lexiaoyao_info(params, data):
    """por 100: event id, shakes left, own prizes, rules, points per extra shake."""
    game = data["game"]
    uid = params.get("userName", "")
    err = _check_user(data, uid)
    if err:
        return err
    ev = _event(game)
    if ev is None:
        return {"code": "1", "message": "当前没有进行中的活动"}
    player = _player(game, uid)
    own = [_win_row(w) for w in reversed(game.get("wins", []))
           if w["user_id"] == uid and w["event_id"] == ev["id"]]
    return {"code": "0", "message": "成功", "id": ev["id"], "remain": str(player["remain"]),
            "buyjf": str(ev.get("buyjf", "0")), "explain": ev.get("explain", ""), "list": own}


def lexiaoyao_shake(params, data):
    """por 101: one shake uses one chance and may win a prize (stock goes down)."""
    game = data["game"]
    uid = params.get("userId") or params.get("userName", "")
    err = _check_user(data, uid)
    if err:
        return err
    ev = _event(game)
    if ev is None or params.get("id") != ev["id"]:
        return {"code": "2", "message": "活动已结束"}
    player = _player(game, uid)
    if player["remain"] <= 0:
        return {"code": "4", "message": "您的摇奖次数已用完", "remain": "0"}
    player["remain"] -= 1
    prize = _draw(game)
    if prize is None:
        return {"code": "1", "message": "很遗憾，没有中奖", "remain": str(player["remain"])}
    prize["stock"] = int(prize["stock"]) - 1
    player["score"] += int(prize.get("score", 0))
    game.setdefault("wins", []).append({
        "event_id": ev["id"], "user_id": uid, "name": _user_name(data, uid),
        "prize_id": prize["id"], "prize_name": prize["prize_name"], "time": _now()})
    return {"code": "0", "message": "恭喜您中奖了", "remain": str(player["remain"]),
            "prize_name": prize["prize_name"], "money": prize.get("money", ""),
            "img": prize.get("img", "")}


def lexiaoyao_buy(params, data):
    """por 104: buy one shake with buyjf points."""
    game = data["game"]
    uid = params.get("userId") or params.get("userName", "")
    err = _check_user(data, uid)
    if err:
        return err
    ev = _event(game)
    if ev is None:
        return {"code": "2", "message": "活动已结束"}
    player = _player(game, uid)
    cost = int(ev.get("buyjf", 0))
    if player["score"] < cost:
        return {"code": "1", "message": "积分不足，兑换一次需要%d积分" % cost,
                "remain": str(player["remain"])}
    player["score"] -= cost
    player["remain"] += 1
    return {"code": "0", "message": "兑换成功", "remain": str(player["remain"])}


def lexiaoyao_winners(params, data):
    """por 105: the latest num winners of the running event, newest first."""
    game = data["game"]
    ev = _event(game)
    if ev is None:
        return {"code": "1", "message": "当前没有进行中的活动", "list": []}
    try:
        num = max(0, min(int(params.get("num", "50")), 100))
    except ValueError:
        num = 50
    rows = [_win_row(w) for w in reversed(game.get("wins", [])) if w["event_id"] == ev["id"]]
    return {"code": "0", "message": "成功", "list": rows[:num]}


def share_result(params, data):
    """por 642: a mini-game was shared; recorded with the gold the game reported."""
    game = data["game"]
    if not params.get("id") or not params.get("type"):
        return {"code": "1", "message": "参数错误"}
    try:
        jinbi = int(params.get("jinbi") or 0)
    except ValueError:
        return {"code": "1", "message": "参数错误"}
    game.setdefault("shares", []).append({
        "id": params["id"], "yqm": params.get("yqm", ""), "type": params["type"],
        "jinbi": jinbi, "name": params.get("name", ""), "time": _now()})
    return {"code": "0", "message": "分享成功"}


HANDLES = {
    "100": lexiaoyao_info,
    "101": lexiaoyao_shake,
    "104": lexiaoyao_buy,
    "105": lexiaoyao_winners,
    "642": share_result,
}


def handle(por, params, data):
    fn = HANDLES.get(str(por))
    if fn is None:
        return None
    return fn(params, data)
