#!/usr/bin/env python3
# Stand-in for the online handwriting recognizer that InkStrokes names, which these machines can't
# reach: Debian's zinnia recognizes the strokes, libhangul-data's hanja table gives the meanings.
# Usage: recognizer.py PORT; answers GET /zh/recognize?...&InputStr=... on localhost.
import json, subprocess, sys, tempfile
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import urlparse, parse_qs

MODEL = '/usr/share/tegaki/models/zinnia/handwriting-ja.model'
MEANINGS = {}
for line in open('/usr/share/libhangul/hanja/hanja.txt', encoding='utf-8'):
	parts = line.rstrip('\n').split(':')
	if not line.startswith('#') and len(parts) == 3:
		MEANINGS.setdefault(parts[1], parts[2])

def recognize(input_str):
	strokes = [[int(n) for n in l.split()] for l in input_str.split('\n') if l and not l.startswith('=')]
	size = max(max(s) for s in strokes) + 1
	sexp = ''.join('(' + ''.join('(%d %d)' % (s[i], s[i + 1]) for i in range(0, len(s), 2)) + ')' for s in strokes)
	with tempfile.NamedTemporaryFile('w') as f:
		f.write('(character (width %d)(height %d)(strokes %s))\n' % (size, size, sexp))
		f.flush()
		out = subprocess.run(['zinnia', '-m', MODEL, '-n', '10', f.name], capture_output=True, text=True).stdout
	hanja = [l.split()[0] for l in out.splitlines()[1:] if l.strip()]
	return ';'.join(h + ',' + MEANINGS[h] for h in hanja if h in MEANINGS)

class Handler(BaseHTTPRequestHandler):
	def do_GET(self):
		url = urlparse(self.path)
		if url.path != '/zh/recognize':
			return self.send_error(404)
		body = json.dumps({'content': recognize(parse_qs(url.query)['InputStr'][0])}).encode()
		self.send_response(200)
		self.send_header('Content-Type', 'application/json; charset=UTF-8')
		self.send_header('Content-Length', str(len(body)))
		self.end_headers()
		self.wfile.write(body)

HTTPServer(('localhost', int(sys.argv[1])), Handler).serve_forever()
