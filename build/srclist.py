#!/usr/bin/env python3
"""Build helper: links the folders of the build list (build/app/build-list.txt) into one source root,
keeping each package's folder structure, so kotlinc and javac see exactly the listed folders.
usage: srclist.py LIST SRC OUT"""
import os, shutil, sys

lst, src, out = sys.argv[1:4]
folders = sorted({l.strip().strip("/") for l in open(lst) if l.strip() and not l.startswith("#")})
shutil.rmtree(out, ignore_errors=True)
os.makedirs(out)
kept = []
for f in folders:
    if any(f.startswith(k + "/") for k in kept):
        continue
    if not os.path.isdir(os.path.join(src, f)):
        sys.exit(f"build list: no folder src/main/java/{f}")
    kept.append(f)
    link = os.path.join(out, f)
    os.makedirs(os.path.dirname(link), exist_ok=True)
    os.symlink(os.path.abspath(os.path.join(src, f)), link)
print(f"build list: {len(kept)} folders")
