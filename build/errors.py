#!/usr/bin/env python3
"""Prints the compile errors left per area of src/main/java, and how many of the first commit's source
files the default build compiles (its build list, build/app/build-list.txt).

Kotlin's errors come from `mvn compile` (kotlinc over the whole tree). javac only runs once Kotlin
compiles, so until then the Java files are compiled alone with javac, leaving out the errors about names
that Kotlin sources declare.
usage: python3 build/errors.py [--java|--stubs] [--log FILE]   (--java: the javac pass too; --stubs: the javac pass
against kapt's stubs of the Kotlin classes (build/stubjavac.sh), which shows the Java files' own errors; --log: reuse a log)"""
import collections, os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
FIRST_COMMIT_FILES = 4981

def area(path):
    p = os.path.relpath(path, SRC).split(os.sep)
    if p[0] == "com" and p[1] in ("quanerex", "tortadex"):
        return "/".join(p[:4] if p[2] == "android" and len(p) > 4 else p[:3])
    return "/".join(p[:1]) if p[0] == "models" else "lib:" + "/".join(p[:2])

def run(cmd, log):
    with open(log, "w") as f:
        return subprocess.run(cmd, cwd=ROOT, stdout=f, stderr=subprocess.STDOUT).returncode

args = sys.argv[1:]
TMP = os.path.join(ROOT, "build/app/target/errors")
os.makedirs(TMP, exist_ok=True)
log = args[args.index("--log") + 1] if "--log" in args else os.path.join(TMP, "all.log")
if "--log" not in args:
    run(["mvn", "-B", "-ntp", "-q", "compile", "-pl", "build/app"], log)
kotlin, java, seen = collections.Counter(), collections.Counter(), set()
for line in open(log, errors="replace"):
    # kotlinc's errors come twice, as "file: (l, c) msg" and "file:[l,c] msg"
    m = re.match(r"\[ERROR\] (/\S+?\.(kt|java))(?::\[| ?: \()(\d+), ?(\d+)[\])] (.*)", line)
    path = m and os.path.realpath(m.group(1))  # the build compiles links to src/main/java
    if m and path.startswith(SRC) and (path,) + m.group(3, 4, 5) not in seen:
        seen.add((path,) + m.group(3, 4, 5))
        (kotlin if m.group(2) == "kt" else java)[area(path)] += 1

if ("--stubs" in args or "--java" in args) and not java:
    run(["mvn", "-B", "-ntp", "-q", "-pl", "build/app", "dependency:build-classpath",
         "-Dmdep.outputFile=" + os.path.join(TMP, "cp.txt")], os.path.join(TMP, "cp.log"))

if "--stubs" in args and not java:
    subprocess.run(["bash", os.path.join(ROOT, "build/stubjavac.sh")], cwd=ROOT, stdout=subprocess.DEVNULL)
    linked = os.path.join(ROOT, "build/app/target/build-list")
    for line in open(os.path.join(ROOT, "build/app/target/stubjavac/javac.log"), errors="replace"):
        m = re.match(r"(/\S+\.java):\d+: error:", line)
        if m and m.group(1).startswith(linked + "/"):
            java[area(os.path.join(SRC, os.path.relpath(m.group(1), linked)))] += 1

if "--java" in args and not java:
    cp_file = os.path.join(TMP, "cp.txt")
    run(["mvn", "-B", "-ntp", "-q", "-pl", "build/app", "dependency:build-classpath", "-Dmdep.outputFile=" + cp_file], os.path.join(TMP, "cp.log"))
    kt_names, kt_pkgs, files = set(), set(), []
    excluded = {l.strip() for l in open(os.path.join(ROOT, "build/app/build-excludes.txt")) if l.strip() and not l.startswith("#")}
    for d, _, fs in os.walk(SRC):
        for f in fs:
            p = os.path.join(d, f)
            if os.path.relpath(p, SRC) in excluded:
                continue
            if f.endswith(".java"):
                files.append(p)
            elif f.endswith(".kt"):
                t = open(p, errors="replace").read()
                pkg = re.search(r"^package\s+([\w.]+)", t, re.M)
                kt_pkgs.add(pkg.group(1) if pkg else "")
                kt_names.update(re.findall(r"\b(?:class|interface|object)\s+(\w+)", t))
                kt_names.add(f[:-3].replace(".", "") + "Kt")
                kt_names.update(re.findall(r'@file:JvmName\("(\w+)"\)', t))
    gen = os.path.join(ROOT, "build/app/target/aapt/r")
    for d in (gen, os.path.join(ROOT, "stubs/sdk")):
        for dd, _, fs in os.walk(d):
            files += [os.path.join(dd, f) for f in fs if f.endswith(".java")]
    open(os.path.join(TMP, "files.txt"), "w").write("\n".join(files))
    cp = open(cp_file).read().strip()
    out = subprocess.run(["javac", "-proc:none", "-nowarn", "-Xmaxerrs", "1000000", "-d", os.path.join(TMP, "javac-out"),
                          "-cp", cp, "@" + os.path.join(TMP, "files.txt")], capture_output=True, text=True).stderr
    open(os.path.join(TMP, "javac.log"), "w").write(out)
    for block in re.split(r"\n(?=/\S+\.java:\d+: error:)", out):
        m = re.match(r"(/\S+\.java):\d+: error: (.*)", block)
        if not m or not m.group(1).startswith(SRC):
            continue
        sym = re.search(r"symbol:\s+(?:class|variable|method)\s+(\w+)", block)
        pkg = re.search(r"package ([\w.]+) does not exist", block)
        if sym and sym.group(1) in kt_names or pkg and pkg.group(1) in kt_pkgs:
            continue
        java[area(m.group(1))] += 1

print(f"{'area':45} {'kotlin':>8} {'java':>8}")
for a in sorted(set(kotlin) | set(java), key=lambda a: -(kotlin[a] + java[a])):
    print(f"{a:45} {kotlin[a]:8} {java[a]:8}")
print(f"{'TOTAL':45} {sum(kotlin.values()):8} {sum(java.values()):8}")
listed = [l.strip().strip("/") for l in open(os.path.join(ROOT, "build/app/build-list.txt")) if l.strip() and not l.startswith("#")]
listed = [l for l in listed if not any(l.startswith(k + "/") for k in listed)]
first = subprocess.run(["git", "rev-list", "--max-parents=0", "HEAD"], cwd=ROOT, capture_output=True, text=True).stdout.split()[0]
original = set(subprocess.run(["git", "ls-tree", "-r", "--name-only", first, "src/main/java"], cwd=ROOT,
                              capture_output=True, text=True).stdout.split())
n = sum(1 for l in listed for d, _, fs in os.walk(os.path.join(SRC, l)) for f in fs
        if os.path.relpath(os.path.join(d, f), ROOT) in original)
print(f"build list: {len(listed)} folders, {n} of the first commit's {FIRST_COMMIT_FILES} source files")
