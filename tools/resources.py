"""The resource step: links the app's res with the libraries' res through Debian's aapt.

- Library res are copied and rewritten where aapt v1 (API 29 framework) can't read them.
- The app's res are staged with a values/public.xml that gives every name of the code's id tables
  (app/di3/*Ids.java, *Resources.java, app/res*/, ...) the id the table holds, where such a resource exists.
- aapt writes the app's R, the library packages get R classes valued from it, and Robolectric gets its
  test_config.properties (resource package, manifest, package).

usage: resources.py <project root> <unpacked AARs> <target dir>
"""
import glob, os, re, shutil, subprocess, sys

root, aars, target = sys.argv[1:4]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "de.renmeno.mobile.navigation"
TABLES = ["src/main/java/app/di3/*Ids.java", "src/main/java/app/di3/*Resources.java",
          "src/main/java/app/res*/*.java", "src/main/java/app/resources/*.java",
          "src/main/java/app/bridge/*.java", "src/main/java/app/colors/*.java",
          "src/main/java/app/countries/*.java", "src/main/java/de/renmeno/mobile/navigationcomponent/*Ids.java"]
# Type ids of the tables; anim can't keep 0x01, which aapt v1 keeps for attr (AnimResources holds R.anim's).
TYPES = {0x05: "bool", 0x06: "color", 0x08: "drawable", 0x09: "font", 0x0a: "id", 0x0d: "layout",
         0x12: "plurals", 0x14: "string"}
PALETTE = {"accent1": "primary", "accent2": "secondary", "accent3": "tertiary", "neutral1": "neutral",
           "neutral2": "neutral_variant"}


def read(path):
    with open(path, encoding="utf-8") as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


# ---- library res, rewritten for aapt v1 ----
lib_res = os.path.join(target, "lib-res")
shutil.rmtree(lib_res, ignore_errors=True)
libs = sorted(d for d in os.listdir(aars) if os.path.isdir(os.path.join(aars, d, "res")))
macros = {}
for lib in libs:
    for path in glob.glob(os.path.join(aars, lib, "res", "values*", "*.xml")):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', read(path)):
            macros[name] = value.strip()


def system_color(m):
    name = m.group(1)
    palette = re.fullmatch(r"(accent[123]|neutral[12])_(\d+)", name)
    if palette:
        return "@color/m3_ref_palette_%s%d" % (PALETTE[palette.group(1)], 100 - int(palette.group(2)) // 10)
    mode = re.fullmatch(r"(.+)_(light|dark)", name)
    if mode:
        return "@color/m3_sys_color_%s_%s" % (mode.group(2), mode.group(1))
    return "@color/m3_sys_color_" + name


seen_attrs = set()
for lib in libs:
    src = os.path.join(aars, lib, "res")
    dest = os.path.join(lib_res, lib)
    shutil.copytree(src, dest)
    for path in glob.glob(os.path.join(dest, "*", "*.xml")):
        text = original = read(path)
        is_values = os.path.basename(os.path.dirname(path)).startswith("values")
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
        text = re.sub(r"@android:color/system_(\w+)", system_color, text)
        text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        if "android:lStar=" in text:
            text = text.replace("android:lStar=", "app:lStar=")
            if "xmlns:app=" not in text:
                text = re.sub(r"(<selector\b)", r'\1 xmlns:app="http://schemas.android.com/apk/res-auto"', text, 1)
        if is_values:
            text = re.sub(r"<id name=", '<item type="id" name=', text)
            text = re.sub(r'(<attr[^>]*name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
            text = re.sub(r'(<attr)\s+format="[^"]*"(\s+name="android:[^"]+")', r"\1\2", text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

            def attr_once(m):  # the same attr with min/max in two libraries: keep the first
                name = re.search(r'name="([^"]+)"', m.group(0))
                if name and name.group(1) in seen_attrs:
                    return re.sub(r'\s+(min|max)="[^"]*"', "", m.group(0))
                return m.group(0)
            text = re.sub(r'<attr\b[^>]*>', attr_once, text)
        else:
            text = re.sub(r'"@id/', '"@+id/', text)
        if is_values:
            for tag in re.findall(r'<attr\b[^>]*>', text):
                if re.search(r'\b(min|max)=', tag):
                    seen_attrs.add(re.search(r'name="([^"]+)"', tag).group(1))
        if text != original:
            write(path, text)

# ---- the names that exist, by type ----
app_res_src = os.path.join(root, "src/main/res")
res_dirs = [app_res_src] + [os.path.join(lib_res, lib) for lib in libs]
existing = {}


def add(kind, name):
    existing.setdefault(kind, set()).add(name.replace(".", "_"))


for res in res_dirs:
    for folder in glob.glob(os.path.join(res, "*")):
        kind = os.path.basename(folder).split("-")[0]
        for path in glob.glob(os.path.join(folder, "*")):
            if kind != "values":
                add(kind, os.path.basename(path).split(".")[0])
            if not path.endswith(".xml"):
                continue
            text = read(path)
            for name in re.findall(r'@\+id/([\w.]+)', text):
                add("id", name)
            if kind == "values":
                for tag, name in re.findall(r'<(string|color|bool|plurals|dimen|integer|array|style|attr)\b[^>]*?\bname="([^"]+)"', text):
                    add(tag, name)
                for item in re.findall(r'<item\b[^>]*>', text):
                    t = re.search(r'\btype="(\w+)"', item)
                    n = re.search(r'\bname="([^"]+)"', item)
                    if t and n:
                        add(t.group(1), n.group(1))

# ---- public.xml from the id tables ----
pinned, owners = {}, {}
for pattern in TABLES:
    for path in sorted(glob.glob(os.path.join(root, pattern))):
        for name, value in re.findall(r"static\s+(?:public\s+)?(?:final\s+)?int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", read(path)):
            value = int(value, 0)
            kind = TYPES.get((value >> 16) & 0xFF)
            if value >> 24 != 0x7F or kind is None:
                continue
            key = (kind, name)
            if pinned.get(key, value) != value:
                sys.exit("%s/%s has two ids: %#x (%s) and %#x (%s)" % (kind, name, pinned[key], owners[key], value, path))
            pinned[key], owners[key] = value, path
by_id = {}
public = []
for (kind, name), value in sorted(pinned.items(), key=lambda kv: kv[1]):
    if name not in existing.get(kind, ()):
        continue
    if value in by_id:
        sys.exit("id %#x stands for %s and %s" % (value, by_id[value], name))
    by_id[value] = name
    public.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
    if kind == "id":  # an id made only by a layout's @+id must be declared to be pinned
        public.append('  <item type="id" name="%s"/>' % name)
app_res = os.path.join(target, "app-res")
shutil.rmtree(app_res, ignore_errors=True)
if os.path.isdir(app_res_src):
    shutil.copytree(app_res_src, app_res)
write(os.path.join(app_res, "values", "public.xml"),
      "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n" % "\n".join(public))

# ---- link ----
gen = os.path.join(target, "sources")
symbols = os.path.join(target, "r")
os.makedirs(symbols, exist_ok=True)
os.makedirs(gen, exist_ok=True)
apk = os.path.join(target, "resources.ap_")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", os.path.join(root, "src/main/AndroidManifest.xml"), "-S", app_res]
for lib in libs:
    cmd += ["-S", os.path.join(lib_res, lib)]
assets = os.path.join(target, "assets")  # the app's assets, then the libraries'
shutil.rmtree(assets, ignore_errors=True)
for folder in [os.path.join(root, "src/main/assets")] + [os.path.join(aars, lib, "assets") for lib in sorted(os.listdir(aars))]:
    if os.path.isdir(folder):
        shutil.copytree(folder, assets, dirs_exist_ok=True)
if os.path.isdir(assets):
    cmd += ["-A", assets]
cmd += ["-I", FRAMEWORK, "-J", gen, "--output-text-symbols", symbols, "-F", apk]
result = subprocess.run(cmd, capture_output=True, text=True)
if result.returncode:
    sys.stderr.write(result.stdout + result.stderr)
    sys.exit("aapt failed")

# ---- library R classes, valued from the app's symbols ----
values = {}
for line in read(os.path.join(symbols, "R.txt")).splitlines():
    kind, rtype, name, value = line.split(" ", 3)
    values[(rtype, name)] = (kind, value)
for lib in libs:
    manifest = os.path.join(aars, lib, "AndroidManifest.xml")
    rtxt = os.path.join(aars, lib, "R.txt")
    if not os.path.exists(manifest) or not os.path.exists(rtxt):
        continue
    package = re.search(r'package="([^"]+)"', read(manifest)).group(1)
    if package == PACKAGE:
        continue
    classes = {}
    for line in read(rtxt).splitlines():
        parts = line.split(" ", 3)
        if len(parts) < 4 or (parts[1], parts[2]) not in values:
            continue
        kind, value = values[(parts[1], parts[2])]
        classes.setdefault(parts[1], []).append(
            "    public static %s %s = %s;" % (kind, parts[2], value.replace("{", "new int[] {") if kind == "int[]" else value))
    if not classes:
        continue
    body = "".join("  public static final class %s {\n%s\n  }\n" % (rtype, "\n".join(fields))
                   for rtype, fields in sorted(classes.items()))
    write(os.path.join(gen, *package.split("."), "R.java"),
          "package %s;\n\npublic final class R {\n%s}\n" % (package, body))

# ---- Robolectric's view of the app ----
write(os.path.join(target, "generated-test-resources", "com", "android", "tools", "test_config.properties"),
      "android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n"
      % (apk, os.path.join(root, "src/main/AndroidManifest.xml"), PACKAGE))
print("%d library res folders linked, %d ids pinned" % (len(libs), len(public)))
