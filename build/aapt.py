#!/usr/bin/env python3
"""Build helper: links src/main/res with the AARs' resources through Debian's aapt (v1) against
framework-res.apk (API 29), and writes the R classes.

aapt v1 and API 29 reject some constructs of newer AAR resources, so each AAR's res/ is first copied
into a work folder and fitted: <id> -> <item type="id">, <macro> inlined,
format= dropped on android: attrs of a declare-styleable, forward @id -> @+id, percentage dimens as
fractions, -v30+ folders dropped, android: attributes and colours unknown to API 29 dropped (lStar
becomes the plain attr android_lStar, so R keeps ColorStateListItem_android_lStar).

R: the app R (com.tortadex.driver) gets non-final nested classes; each AAR package gets an R whose
nested classes extend the app's, so library code finds its ids in the one merged table.

Assets: APP_RES's sibling assets/, with pdf.js (PDFJS_PACKAGE, e.g. pdfjs-dist@6.5.438, packed once from
the npm registry into OUT_DIR) in assets/pdf beside the PDF viewer's page.

usage: aapt.py AAR_RES_DIR MANIFEST APP_RES OUT_DIR [PDFJS_PACKAGE] (writes OUT_DIR/r, OUT_DIR/resources.ap_)"""
import os, re, shutil, subprocess, sys, tarfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP = "com.tortadex.driver"

aar_res, manifest, app_res, out = sys.argv[1:5]
work = os.path.join(out, "aar-res-fitted")
gen = os.path.join(out, "r")

dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
framework = set(re.findall(r"spec resource 0x\w+ android:(\w+/\w+)", dump))
attrs = {n.split("/")[1] for n in framework if n.startswith("attr/")}

def known(m):
    return m.group(0) if f"{m.group(1)}/{m.group(2)}" in framework else None

def fit_values(text):
    text = re.sub(r"<id name=", '<item type="id" name=', text)
    text = re.sub(r'(<dimen name="[^"]+">\s*-?[\d.]+%\s*</dimen>)',
                  lambda m: m.group(1).replace("<dimen", '<item type="dimen" format="fraction"').replace("</dimen>", "</item>"), text)
    def styleable(m):
        body = re.sub(r'<attr\b[^>]*name="android:\w+"[^>]*>', lambda a: re.sub(r'\s+format="[^"]*"', "", a.group(0)), m.group(0))
        return re.sub(r'<attr name="android:(\w+)"', lambda a: a.group(0) if a.group(1) in attrs else f'<attr name="android_{a.group(1)}"', body)
    text = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)
    text = re.sub(r'<item name="android:(\w+)"[^>]*>.*?</item>\s*', lambda m: m.group(0) if m.group(1) in attrs else "", text, flags=re.S)
    text = re.sub(r"<item [^>]*>\s*@android:(\w+)/(\w+)\s*</item>\s*", lambda m: m.group(0) if known(m) else "", text)
    text = re.sub(r'<(color|item)\b[^>]*>\s*@android:(\w+)/(\w+)\s*</\1>\s*',
                  lambda m: m.group(0) if f"{m.group(2)}/{m.group(3)}" in framework else "", text)
    return text

def fit_xml(text):
    text = re.sub(r'"@id/', '"@+id/', text)
    text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in attrs else "", text)
    text = re.sub(r'\s+[\w:]+="@android:(\w+)/(\w+)"', lambda m: m.group(0) if f"{m.group(1)}/{m.group(2)}" in framework else "", text)
    return text

macros = {}
lstar = False
shutil.rmtree(work, ignore_errors=True)
for aar in sorted(os.listdir(aar_res)):
    src = os.path.join(aar_res, aar, "res")
    if not os.path.isdir(src):
        continue
    for folder in os.listdir(src):
        v = re.search(r"-v(\d+)", folder)
        if v and int(v.group(1)) >= 30:
            continue
        for f in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, f)
            dest = os.path.join(work, aar, folder, f)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            if not f.endswith(".xml"):
                shutil.copy(path, dest)
                continue
            text = open(path, encoding="utf-8").read()
            if folder.startswith("values"):
                for name, value in re.findall(r'<macro name="(\w+)">([^<]*)</macro>', text):
                    macros[name] = value.strip()
                text = re.sub(r'\s*<macro name="\w+">[^<]*</macro>', "", text)
                lstar |= "android:lStar" in text and "declare-styleable" in text
                text = fit_values(text)
            else:
                text = fit_xml(text)
            open(dest, "w", encoding="utf-8").write(text)

# inline @macro/x everywhere (macros may name each other)
for _ in range(3):
    macros = {k: re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), v) for k, v in macros.items()}
for root, _, files in os.walk(work):
    for f in files:
        if f.endswith(".xml"):
            p = os.path.join(root, f)
            t = open(p, encoding="utf-8").read()
            if "@macro/" in t:
                open(p, "w", encoding="utf-8").write(re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], t))
overlay = os.path.join(work, "zz-overlay", "values")
os.makedirs(overlay, exist_ok=True)
open(os.path.join(overlay, "attrs.xml"), "w").write(
    '<resources>\n' + ('    <attr name="android_lStar" format="float"/>\n' if lstar else "") + "</resources>\n")

dirs = [app_res] if os.path.isdir(app_res) else []
dirs += [os.path.join(work, d) for d in sorted(os.listdir(work))]
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
       "-I", FRAMEWORK, "-J", gen, "-F", os.path.join(out, "resources.ap_")]
for d in dirs:
    cmd += ["-S", d]
assets = os.path.join(os.path.dirname(app_res), "assets")
if len(sys.argv) > 5:
    tgz = os.path.join(out, sys.argv[5].replace("@", "-") + ".tgz")
    if not os.path.exists(tgz):
        subprocess.run(["npm", "pack", "--silent", sys.argv[5], "--pack-destination", out], check=True, stdout=subprocess.DEVNULL)
    shutil.rmtree(os.path.join(out, "assets"), ignore_errors=True)
    assets = shutil.copytree(assets, os.path.join(out, "assets"))
    with tarfile.open(tgz) as package:
        for name in ("pdf.min.mjs", "pdf.worker.min.mjs"):
            with package.extractfile("package/build/" + name) as f:
                open(os.path.join(assets, "pdf", name), "wb").write(f.read())
cmd += ["-A", assets] if os.path.isdir(assets) else []
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode != 0:
    sys.exit("aapt failed:\n" + r.stderr[-20000:])

rpath = os.path.join(gen, *APP.split("."), "R.java")
rjava = open(rpath).read()
rjava = re.sub(r"public static final class (\w+) \{", r"public static class \1 {", rjava)
open(rpath, "w").write(rjava)
nested = re.findall(r"public static class (\w+) \{", rjava)
packages = set()
for aar in os.listdir(aar_res):
    m = os.path.join(aar_res, aar, "AndroidManifest.xml")
    if os.path.exists(m):
        p = re.search(r'package="([\w.]+)"', open(m, encoding="utf-8").read())
        if p and p.group(1) != APP:
            packages.add(p.group(1))
for p in sorted(packages):
    d = os.path.join(gen, *p.split("."))
    os.makedirs(d, exist_ok=True)
    body = "".join(f"    public static final class {n} extends {APP}.R.{n} {{}}\n" for n in nested)
    open(os.path.join(d, "R.java"), "w").write(f"package {p};\n\npublic final class R {{\n{body}}}\n")
print(f"aapt: linked {len(dirs)} resource folders, R for {APP} and {len(packages)} library packages")
