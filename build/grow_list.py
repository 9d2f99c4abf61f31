#!/usr/bin/env python3
"""Grows the build list (build/app/build-list.txt): from the files without errors in the last
`mvn compile -Pall` log (build/errors.py writes it), takes the largest folders of src/main/java that
hold no such file, and compiles them with the listed folders (the default build); folders holding a
file that fails are split into their clean sub-folders until the whole set compiles. The folders
found are appended to the list. usage: python3 build/grow_list.py [ALL_LOG]"""
import os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
LIST = os.path.join(ROOT, "build/app/build-list.txt")
ERROR = re.compile(r"\[ERROR\] (/\S+?\.(?:kt|java))(?::\[| ?: \()")

def sources(folder):
    return [os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(folder) for f in fs if f.endswith((".kt", ".java"))]

def clean_folders(folder, bad, out):
    files = sources(folder)
    if not files:
        return
    if not bad.intersection(files):
        out.append(os.path.relpath(folder, SRC))
        return
    for entry in sorted(os.listdir(folder)):
        if os.path.isdir(os.path.join(folder, entry)):
            clean_folders(os.path.join(folder, entry), bad, out)

log = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "build/app/target/errors/all.log")
bad = {os.path.realpath(m.group(1)).split("/src/main/java/", 1)[1] for m in map(ERROR.match, open(log, errors="replace")) if m}
original = open(LIST).read()
listed = [l.strip() for l in original.splitlines() if l.strip() and not l.startswith("#")]
while True:
    found = []
    clean_folders(SRC, bad, found)
    found = [f for f in found if not any(f == l or f.startswith(l + "/") for l in listed)]
    open(LIST, "w").write(original + "".join(f + "\n" for f in found))
    shutil.rmtree(os.path.join(ROOT, "build/app/target/classes"), ignore_errors=True)  # no stale classes
    run = subprocess.run(["mvn", "-B", "-ntp", "-q", "compile", "-pl", "build/app"], cwd=ROOT, capture_output=True, text=True)
    failed = {os.path.relpath(os.path.realpath(m.group(1)), SRC) for m in map(ERROR.match, (run.stdout + run.stderr).splitlines()) if m}
    print(f"{len(found)} folders to join, {len(failed)} files failing", flush=True)
    if run.returncode == 0:
        break
    if not failed:
        open(LIST, "w").write(original)
        sys.exit("the default build fails outside the source files:\n" + run.stdout[-3000:])
    bad |= failed
