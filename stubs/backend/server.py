#!/usr/bin/env python3
"""Backend stand-in for the app (its real backend is not available): a small HTTP server doing
exactly RegisterApi's calls. It keeps users, their push tokens and the questions sent in memory,
and serves each topic's sub-topics and paragraphs from data.json beside it, which also holds an
answered question of the device "demo-device".

Run: python3 stubs/backend/server.py [PORT]   (8080 by default)"""
import json
import os
import sys
import time
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
SUB_TOPICS = {str(s["subid"]): s for topic in DATA["topics"].values() for s in topic}
users = {}
questions = DATA["questions"]


def answer(call, p):
    device = p["android_id"]
    if call == "createUser":
        users.setdefault(device, {})
        return {"uuid": device}
    if call == "updatePushToken":
        users.setdefault(device, {})["token"] = p["token"]
        return [{"uuid": device}]
    if call == "getContents":
        return [{"subid": s["subid"], "subTitle": s["subTitle"], "isLocked": s["isLocked"], "contentID": p["content_id"]}
                for s in DATA["topics"].get(p["content_id"], [])]
    if call == "getParagraph":
        s = SUB_TOPICS.get(p["sub_id"])
        return [{k: s[k] for k in ("pTitle", "pText", "pShortText")}] if s else []
    if call == "sendQuestion":
        order_id = str(max([int(q["orderID"]) for q in questions] + [1000]) + 1)
        questions.append({"orderID": order_id, "android_id": device, "dateofbirth": p["dateofbirth"],
                          "question": p["question"], "is_expert": int(p["is_expert"]),
                          "createDate": time.strftime("%d-%m-%Y %H:%M"), "reply": ""})
        return {"uuid": device, "dateofbirth": p["dateofbirth"], "question": p["question"]}
    if call == "getQuestions":
        return [q for q in questions if q["android_id"] == device]
    if call == "getQuestionsDetails":
        return [q for q in questions if q["android_id"] == device and q["orderID"] == p["order_id"]]
    raise LookupError(call)


class Handler(BaseHTTPRequestHandler):
    def do_GET(self, body=""):
        url = urlparse(self.path)
        fields = {k: v[0] for k, v in parse_qs(url.query + "&" + body).items()}
        try:
            status, result = 200, answer(url.path.strip("/"), fields)
        except LookupError as e:  # an unknown call, or a field missing (KeyError is a LookupError)
            status, result = (400 if isinstance(e, KeyError) else 404), {"error": str(e)}
        data = json.dumps(result, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)
        if self.command == "POST":
            self.log_message("users: %s, questions: %d", json.dumps(users), len(questions))

    def do_POST(self):
        self.do_GET(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8"))


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    server = HTTPServer(("localhost", port), Handler)
    print("backend stand-in on http://localhost:%d/" % port, flush=True)
    server.serve_forever()
