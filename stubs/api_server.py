#!/usr/bin/env python3
"""Stand-in for the app's API server, to try the app on this machine: python3 stubs/api_server.py PORT

Answers api.php?latest&offset=N and api.php?cat_id=C&offset=N from wallpapers.json beside it,
newest first, at most 10 from the offset on, and serves the thumbnails in images/."""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
PAGE = 10
with open(os.path.join(HERE, "wallpapers.json")) as f:
    WALLPAPERS = sorted(json.load(f), key=lambda w: int(w["id"]), reverse=True)


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        if url.path.startswith("/images/"):
            path = os.path.join(HERE, "images", os.path.basename(unquote(url.path)))
            if not os.path.isfile(path):
                return self.send_error(404)
            with open(path, "rb") as f:
                return self.reply(f.read(), "image/png")
        if url.path != "/api.php":
            return self.send_error(404)
        query = parse_qs(url.query, keep_blank_values=True)
        try:
            offset = int(query.get("offset", ["0"])[0])
        except ValueError:
            return self.send_error(400)
        cid = query.get("cat_id", [None])[0]
        images = "http://%s/images/" % self.headers["Host"]
        page = []
        for w in [w for w in WALLPAPERS if cid is None or w["cid"] == cid][offset:offset + PAGE]:
            item = {k: v for k, v in w.items() if k != "image"}
            item["wallpaper_thumbnail_b"] = item["wallpaper_thumbnail_s"] = images + w["image"]
            page.append(item)
        self.reply(json.dumps({"FUNDRIVE_APP": page}).encode(), "application/json; charset=utf-8")

    def reply(self, body, content_type):
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
