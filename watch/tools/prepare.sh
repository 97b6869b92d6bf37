#!/usr/bin/env bash
# Run by Maven in generate-sources (see watch/pom.xml), like the phone's tools/prepare.sh:
#  1. target/src-main: the watch's first-commit files listed in sources.txt (they stay where they
#     are, in ../src/main/java, and are hard-linked here), the data-layer stand-in the phone shares
#     (../stubs), plus the watch's own src/main/java;
#  2. unpacks the AARs that maven-dependency-plugin copied to target/aars;
#  3. runs aapt once over the watch's res and every AAR's res (R in com.dalrotia.merci.np, which
#     the watch's MainActivity imports); target/app.ap_ carries resources and assets for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/src-main"; mkdir -p "$T"
cp -al src/main/java "$T/src-main"
{ grep -vE '^\s*(#|$)' sources.txt || true; } | awk '{print $1}' | while read -r f; do
  rel="${f#src/main/java/}"; rel="${rel#stubs/}"
  mkdir -p "$T/src-main/$(dirname "$rel")"; ln -f "../$f" "$T/src-main/$rel"
done

unpack() { # $1: aar dir, $2: classes dir
  for aar in "$T/aars/$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$T/aar/$(basename "$aar" .aar)"
    if [ ! -e "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
      if [ -f "$d/res/values/values.xml" ]; then sed -i -E 's/<attr format="[^"]*" (name="android:)/<attr \1/g' "$d/res/values/values.xml"; fi
      touch "$d/.done"
    fi
    mkdir -p "$2"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
}
unpack main "$T/classes"
unpack test "$T/test-classes"

res=(-S src/main/res); pkgs=""
for d in "$T"/aar/*/; do
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs="$pkgs $(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/app.ap_" \
  --extra-packages "$(echo $pkgs | tr ' ' ':')"
