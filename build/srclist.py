#!/usr/bin/env python3
"""Build helper: links the folders of the build list (build/app/build-list.txt), or with --all the whole
of src/main/java, into one source root that keeps each package's folder structure, so kotlinc and javac
see exactly those sources. The files of build/app/build-excludes.txt are left out.
usage: srclist.py LIST EXCLUDES SRC OUT [--all]"""
import os, shutil, sys

lst, excludes, src, out = sys.argv[1:5]
def entries(path):
    return sorted({l.strip().strip("/") for l in open(path) if l.strip() and not l.startswith("#")})
excluded = set(entries(excludes))
folders = [""] if "--all" in sys.argv else entries(lst)
shutil.rmtree(out, ignore_errors=True)
os.makedirs(out)

def link(rel):
    """Links src/rel into out, file by file where something under it is excluded."""
    target = os.path.join(out, rel)
    if not any(e == rel or e.startswith(rel + "/") or rel == "" for e in excluded):
        os.makedirs(os.path.dirname(target), exist_ok=True)
        os.symlink(os.path.abspath(os.path.join(src, rel)), target)
        return
    if os.path.isfile(os.path.join(src, rel)):
        return
    os.makedirs(target, exist_ok=True)
    for name in sorted(os.listdir(os.path.join(src, rel))):
        child = os.path.join(rel, name) if rel else name
        if child not in excluded:
            link(child)

kept = []
for f in folders:
    if any(f.startswith(k + "/") for k in kept if k):
        continue
    if not os.path.isdir(os.path.join(src, f)):
        sys.exit(f"build list: no folder src/main/java/{f}")
    kept.append(f)
    link(f)
print(f"build list: {'the whole tree' if folders == [''] else f'{len(kept)} folders'}, {len(excluded)} files left out")
