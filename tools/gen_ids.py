#!/usr/bin/env python3
"""Writes res/values/ids.xml and res/values/public.xml from the id-holder classes, so that the
ids aapt gives keep the values app.res.ResourceIds and com.dalrotia.mdesmdp.ViewIds hold."""
import re, sys
src = "src/main/java/"
ids = {}
for path in ("app/res/ResourceIds.java", "com/dalrotia/mdesmdp/ViewIds.java"):
    for name, value in re.findall(r"\b(\w+)\s*=\s*(21\d{8})\s*;", open(src + path).read()):
        if ids.setdefault(name, int(value)) != int(value):
            sys.exit("two values for " + name)
names = sorted(ids, key=ids.get)
with open("src/main/res/values/ids.xml", "w") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    f.writelines('    <item type="id" name="%s"/>\n' % n for n in names)
    f.write("</resources>\n")
with open("src/main/res/values/public.xml", "w") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    f.writelines('    <public type="id" name="%s" id="0x%08x"/>\n' % (n, ids[n]) for n in names)
    f.write("</resources>\n")
