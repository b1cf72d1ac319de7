#!/usr/bin/env python3
"""Stand-in for the app's web API: answers its two messages from a JSON data file, and
an empty array to any other, on R.string.url's address."""
import json, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

data = json.load(open(sys.argv[1]))


class Api(BaseHTTPRequestHandler):
    def do_GET(self):
        message = parse_qs(urlparse(self.path).query).get('message')
        rows = []
        if message == ['1 getCategory']:
            rows = [{'ProductCategoryID': c['id'], 'Title': c['title']} for c in data['categories']]
        elif message == ['1 getprivacypolicy']:
            rows = [{'Data': data['policy']}]
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps(rows).encode())


HTTPServer(('127.0.0.1', 8765), Api).serve_forever()
