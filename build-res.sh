#!/usr/bin/env bash
# Android resource step for a plain-Maven build (run by exec-maven-plugin in generate-sources).
# $1 = ${project.build.directory}. Needs aapt2 and unzip (Debian packages aapt, unzip, android-framework-res).
#  - AARs: classes.jar -> target/classes, their res linked with the app's;
#  - app (0x7f): src/main/res, R.java for every package in src/main/r-packages and every AAR package;
#    the first commit's 0x7f R classes (com.alnoria.cabs.R, android.support.v4.dummy.R) keep their ids;
#  - bundles: src/bundles/<name>/res, linked with their own package id and the ids of their
#    hand-written R classes (named in src/bundles/<name>/package, the first line is the apk's package);
#    each apk goes to assets/bundles/, where the host stand-in adds it at start.
set -euo pipefail
T=$1
B=$(cd "$(dirname "$0")" && pwd)
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT2=${AAPT2:-aapt2}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
J=$B/src/main/java

rm -rf "$T/aars" "$T/res-build" "$T/generated-sources/r" "$T/assets" "$T/test-aar-classes" "$T/test-config"
mkdir -p "$T/aars" "$T/res-build" "$T/generated-sources/r" "$T/assets/bundles" "$T/classes" "$T/test-aar-classes" \
         "$T/test-config/com/android/tools"
# a library jar's assets/ go into the app's assets, as the Android build packs them (the map SDK's images)
for j in $(tr ':' ' ' < "$T/jars-main.txt"); do unzip -qo "$j" 'assets/*' -d "$T" 2>/dev/null || true; done
[ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$T/assets/"

# stable ids "pkg:type/name = 0x..." from hand-written R classes (hex or decimal ids; a style's dots are
# underscores in R, so styles are given with dots)
ids() { # pkg R.java...
  local P=$1; shift
  awk -v P="$P" '/static final class [a-z_]+/ {match($0,/class [a-z_]+/); t=substr($0,RSTART+6,RLENGTH-6)}
     /static final int [A-Za-z0-9_]+ *= *(0x[0-9a-fA-F]+|[0-9]+) *;/ && t!="styleable" {
       match($0,/int [A-Za-z0-9_]+/); n=substr($0,RSTART+4,RLENGTH-4);
       match($0,/= *(0x[0-9a-fA-F]+|[0-9]+)/); v=substr($0,RSTART,RLENGTH); sub(/= */,"",v);
       if (v !~ /^0x/) v=sprintf("0x%08x", v+0);
       if (t=="style") gsub(/_/,".",n)
       if (!seen[t "/" n]++) printf "%s:%s/%s = %s\n", P, t, n, v}' "$@"
}

# ---- 1. explode AARs: classes.jar (+libs/*.jar) -> target/classes (main) or target/test-aar-classes (test-only)
explode() { # aar destClassesDir -> echoes exploded dir
  local aar=$1 out=$2 d
  d="$T/aars/$(echo "$aar" | sed 's|.*/repository/||; s|/|_|g')"
  mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*' >/dev/null 2>&1; done
  echo "$d"
}
mapfile -t MAIN < <(tr ':' '\n' < "$T/aars-main.txt" | grep . || true)
mapfile -t ALL  < <(tr ':' '\n' < "$T/aars-test.txt" | grep . || true)
LIB_DIRS=()
for a in "${MAIN[@]}"; do LIB_DIRS+=("$(explode "$a" "$T/classes")"); done
for a in "${ALL[@]}"; do printf '%s\n' "${MAIN[@]}" | grep -qxF "$a" || explode "$a" "$T/test-aar-classes" >/dev/null; done

# ---- 2. app resources linked with every AAR's res; R.java for the app's packages + every AAR package
OVL=(); PKGS=()
for ((i=${#LIB_DIRS[@]}-1; i>=0; i--)); do      # reverse class-path order: first on class path wins (last overlay)
  d=${LIB_DIRS[$i]}
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); PKGS+=("$p")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    "$AAPT2" compile --dir "$d/res" -o "$d.res.zip"; OVL+=(-R "$d.res.zip")
  fi
done
# bundles (fixed package ids), linked against the framework and the apks given (-I ...)
bundle() { # folder, -I apk...
  local bd=$1 name pkg pid p s; shift
  name=$(basename "$bd"); mapfile -t BP < <(grep . "$bd/package"); pkg=${BP[0]}
  RJ=(); for p in "${BP[@]}"; do RJ+=("$J/${p//.//}/R.java"); done
  ids "$pkg" "${RJ[@]}" > "$T/res-build/$name.ids"
  for s in $(grep -rhoP '<style name="\K[^".]*_[^".]*(?=")' "$bd/res" || true); do   # a style named with "_"
    sed -i "s|:style/${s//_/.} =|:style/$s =|" "$T/res-build/$name.ids"; done
  pid=$(grep -m1 -o '= 0x..' "$T/res-build/$name.ids" | sed 's/= //')
  printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="%s"/>\n' "$pkg" > "$T/res-build/$name.xml"
  "$AAPT2" compile --dir "$bd/res" -o "$T/res-build/$name.zip"
  "$AAPT2" link -I "$FW" "$@" --manifest "$T/res-build/$name.xml" --package-id "$pid" \
      --allow-reserved-package-id --stable-ids "$T/res-build/$name.ids" \
      -o "$T/assets/bundles/$name.apk" "$T/res-build/$name.zip"
}
# ixdato (0x24, with nestedtouch's R) needs nothing of the app, whose layouts give views its ids (the sticky
# layout's head and bar, @*com.ixdato.appsafekbsdk:id/...): it is linked first, and the app against it
EARLY=ixdato
bundle "$B/src/bundles/$EARLY"

[ -f "$B/src/main/r-packages" ] && PKGS+=($(grep -v "^#" "$B/src/main/r-packages" || true))
ids "$APP_PKG" "$J/com/alnoria/cabs/R.java" "$J/android/support/v4/dummy/R.java" > "$T/res-build/app.ids"
"$AAPT2" compile --dir "$B/src/main/res" -o "$T/res-build/app.zip"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vxF "$APP_PKG" | paste -sd: -)
"$AAPT2" link -I "$FW" -I "$T/assets/bundles/$EARLY.apk" --manifest "$B/src/main/AndroidManifest.xml" --auto-add-overlay \
    --stable-ids "$T/res-build/app.ids" \
    "${OVL[@]}" -R "$T/res-build/app.zip" \
    --java "$T/generated-sources/r" --extra-packages "$EXTRA" \
    -o "$T/resources.ap_"
rm -f "$T/generated-sources/r/${APP_PKG//.//}/R.java"   # the first commit's R stays

# ---- 3. the other bundles, linked against the framework and the app (0x7f references)
for bd in "$B"/src/bundles/*/; do
  if [ -d "$bd/res" ] && [ "$(basename "$bd")" != "$EARLY" ]; then bundle "$bd" -I "$T/resources.ap_"; fi
done

# the app's assets (src/main/assets and the bundle apks) go into its resource apk: under Robolectric the
# app's AssetManager reads them from there (android_merged_assets alone is not seen)
python3 - "$T" <<'PY'
import os, sys, zipfile
t = sys.argv[1]
with zipfile.ZipFile(os.path.join(t, "resources.ap_"), "a") as z:
    for d, _, fs in os.walk(os.path.join(t, "assets")):
        for f in fs:
            p = os.path.join(d, f)
            z.write(p, os.path.relpath(p, t), zipfile.ZIP_STORED)
PY

# ---- 4. tell Robolectric where things are (read from the test class path)
cat > "$T/test-config/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$T/assets
android_custom_package=$APP_PKG
P
