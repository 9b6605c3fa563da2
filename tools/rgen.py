#!/usr/bin/env python3
"""Writes one R class per AAR package, holding only that AAR's names, with the values of the linked R.txt.
usage: rgen.py LINKED-R.txt OUT-DIR AAR-DIR..."""
import os, re, sys
from collections import defaultdict

linked, out, aars = sys.argv[1], sys.argv[2], sys.argv[3:]


def read(path):
    table = {}
    for line in open(path):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


values = read(linked)
done = set()
for aar in aars:
    manifest, rtxt = os.path.join(aar, 'AndroidManifest.xml'), os.path.join(aar, 'R.txt')
    if not os.path.exists(manifest) or not os.path.exists(rtxt):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    if package in done:
        continue
    done.add(package)
    names = [k for k in read(rtxt) if k in values]
    types = defaultdict(list)
    for kind, name in names:
        types[kind].append(name)
    body = []
    for kind in sorted(types):
        body.append(f'  public static final class {kind} {{')
        for name in sorted(types[kind]):
            jtype, value = values[(kind, name)]
            body.append(f'    public static final {jtype} {name} = {value};' if jtype == 'int'
                        else f'    public static final int[] {name} = {value};')
        body.append('  }')
    folder = os.path.join(out, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w') as f:
        f.write(f'package {package};\n\npublic final class R {{\n' + '\n'.join(body) + '\n}\n')
