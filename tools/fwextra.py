#!/usr/bin/env python3
"""Writes res/ of a stand-in package "android" holding the public resources of android-all (API 35) that
framework-res.apk (API 29) lacks, at their real ids with placeholder values (the real ones come from
android-all at run time). usage: fwextra.py RCONST.txt FW-DUMP.txt OUT-RES"""
import os, re, sys
from collections import defaultdict

rconst, dump, out = sys.argv[1:4]
have = set(re.findall(r'resource 0x[0-9a-f]+ (?:android:)?(\w+/\w+)', open(dump).read()))
entries = defaultdict(list)
kind = None
for line in open(rconst):
    m = re.match(r'public final class android\.R\$(\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r'\s+public static final int (\w+) = (-?\d+);', line)
    if m and kind and f'{kind}/{m.group(1)}' not in have:
        entries[kind].append((m.group(1), int(m.group(2)) & 0xffffffff))
FLOAT = ' format="float"'
VALUE = {'attr': lambda n: f'<attr name="{n}"{FLOAT if n == "lStar" else ""}/>',
         'color': lambda n: f'<color name="{n}">#ff000000</color>',
         'string': lambda n: f'<string name="{n}">{n}</string>',
         'id': lambda n: f'<item type="id" name="{n}"/>',
         'bool': lambda n: f'<bool name="{n}">false</bool>',
         'dimen': lambda n: f'<dimen name="{n}">0dp</dimen>',
         'integer': lambda n: f'<integer name="{n}">0</integer>',
         'drawable': lambda n: f'<drawable name="{n}">#00000000</drawable>',
         'style': lambda n: f'<style name="{n}"/>'}
os.makedirs(os.path.join(out, 'values'), exist_ok=True)
lines, public = [], []
for kind, items in entries.items():
    if kind not in VALUE:
        continue
    for name, rid in items:
        lines.append('  ' + VALUE[kind](name))
        public.append(f'  <public type="{kind}" name="{name}" id="0x{rid:08x}"/>')
with open(os.path.join(out, 'values', 'values.xml'), 'w') as f:
    f.write('<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
with open(os.path.join(out, 'values', 'public.xml'), 'w') as f:
    f.write('<resources>\n' + '\n'.join(public) + '\n</resources>\n')
