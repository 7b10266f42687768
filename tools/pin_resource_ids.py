#!/usr/bin/env python3
"""Pins the resource ids that the first commit's R classes give, so that aapt hands out the same ones.

Usage: pin_resource_ids.py BASEDIR OUTDIR
Reads every R.java under BASEDIR/src/main/java, and the names that BASEDIR/src/main/res and the extracted
AARs' res (BASEDIR/target/aar-x/*/res) define; writes OUTDIR/values/public.xml for each (type, name, id) of
those R classes that is defined, and OUTDIR/values/pinned_ids.xml declaring the pinned ids.
"""
import glob
import os
import re
import sys
from xml.sax.saxutils import quoteattr

VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "bool": "bool", "integer": "integer",
              "style": "style", "attr": "attr", "array": "array", "string-array": "array",
              "integer-array": "array", "plurals": "plurals", "drawable": "drawable", "fraction": "fraction"}


def r_entries(java_root):
    entries = {}
    for path in glob.glob(os.path.join(java_root, "**", "R.java"), recursive=True):
        kind = None
        for line in open(path, encoding="utf-8"):
            m = re.search(r"class\s+(\w+)", line)
            if m and m.group(1) != "R":
                kind = m.group(1)
                continue
            if kind is None or kind == "styleable":
                continue
            m = re.search(r"\b(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
            if m:
                value = int(m.group(2), 0)
                if value >> 24 == 0x7f:
                    entries[(kind, m.group(1))] = value
    return entries


def defined(res_dirs):
    names = {}
    for res in res_dirs:
        for folder in os.listdir(res):
            kind = folder.split("-")[0]
            for path in glob.glob(os.path.join(res, folder, "*")):
                text = open(path, encoding="utf-8", errors="replace").read() if path.endswith(".xml") else ""
                for m in re.finditer(r"@\+id/(\w+)", text):
                    names[("id", m.group(1))] = m.group(1)
                if kind == "values":
                    for m in re.finditer(r"<(item|[\w-]+)\s[^>]*?name=\"([\w.]+)\"([^>]*)", text):
                        tag, name, rest = m.groups()
                        if tag == "item":
                            t = re.search(r"type=\"(\w+)\"", m.group(0))
                            if t:
                                names[(t.group(1), name)] = name
                        elif tag in VALUE_TAGS:
                            names[(VALUE_TAGS[tag], name.replace(".", "_"))] = name
                else:
                    name = os.path.basename(path).split(".")[0]
                    names[(kind, name)] = name
    return names


def library_order(base, ids):
    """DragSortListView 1.0's classes carry its styleable's indices inlined in the order of its R.txt, while aapt
    orders a styleable by attr id: so its attrs take their pinned ids in that order."""
    for path in glob.glob(os.path.join(base, "target", "aar-x", "*drag-sort-listview*", "R.txt")):
        order = sorted((int(i), n) for n, i in re.findall(r"int styleable DragSortListView_(\w+) (\d+)", open(path).read()))
        keys = [("attr", n) for _, n in order]
        if all(k in ids for k in keys):
            ids.update(zip(keys, sorted(ids[k] for k in keys)))


def main():
    base, out = sys.argv[1], sys.argv[2]
    res_dirs = [os.path.join(base, "src", "main", "res")]
    res_dirs += [d for d in glob.glob(os.path.join(base, "target", "aar-x", "*", "res"))
                 if not os.path.basename(os.path.dirname(d)).startswith("androidx.test")]
    res_dirs = [d for d in res_dirs if os.path.isdir(d)]
    names = defined(res_dirs)
    ids = {key: v for key, v in r_entries(os.path.join(base, "src", "main", "java")).items() if key in names}
    library_order(base, ids)
    pins = sorted((v, k, names[(k, n)]) for (k, n), v in ids.items())
    os.makedirs(os.path.join(out, "values"), exist_ok=True)
    with open(os.path.join(out, "values", "public.xml"), "w", encoding="utf-8") as f:
        f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
        for value, kind, name in pins:
            f.write("  <public type=\"%s\" name=%s id=\"0x%08x\"/>\n" % (kind, quoteattr(name), value))
        f.write("</resources>\n")
    with open(os.path.join(out, "values", "pinned_ids.xml"), "w", encoding="utf-8") as f:
        f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
        for value, kind, name in pins:
            if kind == "id":
                f.write("  <item type=\"id\" name=\"%s\"/>\n" % name)
        f.write("</resources>\n")


if __name__ == "__main__":
    main()
