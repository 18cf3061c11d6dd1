"""Unpacks each AAR: classes.jar and libs/*.jar into the classes folder, res/, assets/, AndroidManifest.xml
and R.txt into a folder per AAR (named after the AAR file) for the resource step."""
import io, os, shutil, sys, zipfile

aars, classes, out = sys.argv[1:4]
names = sorted(n for n in os.listdir(aars) if n.endswith(".aar"))
stamp = os.path.join(out, "unpacked.txt")
if os.path.exists(stamp) and open(stamp).read() == "\n".join(names):
    sys.exit(0)
os.makedirs(classes, exist_ok=True)
shutil.rmtree(out, ignore_errors=True)


def unjar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            if entry.is_dir() or entry.filename.startswith("META-INF/") and entry.filename.endswith(
                    (".SF", ".RSA", ".DSA", "MANIFEST.MF")):
                continue
            jar.extract(entry, classes)


for name in names:
    dest = os.path.join(out, name[:-4])
    with zipfile.ZipFile(os.path.join(aars, name)) as aar:
        for entry in aar.infolist():
            n = entry.filename
            if n == "classes.jar" or n.startswith("libs/") and n.endswith(".jar"):
                unjar(aar.read(n))
            elif n.startswith(("res/", "assets/")) or n in ("AndroidManifest.xml", "R.txt"):
                if not entry.is_dir():
                    aar.extract(entry, dest)
with open(stamp, "w") as f:
    f.write("\n".join(names))
