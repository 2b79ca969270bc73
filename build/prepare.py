#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin in generate-sources, from the project root).

1. Unpacks the AARs listed by dependency:build-classpath: their classes into target/classes (test AARs into
   target/test-classes), their res/ compiled with aapt2.
2. Links src/main/res over the libraries' res into target/resources.ap_ with Debian's aapt2 against
   framework-res.apk, keeping every id that the two hand-kept R.java files give (stable ids).
3. Writes com.jjuugt.jiiajinl.R and an R class for each library package, with the merged values.
"""
import os
import re
import subprocess
import sys
import zipfile

TARGET = "target"
PACKAGE = "com.jjuugt.jiiajinl"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
HAND_KEPT = ["src/main/java/com/garrivo/jiachebaodian/R.java", "src/main/java/com/calbevik/common/R.java"]
GEN = os.path.join(TARGET, "generated-sources", "r")
AAPT = os.path.join(TARGET, "aapt")


def run(*cmd):
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.exit("failed: " + " ".join(cmd) + "\n" + result.stdout + result.stderr)
    return result.stdout


def read_list(path):
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def unpack(aar, classes_dir):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(TARGET, "aar", name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
    for root, _, files in os.walk(out):
        for f in files:
            if f.endswith(".jar") and (root == out or root.endswith("libs")):
                with zipfile.ZipFile(os.path.join(root, f)) as z:
                    z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith("META-INF/")])
    return name, out


def compile_res(name, res_dir):
    out = os.path.join(AAPT, name + ".zip")
    if name == "app" or not os.path.exists(out):
        if os.path.exists(out):
            os.remove(out)
        run("aapt2", "compile", "--dir", res_dir, "-o", out)
    return out


def hand_kept_ids():
    """(type, name with underscores) -> id, from the hand-kept R files."""
    ids = {}
    for path in HAND_KEPT:
        kind = None
        for line in open(path, encoding="utf-8"):
            m = re.search(r"class (\w+)", line)
            if m and "final class R" not in line:
                kind = m.group(1)
            m = re.search(r"int (\w+) = (0x[0-9a-fA-F]+)", line)
            if m and kind:
                ids[(kind, m.group(1))] = int(m.group(2), 16)
    return ids


def parse_r_txt(path):
    values = {}
    for line in open(path):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            values[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return values


def write_r(package, entries, values):
    """R source of a package: its entries (type, name) with the merged values."""
    by_type = {}
    for kind, name in entries:
        if (kind, name) in values:
            by_type.setdefault(kind, []).append(name)
    lines = ["package %s;" % package, "", "public final class R {"]
    for kind in sorted(by_type):
        lines.append("  public static final class %s {" % kind)
        for name in by_type[kind]:
            jtype, value = values[(kind, name)]
            if jtype == "int[]":
                lines.append("    public static final int[] %s = %s;" % (name, value))
            else:
                lines.append("    public static final int %s = %s;" % (name, value))
        lines.append("  }")
    lines.append("}")
    folder = os.path.join(GEN, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("\n".join(lines) + "\n")


def main():
    os.makedirs(AAPT, exist_ok=True)
    os.makedirs(os.path.join(TARGET, "classes"), exist_ok=True)
    os.makedirs(os.path.join(TARGET, "test-classes"), exist_ok=True)
    libraries = []
    for aar in read_list(os.path.join(TARGET, "aars.txt")):
        libraries.append(unpack(aar, os.path.join(TARGET, "classes")))
    for aar in read_list(os.path.join(TARGET, "test-aars.txt")):
        unpack(aar, os.path.join(TARGET, "test-classes"))

    inputs = []
    packages = []
    for name, folder in libraries:
        manifest = open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        if os.path.isdir(os.path.join(folder, "res")) and os.listdir(os.path.join(folder, "res")):
            inputs.append(compile_res(name, os.path.join(folder, "res")))
        if os.path.exists(os.path.join(folder, "R.txt")) and os.path.getsize(os.path.join(folder, "R.txt")):
            packages.append((package, os.path.join(folder, "R.txt")))
    inputs.append(compile_res("app", "src/main/res"))

    link = ["aapt2", "link", "--manifest", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "--auto-add-overlay"]
    for z in inputs:
        link += ["-R", z]
    if os.path.isdir("src/main/assets"):
        link += ["-A", "src/main/assets"]

    # First link: learn the real names (styles have dots where R has underscores).
    emitted = os.path.join(AAPT, "emitted-ids.txt")
    run(*link, "-o", os.path.join(AAPT, "probe.ap_"), "--emit-ids", emitted)
    real = {}
    for line in open(emitted):
        m = re.match(r"[\w.]+:(\w+)/(\S+) = ", line)
        if m:
            real[(m.group(1), m.group(2).replace(".", "_"))] = m.group(2)
    wanted = hand_kept_ids()
    stable = os.path.join(AAPT, "stable-ids.txt")
    with open(stable, "w") as f:
        for (kind, name), value in sorted(wanted.items()):
            if (kind, name) in real:
                f.write("%s:%s/%s = 0x%08x\n" % (PACKAGE, kind, real[(kind, name)], value))

    r_txt = os.path.join(TARGET, "R.txt")
    os.makedirs(GEN, exist_ok=True)
    run(*link, "-o", os.path.join(TARGET, "resources.ap_"), "--stable-ids", stable,
        "--java", GEN, "--output-text-symbols", r_txt)

    values = parse_r_txt(r_txt)
    wrong = ["%s/%s" % key for key, value in wanted.items() if key in values and int(values[key][1], 16) != value]
    if wrong:
        sys.exit("resources that did not get their hand-kept id: " + ", ".join(sorted(wrong)))
    type_of = {}
    for (kind, name), (jtype, value) in values.items():
        if jtype == "int" and kind != "styleable":
            type_of.setdefault(int(value, 16) >> 16, set()).add(kind)
    shared = [hex(t) for t, kinds in type_of.items() if len(kinds) > 1]
    if shared:
        sys.exit("type ids holding two types: " + ", ".join(shared))

    seen = {PACKAGE}
    for package, path in packages:
        if package not in seen:
            seen.add(package)
            write_r(package, list(parse_r_txt(path)), values)


if __name__ == "__main__":
    main()
