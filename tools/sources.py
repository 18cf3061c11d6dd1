"""Lays out the sources the build compiles: every file of src/main/java and stubs/ that the exclusion list
(excluded-sources.txt, paths from the project root) does not name, linked into one folder. The classes of
an earlier build go, so that no class of a file now left out stays on the class path."""
import os, shutil, sys

root, out, classes = sys.argv[1:4]
excluded = set()
with open(os.path.join(root, "excluded-sources.txt")) as f:
    for line in f:
        line = line.split("#", 1)[0].strip()
        if line:
            excluded.add(line)
shutil.rmtree(out, ignore_errors=True)
shutil.rmtree(classes, ignore_errors=True)
seen, unknown = {}, set(excluded)
for base in ("src/main/java", "stubs"):
    for folder, _, files in os.walk(os.path.join(root, base)):
        for name in files:
            path = os.path.relpath(os.path.join(folder, name), root)
            unknown.discard(path)
            if path in excluded or not name.endswith((".kt", ".java")):
                continue
            rel = os.path.relpath(path, base)
            if rel in seen:
                sys.exit(f"{path} and {seen[rel]} lie at the same place")
            seen[rel] = path
            os.makedirs(os.path.dirname(os.path.join(out, rel)), exist_ok=True)
            os.symlink(os.path.abspath(os.path.join(root, path)), os.path.join(out, rel))
if unknown:
    sys.exit("excluded-sources.txt names files that don't exist: " + ", ".join(sorted(unknown)[:10]))
print(f"{len(seen)} source files, {len(excluded)} excluded")
