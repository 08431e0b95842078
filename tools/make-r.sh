#!/usr/bin/env bash
# Puts the support library AARs' classes on the class path and makes R and the resources apk with
# aapt (the app's R, and R for every AAR that has resources of its own).
# Usage: tools/make-r.sh <aar dir> <classes dir>
set -e
aars=$1
out=$2
mkdir -p "$out" target/generated-sources/r
res=()
pkgs=()
for a in "$aars"/*.aar; do
  d=${a%.aar}
  mkdir -p "$d"
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -x 'META-INF/*' -d "$out" >/dev/null || [ $? = 11 ]; }
  done
  if [ -s "$d/R.txt" ]; then
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$extra"
