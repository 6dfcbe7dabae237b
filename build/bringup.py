#!/usr/bin/env python3
"""Bring-up: finds the largest set of Java sources (src/main/java, stubs) that compiles together and writes
the rest into pom.xml's compiler excludes. Run after a build has written target/classpath.txt."""
import os, re, subprocess, sys, tempfile

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
ROOTS = ("src/main/java", "stubs")
srcs = sorted(os.path.join(d, f) for r in ROOTS for d, _, fs in os.walk(r) for f in fs if f.endswith(".java"))
gen = [os.path.join(d, f) for d, _, fs in os.walk("target/generated-sources/r") for f in fs if f.endswith(".java")]
cp = open("target/classpath.txt").read().strip()
out = {s for s in srcs if re.search(r"\.\d+\.java$", s)}
while True:
    inc = [s for s in srcs if s not in out]
    with tempfile.TemporaryDirectory() as tmp:
        with open(os.path.join(tmp, "args"), "w") as f:
            f.write("\n".join('"%s"' % s for s in inc + gen))
        r = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "100000", "-proc:none", "-encoding", "UTF-8", "--release", "17",
                            "-d", os.path.join(tmp, "c"), "-cp", cp, "@" + os.path.join(tmp, "args")],
                           capture_output=True, text=True)
    bad = {m.group(1) for m in re.finditer(r"^(\S+?\.java):\d+: error:", r.stdout + r.stderr, re.M)}
    bad = {b for b in bad if b in inc}
    print(f"{len(inc)} in, {len(bad)} with errors", flush=True)
    if not bad:
        if r.returncode != 0:
            print(r.stdout + r.stderr); sys.exit(1)
        break
    out |= bad
def rel(s):
    for root in ROOTS:
        if s.startswith(root + "/"):
            return s[len(root) + 1:]
lines = "".join(f"            <exclude>{rel(s)}</exclude>\n" for s in sorted(out))
pom = open("pom.xml").read()
pom = re.sub(r"(<!-- files still out of the build -->\n)(.*?)\s*(</excludes>)", lambda m: m.group(1) + lines.rstrip("\n") + "\n          </excludes>", pom, flags=re.S)
open("pom.xml", "w").write(pom)
print(f"{len(out)} excluded")
