#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml):
#  1. target/src-main: src/main/java less the files excluded-sources.txt lists;
#  2. unpacks the AARs that maven-dependency-plugin copied to target/aars (classes into
#     target/classes, test AARs into target/test-classes);
#  3. runs aapt once over the app's res and every AAR's res: R for the app package, the
#     library packages and the other packages whose R the code imports; target/app.ap_ carries
#     the compiled resources and the assets for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP_PACKAGES="app app.res com.dalrotia.mdesmdp com.dalrotia.mdp app.mobile.core.res app.mobile.client.res
 app.resources app.base.core.design app.client.core base.app.common.resources common.mobile.core.res
 shared.base.core.res app.loyalty.miles.view com.dalrotia.mdesmdp.navigation
 com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities com.dalrotia.mdp.uikit.tabview com.dalrotia.mdp.webview"

rm -rf "$T/src-main"; mkdir -p "$T"
cp -al src/main/java "$T/src-main"
{ grep -vE '^\s*(#|$)' excluded-sources.txt || true; } | awk '{print $1}' | while read -r f; do
  rm -f "$T/src-main/$f"
done

unpack() { # $1: aar dir, $2: classes dir (made anew each run, so no class of a left-out file stays)
  mkdir -p "$T/aar-classes/$1"
  for aar in "$T/aars/$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$T/aar/$(basename "$aar" .aar)"
    if [ ! -e "$d/.unpacked" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
      # aapt v1 rejects a format on android: attrs inside declare-styleable
      if [ -f "$d/res/values/values.xml" ]; then sed -i -E 's/<attr format="[^"]*" (name="android:)/<attr \1/g' "$d/res/values/values.xml"; fi
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$T/aar-classes/$1"; fi
      done
      touch "$d/.unpacked"
    fi
  done
  rm -rf "$2"; cp -al "$T/aar-classes/$1" "$2"
}
unpack main "$T/classes"
unpack test "$T/test-classes"

res=(-S src/main/res); pkgs="$APP_PACKAGES"
for d in "$T"/aar/*/; do
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs="$pkgs $(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
mkdir -p "$T/generated-sources/r" src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/app.ap_" \
  --extra-packages "$(echo $pkgs | tr ' ' ':')"
