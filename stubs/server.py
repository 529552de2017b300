#!/usr/bin/env python3
"""Stand-in for the app's backend (the real one can't be had): one server for all the placeholder
hosts (api.example, api.server.example, service.example, course-api.example, api.learning.example,
api.training.example, courses.example), HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 with the
self-signed certificate in this folder. Python 3 standard library only.

Every API call is GET <path>?code=<key>&data=<JSON>; `data` is decoded once as UTF-8. Handlers are
registered per path in ROUTES (one function taking the decoded data dict and the handler, returning
a JSON-able reply, bytes, a (bytes, content type) pair, or None for 404). Unknown paths answer 404.

State lives in memory, seeded from data/: users.json (users with passwords; a teacher's "classes"),
catalogue.json (banners, articles, course categories with their lessons, trainings with their
materials), practice.json (practice records, days before the start), version.json (read on each
version check). Files handed out are served from data/files/ under http://api.example/files/; lesson
and clip URLs name their own file (unique names for the app's local copies) and map to a shared one.
SMS codes are appended as "<phone> <code>" lines to sms.txt in $STUB_OUTBOX (default outbox/ here).
Head images are POSTed to /user/upload. GET /stub/state dumps users, feedback, practice records, uploads.
"""
import datetime
import json
import mimetypes
import os
import random
import ssl
import sys
import threading
import urllib.parse
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, "data")
ROUTES = {}
LOCK = threading.RLock()


def route(path):
    def wrap(fn):
        ROUTES[path] = fn
        return fn
    return wrap


def parse_data(query):
    """The `data` parameter (the query's last) as a dict. It comes raw (JSON, maybe with %XX escapes; a '+'
    is a plus) or URL-encoded (no ':' or '{' left; '+' is a space). Unescaped bytes are read as UTF-8."""
    raw = query.partition("data=")[2] if query.startswith("data=") else query.partition("&data=")[2]
    try:
        raw = raw.encode("latin-1").decode("utf-8")
    except UnicodeError:
        pass
    unquote = urllib.parse.unquote if ":" in raw or "{" in raw else urllib.parse.unquote_plus
    for text in (unquote(raw, encoding="utf-8"), raw):
        try:
            value = json.loads(text)
            return value if isinstance(value, dict) else {}
        except ValueError:
            pass
    return {}


# ---- state: seeded from data/, changed by the calls below -------------------------------------------

FILES = "http://api.example/files/"
OUTBOX = os.environ.get("STUB_OUTBOX") or os.path.join(HERE, "outbox")
TIME = "%Y-%m-%d %H:%M:%S"
USER_KEYS = ("id", "name", "sex", "mobile", "mail", "campus", "grade", "school", "sign", "img", "tch_id", "class_id")


def load(name):
    with open(os.path.join(DATA, name), encoding="utf-8") as f:
        return json.load(f)


USERS = load("users.json")  # user objects plus "password" (and "classes" for a teacher)
CATALOGUE = load("catalogue.json")
LESSONS = {l["id"]: l for c in CATALOGUE["categories"] for l in c["lessons"]}
ALIASES = {x["path"]: x["file"] for l in LESSONS.values() for x in [l] + l["marr"]}  # URL name -> file
NOW = datetime.datetime.now()
RECORDS = [{"userid": r["userid"], "addtime": (NOW - datetime.timedelta(days=r["days_ago"])).strftime(TIME),
            "timelong": r["timelong"]} for r in load("practice.json")]
FEEDBACK = []
UPLOADS = {}  # "upload/<name>.jpg" -> bytes
CODES = {}  # (phone, forpwd) -> last code sent


def msg(code, text, **more):
    return dict(code=code, msg=text, **more)


def find_user(key, value):
    return next((u for u in USERS if value not in (None, "") and u[key] == str(value)), None)


def user_out(u):
    return dict({k: u[k] for k in USER_KEYS}, userid=u["id"])


def take_code(phone, forpwd, code):
    ok = code not in (None, "") and CODES.get((phone, forpwd)) == str(code)
    if ok:
        del CODES[(phone, forpwd)]
    return ok


def page(items, d):
    size, n = int(d.get("pageSize") or 1000), int(d.get("page") or 1)
    return items[(n - 1) * size:n * size]


def totals(time_type):
    """Practice seconds per user id: today ("1"), this week from Monday ("2") or ever (other)."""
    today = datetime.date.today()
    start = {"1": today, "2": today - datetime.timedelta(days=today.weekday())}.get(time_type)
    sums = {}
    for r in RECORDS:
        if start is None or start.isoformat() <= r["addtime"][:10] <= today.isoformat():
            sums[r["userid"]] = sums.get(r["userid"], 0) + r["timelong"]
    return sums


def ranking(me, show_type, time_type):
    """Users with records in the window and scope (all / my class / my school), most seconds first."""
    key = {"1": "class_id", "2": "school"}.get(show_type)
    if key and (me is None or me[key] in ("", "0")):
        return [], {}
    sums = totals(time_type)
    users = [u for u in USERS if u["id"] in sums and (key is None or u[key] == me[key])]
    return sorted(users, key=lambda u: (-sums[u["id"]], int(u["id"]))), sums


# ---- users --------------------------------------------------------------------------------------------

@route("/user/getCode")
def get_code(d, h):
    phone, forpwd = str(d.get("phone") or "").strip(), str(d.get("forpwd")) == "1"
    known = find_user("mobile", phone) is not None
    if not phone:
        return msg(0, "请输入手机号")
    if known != forpwd:
        return msg(0, "该手机号尚未注册" if forpwd else "该手机号已注册")
    code = CODES[(phone, forpwd)] = str(random.randint(1000, 999999))
    with open(os.path.join(OUTBOX, "sms.txt"), "a", encoding="utf-8") as f:
        f.write("%s %s\n" % (phone, code))
    print("sms %s %s" % (phone, code), flush=True)
    return msg(1, "验证码已发送")


@route("/user/register")
def register(d, h):
    phone, name, password = (str(d.get(k) or "") for k in ("phone", "username", "password"))
    if not (phone and name and password):
        return msg(0, "请填写完整的注册信息")
    if find_user("mobile", phone):
        return msg(0, "该手机号已注册")
    if not take_code(phone, False, d.get("code")):
        return msg(0, "验证码错误")
    USERS.append(dict(id=str(max(int(u["id"]) for u in USERS) + 1), password=password, name=name, sex="",
                      mobile=phone, mail="", campus="", grade="", school="", sign="", img="", tch_id="0", class_id="0"))
    return msg(1, "注册成功")


@route("/user/login")
def login(d, h):
    u = find_user("mobile", d.get("username"))
    if u is None or u["password"] != str(d.get("password")):
        return msg(0, "用户名或密码错误")
    return msg(1, "登录成功", data=user_out(u))


@route("/user/findpwd")
def find_password(d, h):
    u, password = find_user("mobile", d.get("phone")), str(d.get("password") or "")
    if u is None or not password or not take_code(u["mobile"], True, d.get("code")):
        return msg(0, "验证码错误")
    u["password"] = password
    return msg(1, "密码已重置，请登录")


@route("/user/changePwd")
def change_password(d, h):
    u, password = find_user("mobile", d.get("phone")), str(d.get("newspassword") or "")
    if u is None or u["password"] != str(d.get("password")):
        return msg(0, "原密码错误")
    if not password:
        return msg(0, "新密码不能为空")
    u["password"] = password
    return msg(1, "密码修改成功，请重新登录")


@route("/user/memberedit")
def member_edit(d, h):
    u = find_user("mobile", d.get("phone"))
    if u is None:
        return msg(0, "用户不存在")
    for key, field in (("username", "name"), ("sex", "sex"), ("campus", "campus"), ("school", "school"), ("mail", "mail"),
                       ("img", "img"), ("grade", "grade"), ("sign", "sign"), ("class_id", "class_id"), ("tch_id", "tch_id")):
        if key in d:
            u[field] = str(d[key])
    return msg(1, "修改成功", data=user_out(u))


@route("/user/upload")
def upload(d, h):
    """The head image: the raw POST body, or the first file part of a multipart/form-data body."""
    body, ctype = h.body, h.headers.get("Content-Type", "")
    if ctype.startswith("multipart/form-data"):
        boundary = ctype.partition("boundary=")[2].split(";")[0].strip('" ').encode()
        parts = [p.partition(b"\r\n\r\n") for p in body.split(b"--" + boundary)[1:-1]]
        found = [c for head, _, c in parts if b"filename=" in head] or [c for _, _, c in parts] or [b""]
        body = found[0][:-2] if found[0].endswith(b"\r\n") else found[0]
    if not body:
        return msg(0, "没有收到文件")
    name = "upload/%s.jpg" % uuid.uuid4().hex[:16]
    UPLOADS[name] = body
    return {"url": FILES + name}


@route("/course/getGrade")
def get_grade(d, h):
    teacher = find_user("id", d.get("tch_id"))
    return teacher.get("classes", []) if teacher else []


@route("/course/getNiurenbangg")
def niurenbang(d, h):
    u = find_user("id", d.get("userid"))
    if u is None:
        return dict(userid="", img="", name="", campus="", school="", grade="", sign="", paiming="",
                    timelong=0, todaytime=0, weektime=0)
    week = [r["id"] for r in ranking(None, "0", "2")[0]]
    return dict({k: u[k] for k in ("img", "name", "campus", "school", "grade", "sign")}, userid=u["id"],
                paiming=str(week.index(u["id"]) + 1) if u["id"] in week else "",
                timelong=totals(None).get(u["id"], 0), todaytime=totals("1").get(u["id"], 0),
                weektime=totals("2").get(u["id"], 0))


# ---- content ------------------------------------------------------------------------------------------

@route("/common/getBannern")
def banners(d, h):
    return [{"img": FILES + b["img"], "link": FILES + b["link"] if b["link"] else ""} for b in CATALOGUE["banners"]]


@route("/common/getContentn")
def article(d, h):
    content = CATALOGUE["articles"].get(str(d.get("id")))
    return {"content": content} if content is not None else msg(0, "文章不存在")


@route("/common/setMessage")
def feedback(d, h):
    if not str(d.get("content") or "").strip():
        return msg(0, "请输入内容")
    FEEDBACK.append({"username": str(d.get("username") or ""), "content": str(d["content"]),
                     "addtime": datetime.datetime.now().strftime(TIME)})
    return msg(1, "提交成功，感谢您的反馈")


@route("/common/getVersion")
def version(d, h):
    """Read on each call, so a test can change it (STUB_VERSION_FILE names another file, if it exists)."""
    path = os.environ.get("STUB_VERSION_FILE") or ""
    with open(path if os.path.isfile(path) else os.path.join(DATA, "version.json"), encoding="utf-8") as f:
        v = json.load(f)
    return {"code": 1, "version": int(v["version"]), "url": v["url"]}


# ---- courses ------------------------------------------------------------------------------------------

@route("/course/getTraining")
def category(d, h):
    """The lessons of category `cid` this user may see: "open" ones for all, the rest for known users
    (and only for the listed phones where "only" is given)."""
    cat = next((c for c in CATALOGUE["categories"] if c["cid"] == str(d.get("cid"))), None)
    mobile = str(d.get("mobile") or "")
    if cat is None:
        return msg(0, "没有该类课程")
    if not cat.get("open") and find_user("mobile", mobile) is None:
        return msg(0, "请登录后再试")
    lessons = page(cat["lessons"], d) if cat.get("open") or mobile in cat.get("only", [mobile]) else []
    if not lessons:
        return msg(0, "您还没有开通该课程")
    items = [dict(id=str(l["id"]), title=l["title"], audio_txt=l["audio_txt"], path=FILES + l["path"],
                  **({"video_url": FILES + l["video_url"]} if "video_url" in l else {})) for l in lessons]
    return msg(1, "获取成功", data=items)


@route("/course/getContent")
def lesson(d, h):
    try:
        l = LESSONS[int(d.get("id"))]
    except (KeyError, TypeError, ValueError):
        return msg(0, "课程不存在")
    return {"id": l["id"], "path": FILES + l["path"], "title": l["title"], "content": l["audio_txt"],
            "marr": [{"id": m["id"], "path": FILES + m["path"], "title": m["title"]} for m in l["marr"]]}


@route("/course/teacher_training")
def trainings(d, h):
    mine = [{"id": t["id"], "title": t["title"]} for t in CATALOGUE["trainings"] if d.get("mobile") in t["members"]]
    return msg(1, "获取成功", data=mine) if mine else msg(0, "您还没有参加集训营")


@route("/course/teacher_list")
def materials(d, h):
    t = next((t for t in CATALOGUE["trainings"] if t["id"] == str(d.get("cid"))), None)
    if t is None or d.get("mobile") not in t["members"]:
        return msg(0, "您没有参加该集训营")
    return msg(1, "获取成功", data=[dict(m, cid=t["id"], pic=FILES + m["pic"]) for m in page(t["materials"], d)])


# ---- practice time ------------------------------------------------------------------------------------

@route("/common/setTraining")
def save_practice(d, h):
    """One record per (userid, addtime): a resent record replaces the first."""
    userid, addtime = str(d.get("userid") or ""), str(d.get("addtime") or datetime.datetime.now().strftime(TIME))
    try:
        seconds = int(float(d.get("timelong")))
    except (TypeError, ValueError):
        seconds = None
    if not userid or seconds is None:
        return msg(0, "参数错误")
    RECORDS[:] = [r for r in RECORDS if (r["userid"], r["addtime"]) != (userid, addtime)]
    RECORDS.append({"userid": userid, "addtime": addtime, "timelong": seconds})
    return msg(1, "保存成功")


@route("/course/getTrainingTop")
def top(d, h):
    users, sums = ranking(find_user("id", d.get("userid")), str(d.get("show_type")), str(d.get("time_type")))
    return [dict({k: u[k] for k in ("name", "img", "school", "campus", "grade")}, userid=u["id"], timelong=sums[u["id"]])
            for u in users]


# ---- files and state ----------------------------------------------------------------------------------

@route("/files/")
def files(d, h):
    """Uploads, lesson audio (by alias), and the files in data/files/."""
    name = urllib.parse.unquote(h.path.partition("?")[0][len("/files/"):])
    if name in UPLOADS:
        return UPLOADS[name], "image/jpeg"
    name = ALIASES.get(name, name)
    path = os.path.join(DATA, "files", name)
    if "/" in name or name.startswith(".") or not os.path.isfile(path):
        return None
    with open(path, "rb") as f:
        body = f.read()
    ctype = mimetypes.guess_type(name)[0] or "application/octet-stream"
    return body, ctype + "; charset=utf-8" if ctype.startswith("text/") else ctype


@route("/stub/state")
def state(d, h):
    """For tests: users (with passwords), feedback, practice records and upload names."""
    return {"users": USERS, "feedback": FEEDBACK, "records": RECORDS, "uploads": sorted(UPLOADS)}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.0"

    def log_message(self, fmt, *args):
        if os.environ.get("STUB_LOG"):
            sys.stderr.write("stub: " + (fmt % args) + "\n")

    def reply(self, status, body, ctype="application/json; charset=utf-8"):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def handle_any(self, body=b""):
        path, _, query = self.path.partition("?")
        fn = ROUTES.get(path)
        if fn is None:
            for prefix, f in ROUTES.items():
                if prefix.endswith("/") and path.startswith(prefix):
                    fn = f
                    break
        result = None
        if fn is not None:
            self.body = body
            with LOCK:
                result = fn(parse_data(query), self)
        if result is None:
            self.reply(404, b'{"code":0,"msg":"not found"}')
        elif isinstance(result, tuple):
            self.reply(200, result[0], result[1])
        elif isinstance(result, bytes):
            self.reply(200, result, "application/octet-stream")
        else:
            self.reply(200, json.dumps(result, ensure_ascii=False).encode("utf-8"))

    def do_GET(self):
        self.handle_any()

    def do_HEAD(self):
        self.handle_any()

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        self.handle_any(self.rfile.read(length))


def serve(port, tls=False, host="127.0.0.1"):
    server = ThreadingHTTPServer((host, port), Handler)
    server.daemon_threads = True
    if tls:
        ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        ctx.load_cert_chain(os.path.join(HERE, "server.crt"), os.path.join(HERE, "server.key"))
        server.socket = ctx.wrap_socket(server.socket, server_side=True)
    threading.Thread(target=server.serve_forever, daemon=True).start()
    return server


def main():
    http_port = int(os.environ.get("STUB_HTTP_PORT", "80"))
    https_port = int(os.environ.get("STUB_HTTPS_PORT", "443"))
    os.makedirs(OUTBOX, exist_ok=True)
    serve(http_port)
    serve(https_port, tls=True)
    print("serving http on 127.0.0.1:%d and https on 127.0.0.1:%d; SMS outbox %s" % (
        http_port, https_port, os.path.join(os.path.abspath(OUTBOX), "sms.txt")), flush=True)
    threading.Event().wait()


if __name__ == "__main__":
    main()
