#!/usr/bin/env python3
"""Stand-in for the app's backend (the real one can't be had): one server for all the placeholder
hosts (api.example, api.server.example, service.example, course-api.example, api.learning.example,
api.training.example, courses.example), HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 with the
self-signed certificate in this folder. Python 3 standard library only.

Every API call is GET <path>?code=<key>&data=<JSON>; `data` is decoded once as UTF-8. Handlers are
registered per path in ROUTES (one function taking the decoded data dict and the handler, returning
a JSON-able reply, bytes, or None for 404). Unknown paths answer 404.
"""
import json
import os
import ssl
import sys
import threading
import urllib.parse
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
    """The `data` parameter as a dict: raw JSON in the query (spaces, quotes, braces) or percent-encoded."""
    raw = None
    for part in query.split("&"):
        if part.startswith("data="):
            raw = part[5:]
    if raw is None:
        return {}
    text = urllib.parse.unquote_plus(raw, encoding="utf-8") if "%" in raw or "+" in raw else raw
    try:
        value = json.loads(text)
    except ValueError:
        try:
            value = json.loads(urllib.parse.unquote(raw, encoding="utf-8"))
        except ValueError:
            return {}
    return value if isinstance(value, dict) else {}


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
    serve(http_port)
    serve(https_port, tls=True)
    print("serving http on 127.0.0.1:%d and https on 127.0.0.1:%d" % (http_port, https_port), flush=True)
    threading.Event().wait()


if __name__ == "__main__":
    main()
