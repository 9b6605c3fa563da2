#!/usr/bin/env python3
"""Inlines <macro> resources (which Debian's aapt2 does not know) into an AAR's res folder, as aapt2 does at link."""
import os, re, sys

res = sys.argv[1]
macros = {}
MACRO = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
for d in os.listdir(res):
    if not d.startswith('values'):
        continue
    for f in os.listdir(os.path.join(res, d)):
        p = os.path.join(res, d, f)
        text = open(p, encoding='utf-8').read()
        if '<macro' in text:
            macros.update({m.group(1): m.group(2).strip() for m in MACRO.finditer(text)})
            open(p, 'w', encoding='utf-8').write(MACRO.sub('', text))
USE = re.compile(r'@macro/([A-Za-z0-9_.]+)')
for root, _, files in os.walk(res):
    for f in files:
        if f.endswith('.xml'):
            p = os.path.join(root, f)
            text = open(p, encoding='utf-8').read()
            if '@macro/' in text:
                open(p, 'w', encoding='utf-8').write(USE.sub(lambda m: macros[m.group(1)], text))
