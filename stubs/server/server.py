#!/usr/bin/env python3
# Replacement backend for the app's servers (shared/DESIGN.md, "The replacement backend").
# Python 3 standard library only. One process answers every host in stubs/hosts: the main por API
# (api.example/app/), images under IMG_URL, the game API (game.py), the address calls (address.py),
# the wallet hosts (wallet.py), the comment API and the plain pages. Data lives in memory, seeded
# from data.json (+ game_seed.json, address_seed.json, wallet_seed.json) and changed by writes.
# Run: python3 stubs/server/server.py   (PORT=8099 to listen elsewhere than 80)
import base64, email.parser, hashlib, html, importlib, inspect, json, math, os, random, re, struct, sys
import threading, time, traceback, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
IMG_URL = 'http://api.example/'
VIDEO_URL = 'http://video.example/fmmgc/shuishangfeixing8.mp4'
LOCK = threading.RLock()
D = {}            # all data
UPLOADS = {}      # uploaded files: path under / -> bytes
CODES = {}        # phone / e-mail -> {'code', 't', 'ok'}: the SMS / e-mail codes "sent"
RESET_OK = set()  # user ids whose reset code was checked (por 129)
PNG_CACHE = {}
POR = {}


def log(msg):
	sys.stderr.write(time.strftime('%H:%M:%S ') + msg + '\n')
	sys.stderr.flush()


# ---------------------------------------------------------------- data
def load():
	with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
		d = json.load(f)
	now = int(time.time())
	for k in ('topics', 'finds', 'activities', 'comments', 'ops', 'messages', 'notes', 'answers'):
		for x in d.get(k, []):
			x['create_time'] = now - int(x.pop('ago', 0) * 3600)
	lt = time.localtime(now)
	midnight = int(time.mktime((lt.tm_year, lt.tm_mon, lt.tm_mday, 0, 0, 0, 0, 0, -1)))
	for j in d['jiemu']:
		hh, mm = j.pop('time', '20:00').split(':')
		j['air_ts'] = midnight + j.pop('day', 0) * 86400 + int(hh) * 3600 + int(mm) * 60
		j['air_time'] = time.strftime('%Y-%m-%d %H:%M', time.localtime(j['air_ts']))
	for i, o in enumerate(d['ops']):
		o['id'] = str(3001 + i)
		o['ct'] = nct(o['ct'])
	for i, m in enumerate(d['messages']):
		m['id'] = str(6001 + i)
		m.setdefault('read', False)
	for i, n in enumerate(d['notes']):
		n['id'] = str(5001 + i)
	d.setdefault('advice', [])
	for name, key in (('game_seed.json', 'game'), ('address_seed.json', 'address'), ('wallet_seed.json', 'wallet')):
		p = os.path.join(HERE, name)
		d[key] = {}
		if os.path.exists(p):
			with open(p, encoding='utf-8') as f:
				d[key] = json.load(f)
	D.clear()
	D.update(d)
	# reply messages for the seeded comments, as a comment made now would create
	for c in sorted(D['comments'], key=lambda c: c['create_time']):
		comment_messages(c)


def nct(ct):
	"""content_type / comment type 4 (vote activity) is the same activity as 3."""
	ct = str(ct)
	return '3' if ct == '4' else ct


def new_id(items, base):
	return str(max([int(x['id']) for x in items if str(x.get('id', '')).isdigit()] + [base]) + 1)


def full(path):
	return path if not path or path.startswith('http') else IMG_URL + path


def rel(path):
	return path[len(IMG_URL):] if path and path.startswith(IMG_URL) else (path or '')


def int_(v, dflt):
	try:
		return int(str(v).strip())
	except (TypeError, ValueError):
		return dflt


def md5(s):
	return hashlib.md5(s.encode('utf-8')).hexdigest()


def ucode(u):
	return md5('sino' + u['miyao'])


def user(uid):
	uid = str(uid or '')
	for u in D['users']:
		if u['id'] == uid:
			return u
	return None


def by_account(name):
	name = (name or '').strip()
	if not name:
		return None
	for u in D['users']:
		if name in (u['user_name'], u.get('email')):
			return u
	return None


def nick(uid):
	u = user(uid)
	return u['nike_name'] if u else ''


def avatar(uid):
	u = user(uid)
	return full(u['img']) if u and u['img'] else ''


class Reply(Exception):
	def __init__(self, r):
		self.r = r


def ok(message='成功', **kw):
	r = {'code': '0', 'message': message}
	r.update(kw)
	return r


def err(code, message, **kw):
	r = {'code': code, 'message': message}
	r.update(kw)
	return r


def need(p, key='user_id'):
	"""The user a write acts for; user_code, when the call sends it, must be md5("sino"+miyao)."""
	u = user(p.get(key))
	if not u:
		raise Reply(err('99', '请先登录'))
	if 'user_code' in p and p['user_code'] != ucode(u):
		raise Reply(err('99', '您的账号已在其他设备登录，请重新登录'))
	return u


def viewer(p, key='user_id'):
	"""The user a read is made for, or None (flags then read "2")."""
	u = user(p.get(key))
	code = p.get('user_code')
	if u and (code is None or code == ucode(u)):
		return u
	if code:
		for x in D['users']:
			if ucode(x) == code:
				return x
	return None


def vid(v):
	return v['id'] if v else ''


def page(items, p, size=10):
	n = max(1, int_(p.get('pagenum'), 1))
	s = int_(p.get('pagesize'), size)
	s = s if s > 0 else size
	pages = max(1, int(math.ceil(len(items) / float(s))))
	return items[(n - 1) * s:n * s], str(pages), '1' if n * s < len(items) else '2'


def newest(items):
	return sorted(items, key=lambda x: (x['create_time'], int_(x.get('id'), 0)), reverse=True)


# ---------------------------------------------------------------- operations (collect, praise, ...)
def find_ops(type=None, ct=None, cid=None, uid=None):
	return [o for o in D['ops'] if (type is None or o['type'] == type) and (ct is None or o['ct'] == nct(ct))
			and (cid is None or o['cid'] == str(cid)) and (uid is None or o['user_id'] == uid)]


def n_ops(type, ct, cid):
	return str(len(find_ops(type, ct, cid)))


def flag(v, type, ct, cid):
	return '1' if v and find_ops(type, ct, cid, v['id']) else '2'


def comments_of(ct, cid, parent=''):
	ct = nct(ct)
	return [c for c in D['comments'] if nct(c['type']) == ct and c['type_id'] == str(cid) and c['parent'] == parent]


def n_comments(ct, cid):
	ct = nct(ct)
	return str(len([c for c in D['comments'] if nct(c['type']) == ct and c['type_id'] == str(cid)]))


def participants(ct, cid):
	ct = nct(ct)
	s = set(o['user_id'] for o in find_ops(None, ct, cid) if o['type'] in ('1', '2', '5', '6', '7'))
	s.update(c['user_id'] for c in D['comments'] if nct(c['type']) == ct and c['type_id'] == str(cid))
	return s


def canyu(ct, cid):
	return str(len(participants(ct, cid)))


# ---------------------------------------------------------------- lookups
def get(table, id_):
	for x in D[table]:
		if x['id'] == str(id_):
			return x
	return None


def live_finds():
	return [f for f in D['finds'] if not f.get('deleted')]


def approved(x):
	return x.get('shenhe') in ('1', '5')


def image(img_id):
	"""(img_type, owner record, path entry) of a find or topic photo."""
	for f in live_finds():
		for e in f['path']:
			if e['img_id'] == str(img_id):
				return '1', f, e
	for t in D['topics']:
		for e in t['path']:
			if e['img_id'] == str(img_id):
				return '2', t, e
	return None


def big(path):
	return path.replace('small', 'big')


def target(ct, cid):
	ct = nct(ct)
	return {'1': lambda: (lambda f: f if f and not f.get('deleted') else None)(get('finds', cid)),
			'2': lambda: get('topics', cid), '3': lambda: get('activities', cid), '5': lambda: user(cid),
			'6': lambda: get('jiemu', cid), '7': lambda: image(cid)}.get(ct, lambda: None)()


def aired(j):
	return j['air_ts'] <= time.time()


def address_count(uid):
	"""Addresses the address module keeps for a user (its seed shape is its own: look for records)."""
	n = [0]

	def walk(x, owner):
		if isinstance(x, dict):
			u = str(x.get('userId', x.get('user_id', owner)))
			if u == uid and any(k in x for k in ('address', 'relname', 'area')):
				n[0] += 1
				return
			for k, v in x.items():
				walk(v, uid if str(k) == uid else owner)
		elif isinstance(x, list):
			for v in x:
				walk(v, owner)
	walk(D.get('address'), '')
	return n[0]


# ---------------------------------------------------------------- value objects
def find_vo(f, v):
	u = user(f['user_id']) or {}
	return {'fx_id': f['id'], 'user_id': f['user_id'], 'nike_name': u.get('nike_name', ''), 'img': avatar(f['user_id']),
			'title': f['title'], 'content': f['content'], 'site': f['site'], 'create_time': str(f['create_time']),
			'jiemu_id': f['jiemu_id'], 'huodong_id': f['huodong_id'], 'xingdong_id': f['xingdong_id'],
			'toupiao_id': f['toupiao_id'], 'shoucang_nums': n_ops('1', '1', f['id']), 'zan_nums': n_ops('2', '1', f['id']),
			'zhuanfa_nums': n_ops('6', '1', f['id']), 'pinglun_nums': n_comments('1', f['id']),
			'shoucang': flag(v, '1', '1', f['id']), 'zan': flag(v, '2', '1', f['id']),
			'delete': '1' if v and v['id'] == f['user_id'] else '2', 'img_type': '1', 'shenhe': f['shenhe'],
			'path': [dict(e) for e in f['path']]}


def topic_item(t):
	j = get('jiemu', t['jm_id'])
	return {'id': t['id'], 'name': t['name'], 'zhanshitu': t['zhanshitu'], 'jm_name': j['name'] if j else '',
			'canyu_nums': canyu('2', t['id']), 'create_time': str(t['create_time']), 'content': t['content']}


def act_item(a):
	return {'id': a['id'], 'type': a['type'], 'mingcheng': a['mingcheng'], 'content': a['content'], 'img': a['img'],
			'imgmini': a['imgmini'], 'faxianid': a['faxian_id'], 'huatiid': a['huati_id'], 'shenhe': a['shenhe'],
			'canyu_nums': canyu('3', a['id']), 'zan_nums': n_ops('2', '3', a['id']),
			'shoucang_nums': n_ops('1', '3', a['id']), 'zhuanfa_nums': n_ops('6', '3', a['id']),
			'author_id': a['author_id'], 'create_time': str(a['create_time']), 'update_time': str(a['create_time'])}


def act_brief(a):
	return {'id': a['id'], 'type': a['type'], 'img': a['imgmini'], 'mingcheng': a['mingcheng'], 'shenhe': a['shenhe']}


def comment_vo(c):
	return {'user_id': c['user_id'], 'nike_name': nick(c['user_id']), 'img': avatar(c['user_id']), 'message': c['message'],
			'message_id': c['id'], 'reply_nums': str(len([x for x in D['comments'] if x['parent'] == c['id']])),
			'create_time': str(c['create_time'])}


def jiemu_vo(j):
	return {'id': j['id'], 'name': j['name'], 'air_time': j['air_time'], 'pic': j['pic']}


def person_vo(t, v):
	uid = t['id']
	fq = [a for a in D['activities'] if a['author_id'] == uid]
	cy = set(o['cid'] for o in find_ops(None, '3', None, uid) if o['type'] in ('5', '7'))
	msgs = [m for m in D['messages'] if m['user_id'] == uid]
	unread = len([m for m in msgs if not m['read']])
	detail = {'id': uid, 'img': full(t['img']) if t['img'] else '', 'nike_name': t['nike_name'], 'remark': t['remark'],
			'sex': t['sex'], 'type': t['type'], 'tag': t['tag'], 'background': t['background'],
			'shezhi': 1 if t['shezhi'] == '1' else 0, 'user_name': t['user_name']}
	return ok('成功', guanzhu_nums=str(len(find_ops('3', '5', None, uid))), fen_nums=str(len(find_ops('3', '5', uid))),
			yuyue_nums=str(len(find_ops('4', '6', None, uid))), message_nums=str(len(msgs)), count_message=unread,
			address_nums=str(address_count(uid)), huodong_nums=str(len(set(a['id'] for a in fq) | cy)),
			faxian_nums=str(len([f for f in live_finds() if f['user_id'] == uid])),
			shoucang_nums=str(len(find_ops('1', None, None, uid))), count_fensi=len(find_ops('3', '5', uid)),
			g_status='1' if v and find_ops('3', '5', uid, v['id']) else '2', rs=[detail])


def login_vo(u, message='登录成功'):
	return ok(message, user_id=u['id'], type=u['type'], img=full(u['img']) if u['img'] else '',
			sex=u['sex'], nike_name=u['nike_name'], user_name=u['user_name'], background=u['background'],
			remark=u['remark'], tag=u['tag'], shezhi=u['shezhi'], miyao=u['miyao'])


def comment_messages(c):
	"""A comment tells the owner of the find, or the author of the comment it answers (flag 1)."""
	kind = {'1': '1', '2': '2', '3': '3', '4': '3', '6': '4'}.get(c['type'], '1')
	to = set()
	if c['parent']:
		p = get('comments', c['parent'])
		if p:
			to.add(p['user_id'])
	elif nct(c['type']) == '1':
		f = get('finds', c['type_id'])
		if f:
			to.add(f['user_id'])
	for uid in to - {c['user_id']}:
		D['messages'].append({'id': new_id(D['messages'], 6000), 'user_id': uid, 'flag': '1', 'type': kind,
			'type_id': c['type_id'], 'from': c['user_id'], 'message': c['message'], 'create_time': c['create_time'],
			'read': False})


def system_message(uid, name, content):
	D['messages'].append({'id': new_id(D['messages'], 6000), 'user_id': uid, 'flag': '2', 'name': name,
		'content': content, 'create_time': int(time.time()), 'read': False})


def por(*codes):
	def deco(fn):
		for c in codes:
			POR[c] = fn
		return fn
	return deco


# ---------------------------------------------------------------- 1.A login, register, password
def send_code(key, how):
	code = '%06d' % random.randint(0, 999999)
	CODES[key] = {'code': code, 't': time.time(), 'ok': False}
	log('[%s] to %s: 验证码 %s' % (how, key, code))
	return code


def code_ok(key, code):
	c = CODES.get(key)
	if not c or not code or c['code'] != code.strip():
		return err('1', '验证码错误')
	if time.time() - c['t'] > 1800:
		return err('1', '验证码已过期，请重新获取')
	c['ok'] = True
	return None


@por('121')
def p_login(p):
	u = by_account(p.get('user_name'))
	if not u:
		return err('4', '账号不存在')
	if u['password'] != p.get('password', ''):
		return err('3', '密码错误')
	return login_vo(u)


@por('122')
def p_register(p):
	phone = (p.get('user_name') or '').strip()
	if not re.match(r'^1\d{10}$', phone):
		return err('1', '手机号格式不正确')
	if by_account(phone):
		return err('1', '该手机号已注册')
	if not CODES.get(phone, {}).get('ok'):
		return err('1', '请先完成手机验证')
	pwd = p.get('password', '')
	if not 6 <= len(pwd) <= 16:
		return err('1', '密码长度为6~16位')
	uid = new_id(D['users'], 1000)
	D['users'].append({'id': uid, 'user_name': phone, 'email': '', 'password': pwd, 'nike_name': p.get('nike_name') or '昵称',
		'sex': p.get('sex') or '1', 'img': '', 'background': '', 'remark': '', 'tag': '', 'shezhi': '1', 'type': '1',
		'miyao': '%012x' % random.getrandbits(48), 'yaoqing': 'XJ' + uid, 'referrer': ''})
	del CODES[phone]
	return ok('注册成功')


@por('1704')
def p_reg_code(p):
	phone = (p.get('phone') or '').strip()
	if not re.match(r'^1\d{10}$', phone):
		return err('1', '手机号格式不正确')
	if by_account(phone):
		return err('1', '该手机号已注册')
	send_code(phone, 'SMS')
	return ok('验证码已发送，请注意查收')


@por('1705')
def p_reg_verify(p):
	return code_ok((p.get('phone') or '').strip(), p.get('code')) or ok('验证成功')


@por('128', '127')
def p_find_pwd(p):
	key = (p.get('user_phone') if p['por'] == '128' else p.get('user_mail')) or ''
	u = by_account(key.strip())
	if not u:
		return err('4', '该手机号未注册' if p['por'] == '128' else '该邮箱未绑定账号')
	send_code(key.strip(), 'SMS' if p['por'] == '128' else 'E-MAIL')
	RESET_OK.discard(u['id'])
	return ok('验证码已发送，请注意查收', id=u['id'])


@por('129')
def p_censor(p):
	u = by_account(p.get('user_name'))
	if not u or u['id'] != p.get('id'):
		return err('4', '账号错误')
	bad = code_ok(p['user_name'].strip(), p.get('code'))
	if bad:
		return bad
	RESET_OK.add(u['id'])
	return ok('验证成功')


@por('130')
def p_reset(p):
	u = by_account(p.get('user_name'))
	if not u or u['id'] != p.get('id'):
		return err('4', '账号错误')
	if u['id'] not in RESET_OK:
		return err('1', '请先验证验证码')
	if not 6 <= len(p.get('password', '')) <= 16:
		return err('1', '密码长度为6~16位')
	RESET_OK.discard(u['id'])
	u['password'] = p['password']
	u['miyao'] = '%012x' % random.getrandbits(48)
	return ok('密码重置成功，请重新登录')


@por('123')
def p_modify_pwd(p):
	u = need(p)
	if u['password'] != p.get('old_password', ''):
		return err('3', '原密码错误')
	if not 6 <= len(p.get('new_password', '')) <= 16:
		return err('1', '新密码长度为6~16位')
	u['password'] = p['new_password']
	u['miyao'] = '%012x' % random.getrandbits(48)
	return ok('密码修改成功，请重新登录')


@por('134')
def p_third_login(p):
	name = p.get('third_name') or ''
	for u in D['users']:
		if name and u.get('third_name') == name:
			return login_vo(u)
	return err('4', '该账号尚未注册')


@por('135')
def p_third_reg(p):
	name = p.get('third_name') or ''
	if not name:
		return err('1', '参数错误')
	for u in D['users']:
		if u.get('third_name') == name:
			return login_vo(u)
	uid = new_id(D['users'], 1000)
	u = {'id': uid, 'user_name': name, 'email': '', 'password': '', 'third_name': name, 'nike_name': p.get('nike_name') or '昵称',
		'sex': p.get('sex') or '1', 'img': '', 'background': '', 'remark': '', 'tag': '', 'shezhi': '1', 'type': '1',
		'miyao': '%012x' % random.getrandbits(48), 'yaoqing': 'XJ' + uid, 'referrer': ''}
	D['users'].append(u)
	return login_vo(u, '注册成功')


def user_centre(p):
	u = by_account(p.get('userName'))
	if not u or u['password'] != p.get('pwd'):
		return {'result': None, 'code': '4', 'message': '账号或密码错误'}
	return {'result': {'id': u['id'], 'userName': u['user_name']}, 'code': '0', 'message': '成功'}


# ---------------------------------------------------------------- 1.B start, settings
@por('140')
def p_welcome(p):
	return ok(img=D['welcome'])


@por('139')
def p_ads(p):
	return ok(ad=[dict(a) for a in D['ads']], guanming=D['guanming'])


@por('136')
def p_unseen(p):
	v = viewer(p)
	if not v:
		return err('99', '请先登录', count_hd='0', count_ht='0', count_message='0', count_fx='0', count_sp='0')
	seen = v.get('seen', {})
	cnt = lambda k, items: str(len([x for x in items if x['create_time'] > seen.get(k, 0)]))
	return ok(count_hd=cnt('hd', [a for a in D['activities'] if approved(a)]), count_ht=cnt('ht', D['topics']),
		count_fx=cnt('fx', [f for f in live_finds() if approved(f)]),
		count_sp=str(len([j for j in D['jiemu'] if aired(j) and j['air_ts'] > seen.get('sp', 0)])),
		count_message=str(len([m for m in D['messages'] if m['user_id'] == v['id'] and not m['read']])))


def mark_seen(p, k):
	v = viewer(p)
	if v:
		v.setdefault('seen', {})[k] = int(time.time())


@por('125')
def p_version(p):
	return ok(**D['version'])


@por('124')
def p_advice(p):
	u = need(p)
	if not (p.get('content') or '').strip():
		return err('1', '输入内容不能为空')
	D['advice'].append({'user_id': u['id'], 'content': p['content'], 'user_mail': p.get('user_mail', ''), 't': int(time.time())})
	log('[advice] %s: %s' % (u['id'], p['content']))
	return ok('发送成功，感谢您的反馈')


@por('126')
def p_privacy(p):
	u = need(p)
	if p.get('shezhi') not in ('0', '1'):
		return err('1', '参数错误')
	u['shezhi'] = p['shezhi']
	return ok('设置成功')


@por('160')
def p_lock(p):
	return ok(lock='0')


# ---------------------------------------------------------------- 1.C video
@por('600')
def p_lanmus(p):
	mark_seen(p, 'sp')
	items, pages, _ = page(D['lanmu'], p)
	return ok(data=[dict(x) for x in items], allpage=pages)


@por('601')
def p_lanmu_content(p):
	eps = sorted([j for j in D['jiemu'] if j['lanmu_id'] == p.get('id') and aired(j)], key=lambda j: j['air_ts'])
	if not get('lanmu', p.get('id')):
		return err('1', '栏目不存在', date=[], jiemu=[], allpage='1')
	years = {}
	for j in eps:
		y, m = j['air_time'][:4], str(int(j['air_time'][5:7]))
		years.setdefault(y, [])
		if m not in years[y]:
			years[y].append(m)
	date = [{'year': y, 'month': [{'month': m} for m in ms]} for y, ms in sorted(years.items())]
	year, month = (p.get('year') or '').strip(), re.sub(r'\D', '', p.get('month') or '')
	if not year and date:
		year, month = date[-1]['year'], date[-1]['month'][-1]['month']
	sel = [j for j in eps if j['air_time'][:4] == year and (not month or int(j['air_time'][5:7]) == int(month))]
	items, pages, _ = page(sorted(sel, key=lambda j: -j['air_ts']), p)
	return ok(date=date, jiemu=[jiemu_vo(j) for j in items], allpage=pages)


@por('602')
def p_xiangqing(p):
	j = get('jiemu', p.get('id'))
	if not j:
		return err('1', '节目不存在', xiangqing=[])
	x = {k: j[k] for k in ('id', 'name', 'introduction', 'pic', 'air_time', 'play_times')}
	x['video_path'] = j['video_path'] if aired(j) else ''
	return ok(xiangqing=[x])


def related_of(jid):
	# only finds (type 1) and topics (type 2): the client opens no other type (Video_XiangGuan_Fragment)
	fs = [f for f in live_finds() if f['jiemu_id'] == jid and approved(f)]
	ts = [t for t in D['topics'] if t['jm_id'] == jid]
	out = [{'id': f['id'], 'type': '1', 'title': f['title'], 'create_time': str(f['create_time']), 'canyu_nums': canyu('1', f['id']),
			'zhanshitu': f['path'][0]['img'] if f['path'] else ''} for f in fs]
	out += [{'id': t['id'], 'type': '2', 'title': t['name'], 'create_time': str(t['create_time']), 'canyu_nums': canyu('2', t['id']),
			'zhanshitu': t['zhanshitu']} for t in ts]
	return sorted(out, key=lambda x: -int(x['create_time']))


@por('603')
def p_xiangguan(p):
	items, pages, _ = page(related_of(p.get('id') or ''), p)
	return ok(data=items, allpage=pages)


# ---------------------------------------------------------------- 1.D programmes and topics
@por('1801')
def p_home(p):
	lunbo = [dict(b, imgurl=full(b['imgurl'])) for b in D['banners']]
	hot = [{'id': j['id'], 'videoname': j['name'], 'photoone': full(j['pic'])} for j in map(lambda i: get('jiemu', i), D['hotlist']) if j]
	tv = [{'id': f['id'], 'videoname': f['videoname'], 'photoone': full(f['photoone']), 'score': f['score']} for f in D['films']]
	return ok(lunbo=lunbo, hotlist=hot, tvmsg=tv)


@por('1802')
def p_film(p):
	f = get('films', p.get('id'))
	if not f:
		return err('1', '影片不存在')
	r = ok(**{k: f[k] for k in ('videoname', 'director', 'actor', 'anthername', 'weekshow', 'category', 'area', 'language', 'plot')})
	r['photoone'] = full(f['photoone'])
	r['trailer'] = [{'trailer': full('uploads/film%s_trailer%d.png' % (f['id'], i + 1)), 'trailervideo': VIDEO_URL} for i in range(f['trailers'])]
	r['photo'] = [{'photo': full('uploads/film%s_photo%d.png' % (f['id'], i + 1))} for i in range(f['photos'])]
	return r


@por('400')
def p_programmes(p):
	js = sorted(D['jiemu'], key=lambda j: -j['air_ts'])
	items, pages, _ = page(js, p)
	week = time.time() - 7 * 86400
	return ok(jm_lists=[{'id': j['id'], 'name': j['name'], 'pic': j['pic'], 'is_new': '1' if j['air_ts'] > week else '0'}
		for j in items], pages=pages)


@por('401')
def p_topic_related(p):
	ts = newest([t for t in D['topics'] if t['jm_id'] == p.get('jm_id')])
	items, pages, _ = page(ts, p)
	if not ts:
		return err('2', '暂无相关话题', count='0', lists=[], pages='1')
	return ok(count=str(len(ts)), lists=[topic_item(t) for t in items], pages=pages)


@por('402')
def p_topics(p):
	mark_seen(p, 'ht')
	ts, typ = newest(D['topics']), p.get('type', '1')
	if typ == '1':
		ts = [t for t in ts if t.get('recommend')] or ts
	elif typ == '3':
		ts = sorted(ts, key=lambda t: -int(canyu('2', t['id'])))
	items, pages, _ = page(ts, p)
	if not items:
		return err('2', '暂无话题', lists=[], pages=pages)
	return ok(lists=[topic_item(t) for t in items], pages=pages)


@por('403')
def p_topic(p):
	t = get('topics', p.get('id'))
	if not t:
		return err('1', '话题不存在')
	v = viewer(p)
	if p.get('user_id') and 'user_code' in p and user(p['user_id']) and p['user_code'] != ucode(user(p['user_id'])):
		return err('99', '您的账号已在其他设备登录，请重新登录')
	j = get('jiemu', t['jm_id'])
	jm = {}
	if j:
		jm = {'id': j['id'], 'name': j['name'], 'pic': j['pic'], 'introduction': j['introduction'], 'air_time': j['air_time'],
			'yuyue': '2' if aired(j) else ('1' if v and find_ops('4', '6', j['id'], v['id']) else '0')}
	h = {'id': t['id'], 'name': t['name'], 'content': t['content'], 'zhanshitu': t['zhanshitu'], 'shipin': t['shipin'],
		'jm_id': t['jm_id'] if j else '0', 'jiemu': jm, 'canyu_nums': canyu('2', t['id']), 'create_time': str(t['create_time']),
		'shoucang_nums': n_ops('1', '2', t['id']), 'zan_nums': n_ops('2', '2', t['id']), 'zhuanfa_nums': n_ops('6', '2', t['id']),
		'pinglun_nums': n_comments('2', t['id']), 'is_shoucang': flag(v, '1', '2', t['id']), 'is_zan': flag(v, '2', '2', t['id']),
		'lists': [dict(e) for e in t['path']], 'pinglun': [comment_vo(c) for c in newest(comments_of('2', t['id']))[:3]]}
	return ok(huati=h)


def acts_reply(acts):
	acts = [a for a in acts if a]
	r = ok() if acts else err('2', '暂无行动和投票')
	r['toupiao'] = [act_brief(a) for a in acts if a['type'] == '1']
	r['xingdong'] = [act_brief(a) for a in acts if a['type'] != '1']
	return r


@por('404')
def p_topic_acts(p):
	return acts_reply([a for a in D['activities'] if a['huati_id'] == p.get('id')])


# ---------------------------------------------------------------- 1.E finds and search
@por('301')
def p_finds(p):
	v = viewer(p)
	mark_seen(p, 'fx')
	fs = newest([f for f in live_finds() if approved(f)])
	items, pages, nxt = page(fs, p)
	open_quiz = any(not q['finished'] for q in D['quiz'])
	return ok(fx=[find_vo(f, v) for f in items], next_page=nxt, pages=pages, questionaire='1' if open_quiz else '0')


@por('302')
def p_find(p):
	f = get('finds', p.get('fx_id'))
	if not f or f.get('deleted'):
		return err('1', '该发现已被删除')
	v = viewer(p)
	r = ok(**find_vo(f, v))
	j = get('jiemu', f['jiemu_id'])
	r.update(introduction='', yuyue='2', pic='')
	if j:
		r.update(introduction=j['introduction'], pic=j['pic'],
			yuyue='3' if aired(j) else ('1' if v and find_ops('4', '6', j['id'], v['id']) else '2'))
	return r


@por('300')
def p_new_find(p):
	u = user(p.get('user_id'))
	if not u:
		return err('99', '请先登录')
	if not (p.get('title') or p.get('content') or '').strip():
		return err('1', '内容不能为空')
	fid = new_id(D['finds'], 500)
	D['finds'].append({'id': fid, 'user_id': u['id'], 'title': p.get('title', ''), 'content': p.get('content', ''),
		'site': p.get('site', ''), 'create_time': int(time.time()), 'jiemu_id': p.get('jiemu_id', ''), 'huodong_id': '',
		'xingdong_id': '', 'toupiao_id': '', 'shenhe': '5', 'path': []})
	return ok('发布成功', fx_id=fid)


def all_img_ids():
	ids = [int(e['img_id']) for f in D['finds'] for e in f['path']] + [int(e['img_id']) for t in D['topics'] for e in t['path']]
	return max(ids + [1500]) + 1


@por('310')
def p_upload_img(p):
	raw = b64(p.get('img'))
	if raw is None:
		return err('1', '图片数据错误')
	typ, rid = p.get('type', '1'), p.get('relate_id', '')
	owner = get('topics', rid) if typ == '2' else get('finds', rid)
	if not owner:
		return err('1', '关联内容不存在')
	name = re.sub(r'[^\w.]', '', p.get('img_name') or '') or ('%d.jpg' % int(time.time() * 1000))
	UPLOADS['/uploads/img/small_' + name] = UPLOADS['/uploads/img/big_' + name] = raw
	owner['path'].append({'img_id': str(all_img_ids()), 'img': 'uploads/img/small_' + name})
	return ok('上传成功')


@por('311')
def p_find_acts(p):
	ids = set(x for x in re.split(r'[,\s]+', '%s,%s' % (p.get('xingdong_id', ''), p.get('toupiao_id', ''))) if x)
	return acts_reply([a for a in D['activities'] if a['id'] in ids])


@por('312')
def p_relevance(p):
	f = get('finds', p.get('fx_id'))
	if not f or f.get('deleted'):
		return err('1', '该发现不存在')
	for key, typ in (('xingdong_id', '2'), ('toupiao_id', '1')):
		a = get('activities', p.get(key))
		if p.get(key) and (not a or a['type'] != typ):
			return err('1', '关联的活动不存在')
		f[key] = p.get(key, '')
	return ok('关联成功')


@por('313')
def p_search(p):
	kw, typ = (p.get('keyword') or '').strip(), p.get('type', '1')
	if typ == '1':
		rs = [{'id': f['id'], 'title': f['title'], 'content': f['content'], 'img': f['path'][0]['img'] if f['path'] else '',
			'create_time': str(f['create_time'])} for f in newest(live_finds()) if approved(f) and (kw in f['title'] or kw in f['content'])]
	elif typ == '2':
		rs = [{'id': t['id'], 'title': t['name'], 'content': t['content'], 'img': t['zhanshitu'], 'create_time': str(t['create_time'])}
			for t in newest(D['topics']) if kw in t['name'] or kw in t['content']]
	else:
		rs = [{'id': a['id'], 'title': a['mingcheng'], 'content': a['content'], 'img': a['imgmini'], 'type': a['type'],
			'create_time': str(a['create_time'])} for a in newest(D['activities']) if approved(a) and (kw in a['mingcheng'] or kw in a['content'])]
	items, pages, nxt = page(rs, p)
	return ok(record=items, allpage=pages, next_page=nxt)


def my_finds(p, v, uid):
	fs = [f for f in newest(live_finds()) if f['user_id'] == uid and (approved(f) or (v and v['id'] == uid))]
	items, pages, _ = page(fs, p)
	return [{'id': f['id'], 'create_time': str(f['create_time']), 'title': f['title'], 'content': f['content'],
		'path': f['path'][0]['img'] if f['path'] else '', 'shenhe': f['shenhe']} for f in items], pages


@por('119')
def p_del_find(p):
	u = need(p)
	f = get('finds', p.get('id'))
	if not f or f.get('deleted'):
		return err('1', '该发现不存在')
	if f['user_id'] != u['id']:
		return err('1', '只能删除自己的发现')
	f['deleted'] = True
	lst, pages = my_finds(p, u, u['id'])
	return ok('删除成功', list=lst, totalPage=pages)


@por('118')
def p_my_finds(p):
	v = viewer(p)
	uid = p.get('nike_id') or vid(v)
	if not user(uid):
		return err('4', '用户不存在', list=[], totalPage='1')
	lst, pages = my_finds(p, v, uid)
	return ok(list=lst, totalPage=pages)


# ---------------------------------------------------------------- 1.F activities
@por('500')
def p_acts(p):
	mark_seen(p, 'hd')
	acts = newest([a for a in D['activities'] if approved(a) and (not p.get('type') or a['type'] == p['type'])])
	items, pages, nxt = page(acts, p)
	return ok(json=[act_item(a) for a in items], pages=pages, next_page=nxt)


@por('501')
def p_act(p):
	a = get('activities', p.get('huodongid'))
	if not a:
		return err('1', '活动不存在')
	v = viewer(p)
	f, t = get('finds', a['faxian_id']), get('topics', a['huati_id'])
	votes = find_ops('5', '3', a['id'])
	total = len(votes)
	mine = [o['vote'] for o in votes if v and o['user_id'] == v['id']]
	opts = []
	for o in a['options']:
		n = len([x for x in votes if x.get('vote') == o['id']])
		opts.append({'id': o['id'], 'content': o['content'], 'counts': str(n),
			'percentage': '%.2f' % (100.0 * n / total) if total else '0', 'xuanze': '1' if o['id'] in mine else '2'})
	r = ok(**act_item(a))
	r.update(shifou='1' if v and (find_ops('7', '3', a['id'], v['id']) or mine) else '2',
		iscollected=flag(v, '1', '3', a['id']), ispraized=flag(v, '2', '3', a['id']), jiaru_nums=n_ops('7', '3', a['id']),
		pinglun_nums=n_comments('3', a['id']), faxian_id=a['faxian_id'] if f and not f.get('deleted') else '',
		huati_id=a['huati_id'] if t else '', shenhe_id=a['shenhe'], findtitle=f['title'] if f else '',
		findcontent=f['content'] if f else '', topictitle=t['name'] if t else '', topiccontent=t['content'] if t else '',
		toupiao=opts, xingdong=[])
	return r


def launch(p, vote):
	if not (p.get('mingcheng') or '').strip():
		return err('1', '名称不能为空')
	opts = [x.strip() for x in re.split(r'[,，|#;；\n]+', p.get('xuanxiang') or '') if x.strip()] if vote else []
	if vote and len(opts) < 2:
		return err('1', '投票至少需要两个选项')
	aid = new_id(D['activities'], 700)
	D['activities'].append({'id': aid, 'type': '1' if vote else '2', 'mingcheng': p['mingcheng'], 'content': p.get('content', ''),
		'img': 'uploads/act%s.png' % aid, 'imgmini': 'uploads/act%s_mini.png' % aid, 'faxian_id': p.get('faxian_id', ''),
		'huati_id': p.get('huati_id', ''), 'author_id': p.get('user_id', ''), 'shenhe': '3', 'create_time': int(time.time()),
		'options': [{'id': '%s%d' % (aid, i + 1), 'content': o} for i, o in enumerate(opts)]})
	f = get('finds', p.get('faxian_id'))
	if f:
		f['toupiao_id' if vote else 'xingdong_id'] = aid
	return ok('发起成功，等待审核', huodongid=aid)


POR['502'] = lambda p: launch(p, False)
POR['503'] = lambda p: launch(p, True)


# ---------------------------------------------------------------- 1.G collect, praise, follow, ...
OP_NAMES = {'1': '收藏', '2': '赞', '3': '关注', '4': '预约', '5': '投票', '6': '分享', '7': '加入'}


@por('307')
def p_operation(p):
	u = need(p)
	typ, ct, cid = str(p.get('type', '')), nct(p.get('content_type', '')), str(p.get('content_type_id', ''))
	if typ not in OP_NAMES:
		return err('1', '操作类型错误')
	tgt = target(ct, cid)
	if not tgt:
		return err('1', '内容不存在')
	before = u['id'] in participants(ct, cid)
	o = {'id': new_id(D['ops'], 3000), 'user_id': u['id'], 'type': typ, 'ct': ct, 'cid': cid, 'create_time': int(time.time())}
	if typ == '3':
		if ct != '5':
			return err('1', '只能关注用户')
		if cid == u['id']:
			return err('1', '不能关注自己')
	if typ == '4':
		if ct != '6':
			return err('1', '只能预约节目')
		if aired(tgt):
			return err('1', '节目已播出')
	if typ == '5':
		a = get('activities', cid)
		if ct != '3' or a['type'] != '1' or p.get('toupiao_id') not in [x['id'] for x in a['options']]:
			return err('1', '投票选项不存在')
		if find_ops('5', ct, cid, u['id']):
			return err('1', '您已经投过票了')
		o['vote'] = p['toupiao_id']
	if typ == '7' and (ct != '3' or get('activities', cid)['type'] == '1'):
		return err('1', '投票活动无需加入')
	if ct == '7':
		o['img_type'] = p.get('img_type') or tgt[0]
	if typ != '6' and find_ops(typ, ct, cid, u['id']):
		return err('1', '您已经%s过了' % OP_NAMES[typ])
	D['ops'].append(o)
	if typ == '3':
		system_message(cid, '关注通知', '%s 关注了你' % u['nike_name'])
	after = u['id'] in participants(ct, cid)
	return ok(OP_NAMES[typ] + '成功', canyu_nums='2' if after and not before else '1')


@por('309')
def p_cancel(p):
	u = need(p)
	typ, ct, cid = str(p.get('type', '')), nct(p.get('content_type', '')), str(p.get('content_type_id', ''))
	mine = find_ops(typ, ct, cid, u['id'])
	if typ not in ('1', '2', '3', '4') or not mine:
		return err('1', '您还没有%s' % OP_NAMES.get(typ, '操作'))
	for o in mine:
		D['ops'].remove(o)
	return ok('已取消' + OP_NAMES[typ], canyu_nums='1')


@por('308')
def p_participators(p):
	typ, ct, cid = str(p.get('type', '')), p.get('content_type', ''), p.get('content_type_id', '')
	seen, rec = set(), []
	for o in newest(find_ops(typ, ct, cid)):
		if o['user_id'] not in seen and user(o['user_id']):
			seen.add(o['user_id'])
			rec.append({'user_id': o['user_id'], 'nike_name': nick(o['user_id']), 'img': avatar(o['user_id']),
				'create_time': str(o['create_time'])})
	items, pages, nxt = page(rec, p)
	return ok(record=items, next_page=nxt, pages=pages)


# ---------------------------------------------------------------- 1.H comments and notes
@por('306')
def p_comments(p):
	cs = newest(comments_of(p.get('type', ''), p.get('type_id', ''), p.get('message_id') or ''))
	items, pages, nxt = page(cs, p)
	return ok(pinglun=[comment_vo(c) for c in items], next_page=nxt, pages=pages)


@por('305')
def p_comment(p):
	u = need(p)
	msg = (p.get('message') or '').strip()
	if not msg:
		return err('1', '评论不能为空')
	typ, tid, parent = str(p.get('type', '')), str(p.get('type_id', '')), p.get('message_id') or ''
	if typ not in ('1', '2', '3', '4', '6') or not target(typ, tid):
		return err('1', '评论的内容不存在')
	if parent and not get('comments', parent):
		return err('1', '回复的评论不存在')
	c = {'id': new_id(D['comments'], 800), 'type': typ, 'type_id': tid, 'user_id': u['id'], 'message': msg[:140],
		'parent': parent, 'create_time': int(time.time())}
	D['comments'].append(c)
	comment_messages(c)
	return ok('评论成功')


@por('303')
def p_notes(p):
	ns = newest([n for n in D['notes'] if n['user_id'] == p.get('user_id')])
	items, pages, nxt = page(ns, p, 5)
	return ok(note=[{'id': n['id'], 'content': n['content']} for n in items], next_page=nxt, pages=pages)


@por('304')
def p_add_note(p):
	u = need(p)
	c = (p.get('content') or '').strip()
	if not c:
		return err('1', '请填写节目记录')
	D['notes'].append({'id': new_id(D['notes'], 5000), 'user_id': u['id'], 'content': c[:140], 'create_time': int(time.time())})
	return ok('添加成功')


@por('314')
def p_del_note(p):
	u = need(p)
	nid = p.get('note_id') or ''
	mine = [n for n in D['notes'] if n['user_id'] == u['id'] and (not nid or n['id'] == nid)]
	if nid and not mine:
		return err('1', '记录不存在', note=[], next_page='2')
	for n in mine:
		D['notes'].remove(n)
	return ok('删除成功', note=[], next_page='2')


# ---------------------------------------------------------------- 1.I personal centre
@por('100')
def p_person(p):
	v = user(p.get('user_id'))
	if v and 'user_code' in p and p['user_code'] != ucode(v):
		return err('99', '您的账号已在其他设备登录，请重新登录', rs=[], g_status='2')
	t = user(p.get('nike_id') or p.get('user_id'))
	if not t:
		return err('4', '用户不存在', rs=[], g_status='2')
	return person_vo(t, v)


def b64(s):
	try:
		s = unquote(s or '') if '%' in (s or '') else (s or '')
		raw = base64.b64decode(re.sub(r'[\r\n\t]', '', s).replace(' ', '+'))
		return raw if raw else None
	except Exception:
		return None


@por('101')
def p_head(p):
	u = need(p)
	raw = b64(p.get('img'))
	if raw is None:
		return err('1', '头像数据错误')
	name = 'uploads/head_%s_%d.jpg' % (u['id'], int(time.time() * 1000))
	UPLOADS['/' + name] = raw
	u['img'] = name
	d = person_vo(u, u)['rs'][0]
	return ok('头像上传成功', **d)


@por('102', '103', '104', '106')
def p_profile(p):
	u = need(p)
	if p['por'] == '102':
		nm = (p.get('nike_name') or '').strip()
		if not nm:
			return err('1', '昵称不能为空')
		u['nike_name'] = nm
	elif p['por'] == '103':
		if p.get('sex') not in ('1', '2'):
			return err('1', '性别错误')
		u['sex'] = '1' if p['sex'] == '1' else '0'  # sent 1 male / 2 female; read back 1 male / 0 female (edit screen)
	elif p['por'] == '104':
		if not 0 <= int_(p.get('background'), -1) <= 7:
			return err('1', '背景不存在')
		u['background'] = str(int(p['background']))
	else:
		u['remark'] = (p.get('remark') or '').strip()
	return dict(person_vo(u, u), message='修改成功')


def tags(u):
	return [t for t in u['tag'].split('/') if t.strip()]


@por('105')
def p_tags(p):
	u = need(p)
	if 'tag' not in p:
		return err('1', '标签不能为空')
	ts = []
	for t in p['tag'].split('/'):
		if t.strip() and t.strip() not in ts:
			ts.append(t.strip())
	if len(ts) > 9:
		return err('1', '最多添加9个标签')
	u['tag'] = ''.join(t + '/' for t in ts)
	return dict(person_vo(u, u), message='标签设置成功')


@por('132')
def p_modify_tag(p):
	u = need(p)
	ts, old, new = tags(u), (p.get('old_tag') or '').strip(), (p.get('new_tag') or '').strip()
	if old not in ts:
		return err('1', '标签不存在')
	if new and new != old and new in ts:
		return err('1', '标签已存在')
	ts = [(new if t == old else t) for t in ts if new or t != old]
	u['tag'] = ''.join(t + '/' for t in ts)
	return dict(person_vo(u, u), message='标签删除成功' if not new else '标签修改成功')


def follows_page(p, uid):
	fs = [o for o in newest(find_ops('3', '5', None, uid)) if user(o['cid'])]
	items, pages, _ = page(fs, p)
	return [{'id': o['id'], 'user_id': o['cid'], 'nike_name': nick(o['cid']), 'remark': user(o['cid'])['remark'],
		'img': avatar(o['cid'])} for o in items], pages


@por('107')
def p_follows(p):
	uid = p.get('nike_id') or p.get('user_id')
	if not user(uid):
		return err('4', '用户不存在', list=[], totalpage='1')
	lst, pages = follows_page(p, uid)
	return ok(list=lst, totalpage=pages)


@por('108')
def p_unfollow(p):
	u = need(p)
	o = get('ops', p.get('id'))
	if not o or o['type'] != '3' or o['user_id'] != u['id']:
		return err('1', '关注记录不存在', list=[], totalpage='1')
	D['ops'].remove(o)
	lst, pages = follows_page(p, u['id'])
	return ok('已取消关注', list=lst, totalpage=pages)


@por('109')
def p_fans(p):
	uid = p.get('nike_id') or p.get('user_id')
	if not user(uid):
		return err('4', '用户不存在', list=[], totalpage='1')
	fs = [o for o in newest(find_ops('3', '5', uid)) if user(o['user_id'])]
	items, pages, _ = page(fs, p)
	return ok(list=[{'id': o['user_id'], 'nike_name': nick(o['user_id']), 'remark': user(o['user_id'])['remark'],
		'img': avatar(o['user_id']), 'gz_type': '1' if find_ops('3', '5', o['user_id'], uid) else '0'} for o in items], totalpage=pages)


@por('120')
def p_my_acts(p):
	uid = p.get('nike_id') or p.get('user_id')
	if not user(uid):
		return err('4', '用户不存在', list=[], totalpage='1')
	cls = p.get('huodong_class', '1')
	joined = set(o['cid'] for o in find_ops(None, '3', None, uid) if o['type'] in ('5', '7'))
	rows = []
	for a in newest(D['activities']):
		own = a['author_id'] == uid and cls != '2'
		if (own and cls in ('1', '3')) or (a['id'] in joined and cls in ('1', '2')):
			rows.append({'id': a['id'], 'type': a['type'], 'shenhe': a['shenhe'], 'mingcheng': a['mingcheng'],
				'create_time': str(a['create_time']), 'canyu_nums': canyu('3', a['id']), 'imgmini': a['imgmini'],
				'hd_type': 'fq_hd' if own else 'cy_hd'})
	items, pages, _ = page(rows, p)
	return ok(list=items, totalpage=pages)


# ---------------------------------------------------------------- 1.J collections
def collect_vo(o):
	ct, cid, t = o['ct'], o['cid'], target(o['ct'], o['cid'])
	if not t:
		return None
	r = {'id': cid, 'c_time': str(o['create_time']), 'type': '', 'touxiang': '', 'big': ''}
	if ct == '1':
		r.update(title=t['title'], content=t['content'], user_name=nick(t['user_id']), user_id=t['user_id'],
			pic=t['path'][0]['img'] if t['path'] else '', touxiang=rel(user(t['user_id'])['img']))
	elif ct == '2':
		r.update(title=t['name'], content=t['content'], user_name='', user_id='', pic=t['zhanshitu'])
	elif ct == '3':
		r.update(title=t['mingcheng'], content=t['content'], user_name=nick(t['author_id']), user_id=t['author_id'],
			pic=t['imgmini'], type=t['type'])
	else:
		kind, owner, e = t
		uid = owner.get('user_id', '')
		r.update(title=owner.get('title', owner.get('name', '')), content=owner['content'], user_name=nick(uid), user_id=uid,
			pic=e['img'], big=big(e['img']), type=o.get('img_type') or kind, touxiang=rel(user(uid)['img']) if user(uid) else '')
	return r


@por('115')
def p_collects(p):
	uid = p.get('nike_id') or p.get('user_id')
	if not user(uid):
		return err('4', '用户不存在', jieguo=[], allpage='1')
	rows = [x for x in (collect_vo(o) for o in newest(find_ops('1', p.get('content_type', '1'), None, uid))) if x]
	items, pages, _ = page(rows, p)
	return ok(jieguo=items, allpage=pages)


@por('116', '117')
def p_del_collect(p):
	u = need(p)
	mine = find_ops('1', p.get('content_type', ''), p.get('id') if p['por'] == '116' else None, u['id'])
	if p['por'] == '116' and not mine:
		return err('1', '收藏不存在')
	for o in mine:
		D['ops'].remove(o)
	return ok('删除成功')


# ---------------------------------------------------------------- 1.K appointments
def yuyue_page(p, uid):
	rows = []
	for o in newest(find_ops('4', '6', None, uid)):
		j = get('jiemu', o['cid'])
		if j:
			rows.append({'recordid': o['id'], 'jm_id': j['id'], 'name': j['name'], 'air_time': str(j['air_ts']),
				'introduction': j['introduction'], 'is_bochu': '3' if aired(j) else '1', 'pic': j['pic']})
	return page(rows, p)[:2]


@por('110')
def p_yuyue(p):
	u = need(p)
	lst, pages = yuyue_page(p, u['id'])
	return ok(lists=lst, pages=pages)


@por('111', '112')
def p_del_yuyue(p):
	u = need(p)
	mine = [o for o in find_ops('4', '6', None, u['id']) if p['por'] == '112' or o['id'] == p.get('recordid')]
	if p['por'] == '111' and not mine:
		return err('1', '预约记录不存在', lists=[], pages='1')
	for o in mine:
		D['ops'].remove(o)
	lst, pages = yuyue_page(p, u['id'])
	return ok('已取消预约', lists=lst, pages=pages)


# ---------------------------------------------------------------- 1.L messages
@por('113')
def p_messages(p):
	u = need(p)
	fl = p.get('flag', '1')
	ms = newest([m for m in D['messages'] if m['user_id'] == u['id'] and m['flag'] == fl])
	items, pages, _ = page(ms, p)
	out = []
	for m in items:
		m['read'] = True
		if fl == '1':
			out.append({'mes_id': m['id'], 'type': m['type'], 'type_id': m['type_id'],
				'type_name': {'1': '发现', '2': '话题', '3': '活动', '4': '视频'}.get(m['type'], ''),
				'user_id': m['from'], 'nike_name': nick(m['from']), 'img': avatar(m['from']), 'message': m['message'],
				'create_time': str(m['create_time'])})
		else:
			out.append({'log_id': m['id'], 'name': m['name'], 'content': m['content'], 'create_time': str(m['create_time'])})
	return ok(lists=out, pages=pages)


@por('114', '133')
def p_del_messages(p):
	u = need(p)
	fl = p.get('flag') if p['por'] == '114' else p.get('qk_type')
	mine = [m for m in D['messages'] if m['user_id'] == u['id'] and m['flag'] == fl and (p['por'] == '133' or m['id'] == p.get('id'))]
	if p['por'] == '114' and not mine:
		return err('1', '消息不存在')
	for m in mine:
		D['messages'].remove(m)
	return ok('删除成功')


# ---------------------------------------------------------------- 1.M invitation, quiz, prizes
def invitees(uid):
	return [u for u in D['users'] if u.get('referrer') == uid]


@por('1706')
def p_invite_notice(p):
	i = D['invite']
	return ok(title=i['title'], gonggao=i['gonggao'], time=i['time'])


@por('1701')
def p_invite_code(p):
	u = need(p, 'userId')
	ref = user(u.get('referrer'))
	i = D['invite']
	return ok(yaoqing=u['yaoqing'], gonggao=i['gonggao'], time=i['time'], title=i['title'],
		hastj='1' if ref else '0', hasyqm=ref['yaoqing'] if ref else '')


@por('1702')
def p_invite_submit(p):
	u = need(p, 'userId')
	code = (p.get('yaoqing') or '').strip().upper()
	if not code:
		return err('1', '邀请码不能为空')
	if u.get('referrer'):
		return err('1', '您已经填写过邀请码了')
	if code == u['yaoqing'].upper():
		return err('1', '请勿输入自己邀请码')
	ref = [x for x in D['users'] if x['yaoqing'].upper() == code]
	if not ref:
		return err('1', '邀请码不存在')
	u['referrer'] = ref[0]['id']
	system_message(ref[0]['id'], '邀请通知', '%s 填写了您的邀请码' % u['nike_name'])
	return ok('提交成功，您的好友将获得话费奖励')


@por('1703')
def p_invite_list(p):
	u = need(p, 'userId')
	rs = invitees(u['id'])
	i = D['invite']
	got = min(len(rs) * i['per'], i['max'])
	if not rs:
		return err('13', '暂无邀请记录', list=[], count='0', shengyu=str(i['max'] // i['per']), huafei='0', next_page='2')
	items, pages, nxt = page(rs, p, 5)
	return ok(list=[{'rname': x['user_name'][:3] + '****' + x['user_name'][-4:]} for x in items], count=str(len(rs)),
		shengyu=str((i['max'] - got) // i['per']), huafei=str(got), next_page=nxt)


def current_quiz():
	return D['quiz'][-1]


def answer_of(qid, uid):
	for a in D['answers']:
		if a['quiz_id'] == qid and a['user_id'] == uid:
			return a
	return None


@por('1707')
def p_quiz(p):
	q = current_quiz()
	v = viewer(p, 'userId')
	mine = answer_of(q['id'], v['id']) if v else None
	r = ok() if not mine else err('2', '您已参与过答题了')
	if q['finished']:
		r = err('15', '本期答题已结束')
	r.update({k: q[k] for k in ('id', 'name', 'lname', 'showstarttime', 'showanswertime')})
	r.update(pic=full(q['pic']), options=[dict(o) for o in q['options']], answer=mine['answer'] if mine else '',
		firstanswers='0', cktype='0')
	return r


@por('1708')
def p_answer(p):
	u = need(p, 'userId')
	q = get('quiz', p.get('id'))
	if not q:
		return err('1', '本期问答不存在')
	if q['finished']:
		return err('15', '本期答题已结束')
	if answer_of(q['id'], u['id']):
		return err('14', '您已参与过答题了')
	if p.get('answers') not in [o['name'] for o in q['options']]:
		return err('1', '答案不存在')
	D['answers'].append({'quiz_id': q['id'], 'user_id': u['id'], 'answer': p['answers'], 'create_time': int(time.time()), 'won': ''})
	return ok('答题已提交', noaddress='0' if address_count(u['id']) else '1')


@por('1710')
def p_prizes(p):
	q = get('quiz', p.get('id')) or current_quiz()
	if not q['finished']:
		# the period still running has no winners yet: the list shown is the last finished one (上期)
		done = [x for x in D['quiz'] if x['finished'] and int_(x['id'], 0) < int_(q['id'], 0)]
		q = done[-1] if done else q
	goods = [dict(g, img=full(g['img'])) for g in q['goods']]
	win = []
	for a in D['answers']:
		u = user(a['user_id'])
		if a['quiz_id'] == q['id'] and a.get('won', '') != '' and u and int_(a['won'], 99) < len(q['goods']):
			g = q['goods'][int(a['won'])]
			win.append({'jpname': g['jpname'], 'jplevel': g['jplevel'], 'img': full(g['img']), 'relname': u['nike_name'],
				'phone': u['user_name'][:3] + '****' + u['user_name'][-4:], 'userid': u['id']})
	win.sort(key=lambda w: w['jplevel'])
	r = ok() if q['finished'] else err('1', '本期获奖名单尚未公布')
	r.update(goods=goods, winner=win, gonggao=q['gonggao'], name=q['name'], lname=q['lname'], time=q['time'])
	return r


# ---------------------------------------------------------------- comment.example (no callers in the app)
def comment_api(kind, p):
	if kind in ('newList', 'hotList'):
		cs = comments_of(p.get('type', '1'), p.get('type_id', ''), p.get('message_id') or '')
		cs = newest(cs) if kind == 'newList' else sorted(cs, key=lambda c: -c.get('praise', 0))
		items, pages, nxt = page(cs, p)
		return ok(pinglun=[dict(comment_vo(c), praise=str(c.get('praise', 0))) for c in items], next_page=nxt, pages=pages)
	if kind in ('comment', 'reply'):
		return p_comment(p)
	if kind == 'praise':
		c = get('comments', p.get('message_id') or p.get('id'))
		if not c:
			return err('1', '评论不存在')
		c['praise'] = c.get('praise', 0) + 1
		return ok('点赞成功', praise=str(c['praise']))
	return err('1', '未知的请求')


# ---------------------------------------------------------------- media and pages
def png(w, h, rgb):
	row = b'\x00' + bytes(rgb) * w
	chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
	return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
		+ chunk(b'IDAT', zlib.compress(row * h, 9)) + chunk(b'IEND', b''))


def image_for(path):
	"""A solid-colour PNG, its colour from the name, its size from the kind of picture."""
	if path not in PNG_CACHE:
		name = path.rsplit('/', 1)[-1]
		h = hashlib.md5(path.encode('utf-8')).digest()
		rgb = tuple(60 + b % 170 for b in h[:3])
		size = (360, 640) if 'welcome' in name else (640, 280) if re.match(r'(ad|banner)', name) else \
			(200, 60) if 'logo' in name else (480, 360) if 'big' in name or 'photo' in name else \
			(96, 96) if re.match(r'(avatar|head)', name) else (160, 160)
		PNG_CACHE[path] = png(size[0], size[1], rgb)
	return PNG_CACHE[path]


MP4 = struct.pack('>I4s4sI4s4s4s4s', 32, b'ftyp', b'isom', 512, b'isom', b'iso2', b'avc1', b'mp41') + struct.pack('>I4s', 8, b'free')
APK = b'PK\x05\x06' + b'\x00' * 18
PAGE = '<!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width"><title>%s</title></head><body>%s</body></html>'
GAMES = {'HTML5SHAKE': '飞翔的小鸟', 'Turnplate': '幸运大转盘', 'PickUpGold-v3.0': '捡金币'}


def page_html(title, body):
	return ('text/html; charset=utf-8', (PAGE % (html.escape(title), body)).encode('utf-8'))


def static(host, path, q):
	if path in UPLOADS:
		return 200, 'image/png' if UPLOADS[path][:4] == b'\x89PNG' else 'image/jpeg', UPLOADS[path]
	if host == 'video.example' and path.endswith('.mp4'):
		return 200, 'video/mp4', MP4
	if host == 'webplay.example' and path.startswith('/webgame/'):
		g = path.split('/')[2] if len(path.split('/')) > 2 else ''
		name = GAMES.get(g, '小游戏')
		body = ('<h1>%s</h1><p>玩家：%s（%s）</p><p id="score">金币：0</p><button onclick="document.getElementById(\'score\').'
			'innerHTML=\'金币：\'+Math.floor(Math.random()*100)">开始游戏</button><p><a href="http://funhub.example/">退出游戏</a></p>'
			% (html.escape(name), html.escape(q.get('username', '')), html.escape(q.get('userid', ''))))
		return (200,) + page_html(name, body)
	if host == 'funhub.example':
		return (200,) + page_html('游戏大厅', '<h1>游戏大厅</h1><p>' + ''.join(
			'<a href="http://webplay.example/webgame/%s/">%s</a><br>' % (k if k != 'HTML5SHAKE' else k + '/pages', v) for k, v in GAMES.items()) + '</p>')
	if host in ('share.example', 'app.example'):
		if path.endswith('.apk'):
			return 200, 'application/vnd.android.package-archive', APK
		if 'find_details' in path:
			with LOCK:
				f = get('finds', q.get('id'))
				if not f or f.get('deleted'):
					return (404,) + page_html('发现', '<p>该发现已被删除</p>')
				imgs = ''.join('<img src="%s">' % full(big(e['img'])) for e in f['path'])
				return (200,) + page_html(f['title'], '<h1>%s</h1><p>%s · %s</p><p>%s</p>%s<p><a href="http://app.example/index.php/download">下载客户端</a></p>'
					% (html.escape(f['title']), html.escape(nick(f['user_id'])), html.escape(f['site']), html.escape(f['content']), imgs))
		v = D['version']
		return (200,) + page_html('下载客户端', '<h1>新疆电视台客户端</h1><p>最新版本 %s</p><p><a href="%s">立即下载</a></p>'
			% (html.escape(v['version']), html.escape(v['url'])))
	if re.search(r'\.(png|jpe?g|gif|bmp|webp)$', path, re.I):
		return 200, 'image/png', image_for(host + path)
	return None


# ---------------------------------------------------------------- modules of other helpers
def optional(name):
	if not os.path.exists(os.path.join(HERE, name + '.py')):
		return None
	try:
		return importlib.import_module(name)
	except Exception:
		log('module %s failed to load:\n%s' % (name, traceback.format_exc()))
		return None


sys.path.insert(0, HERE)
GAME, ADDRESS, WALLET = optional('game'), optional('address'), optional('wallet')


def module_fn(fn):
	"""A module's por handler as fn(p): HANDLES take (params, data) or (por, params, data)."""
	n = len(inspect.signature(fn).parameters)
	return (lambda p: fn(p, D)) if n == 2 else (lambda p: fn(p['por'], p, D))


MAIN = dict(POR)
for m in (ADDRESS, WALLET):
	for k, fn in (getattr(m, 'HANDLES', None) or {}).items():
		if str(k) in POR:
			log('por %s of %s ignored: the main table has it' % (k, m.__name__))
		else:
			MAIN[str(k)] = module_fn(fn)
GAME_POR = {str(k): module_fn(fn) for k, fn in (getattr(GAME, 'HANDLES', None) or {}).items()}


# ---------------------------------------------------------------- HTTP
def parse_body(headers, body):
	ctype = headers.get('Content-Type', '') or ''
	if not body:
		return {}
	if 'json' in ctype.lower() or body[:1] in (b'{', b'['):
		try:
			j = json.loads(body.decode('utf-8'))
			return {str(k): v if isinstance(v, (dict, list)) else ('' if v is None else str(v)) for k, v in j.items()} if isinstance(j, dict) else {}
		except ValueError:
			pass
	if 'multipart/' in ctype.lower():
		msg = email.parser.BytesParser().parsebytes(b'Content-Type: ' + ctype.encode('latin-1') + b'\r\n\r\n' + body)
		out = {}
		for part in msg.walk():
			name = part.get_param('name', header='content-disposition')
			if name and not part.is_multipart():
				data = part.get_payload(decode=True) or b''
				out[name] = base64.b64encode(data).decode('ascii') if part.get_filename() else data.decode('utf-8', 'replace')
		return out
	return dict(parse_qsl(body.decode('utf-8', 'replace'), keep_blank_values=True))


class Handler(BaseHTTPRequestHandler):
	server_version = 'stub/1.0'

	def log_message(self, fmt, *args):
		pass

	def do_GET(self):
		self.handle_any()

	def do_POST(self):
		self.handle_any()

	def do_HEAD(self):
		self.handle_any(head=True)

	def handle_any(self, head=False):
		host = (self.headers.get('Host') or 'api.example').split(':')[0].lower()
		url = urlsplit(self.path)
		path, q = url.path or '/', dict(parse_qsl(url.query, keep_blank_values=True))
		n = int(self.headers.get('Content-Length') or 0)
		body = self.rfile.read(n) if n > 0 else b''
		p = dict(q)
		p.update(parse_body(self.headers, body))
		try:
			r = self.route(host, path, q, p)
		except Exception:
			log('ERROR %s %s%s\n%s' % (self.command, host, path, traceback.format_exc()))
			r = (500, 'application/json; charset=utf-8', json.dumps(err('500', '服务器错误'), ensure_ascii=False).encode('utf-8'))
		if r is None:
			r = (404,) + page_html('404', '<p>页面不存在</p>')
		if isinstance(r, (dict, list)):
			r = (200, 'application/json; charset=utf-8', json.dumps(r, ensure_ascii=False).encode('utf-8'))
		elif isinstance(r, str):
			r = (200, 'text/html; charset=utf-8' if r.lstrip().startswith('<') else 'application/json; charset=utf-8', r.encode('utf-8'))
		elif isinstance(r, bytes):
			r = (200, 'application/octet-stream', r)
		status, ctype, data = r
		if isinstance(data, (dict, list)):
			data = json.dumps(data, ensure_ascii=False).encode('utf-8')
		elif isinstance(data, str):
			data = data.encode('utf-8')
		rng = re.match(r'bytes=(\d*)-(\d*)', self.headers.get('Range') or '')
		headers = [('Content-Type', ctype)]
		if rng and status == 200 and not ctype.startswith(('application/json', 'text/')):
			a = int(rng.group(1) or 0)
			b = min(int(rng.group(2)) if rng.group(2) else len(data) - 1, len(data) - 1)
			headers.append(('Content-Range', 'bytes %d-%d/%d' % (a, b, len(data))))
			status, data = 206, data[a:b + 1]
		self.send_response(status)
		for k, v in headers + [('Content-Length', str(len(data))), ('Accept-Ranges', 'bytes')]:
			self.send_header(k, v)
		self.end_headers()
		if not head:
			self.wfile.write(data)

	def route(self, host, path, q, p):
		if path == '/debug/reset':  # tests: reseed the stored data from data.json
			with LOCK:
				load()
			return ok('已重置')
		if path == '/debug/codes':
			key = (q.get('phone') or q.get('email') or '').strip()
			c = CODES.get(key)
			return (200, 'application/json; charset=utf-8', {'phone': key, 'code': c['code'] if c else None}) if c else \
				(404, 'application/json; charset=utf-8', {'phone': key, 'code': None})
		if host.endswith('wallet-backend.example') and WALLET and hasattr(WALLET, 'handle'):
			with LOCK:
				if len(inspect.signature(WALLET.handle).parameters) == 4:
					r = WALLET.handle(host, path, p, D)
				else:
					r = WALLET.handle(str(p.get('por', '')), p, D)
			log('[wallet] %s%s %s -> %s' % (host, path, brief(p), brief_reply(r)))
			if r is not None:
				return r
		if host == 'game.example' and path.startswith('/app'):
			fn = GAME_POR.get(str(p.get('por', '')))
			p['por'] = str(p.get('por', ''))
			with LOCK:
				r = fn(p) if fn else None
			r = r if r is not None else {'code': '120', 'message': '数据异常'}
			log('[game] por=%s %s -> %s' % (p.get('por'), brief(p), brief_reply(r)))
			return r
		if host == 'comment.example' and path.startswith('/comment/comment'):
			parts = [x for x in path[len('/comment/comment'):].split('/') if x]
			kind = parts[0] if parts and parts[0] in ('newList', 'hotList', 'comment', 'praise', 'reply') else 'comment'
			rest = '/'.join(parts[1:] if parts and parts[0] == kind else parts)
			for _ in range(3):
				if rest.startswith('{'):
					break
				rest = unquote(rest)
			if rest.startswith('{'):
				try:
					p.update({k: str(v) for k, v in json.loads(rest).items()})
				except ValueError:
					pass
			with LOCK:
				try:
					r = comment_api(kind, p)
				except Reply as e:
					r = e.r
			log('[comment] %s %s -> %s' % (kind, brief(p), brief_reply(r)))
			return r
		if host in ('api.example', '127.0.0.1', 'localhost') and (path.startswith('/app') or 'por' in p or 'userName' in p):
			if 'por' not in p and 'userName' in p:
				with LOCK:
					r = user_centre(p)
				log('[usercentre] %s -> %s' % (brief(p), r.get('code')))
				return r
			code = str(p.get('por', ''))
			fn = MAIN.get(code)
			p['por'] = code
			with LOCK:
				try:
					r = fn(p) if fn else None
					r = r if r is not None else err('1', '未知的请求：por=%s' % code)
				except Reply as e:
					r = e.r
			log('[api] por=%s %s -> %s' % (code, brief(p), brief_reply(r)))
			return r
		return static(host, path, q)


def brief(p):
	s = ' '.join('%s=%s' % (k, (v if len(str(v)) <= 40 else str(v)[:16] + '…(%d)' % len(str(v))))
		for k, v in p.items() if k not in ('por', 'channel') and not re.search('password|pwd', k))
	return s[:300]


def brief_reply(r):
	if isinstance(r, dict):
		return '%s %s' % (r.get('code'), r.get('message', r.get('msg', '')))
	if isinstance(r, tuple):
		return 'HTTP %s' % r[0]
	return type(r).__name__


def main():
	load()
	port = int(os.environ.get('PORT', '80'))
	srv = ThreadingHTTPServer(('127.0.0.1', port), Handler)
	srv.daemon_threads = True
	log('replacement backend on 127.0.0.1:%d (%d users, %d finds; modules: %s)' % (port, len(D['users']), len(D['finds']),
		', '.join(n for n, m in (('game', GAME), ('address', ADDRESS), ('wallet', WALLET)) if m) or 'none'))
	try:
		srv.serve_forever()
	except KeyboardInterrupt:
		pass


if __name__ == '__main__':
	main()
