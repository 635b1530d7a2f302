#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven resolved (classes onto the
# class path; test-only AARs into test-classes) and runs Debian's aapt over the app's resources and
# the AARs' resources, writing R for the app and for every library package.
set -euo pipefail
t=target
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/aapt"
main=$(tr ':' '\n' < "$t/aars-main.txt")
res=()
pkgs=()
n=0
for a in $(tr ':' '\n' < "$t/aars-all.txt"); do
  n=$((n + 1))
  d="$t/aar/$n"
  rm -rf "$d"
  mkdir -p "$d"
  unzip -q -o "$a" -d "$d"
  if grep -qxF "$a" <<< "$main"; then out="$t/classes"; else out="$t/test-classes"; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$out"
  done
  if [ "$out" = "$t/classes" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/aapt" \
  --output-text-symbols "$t" -F "$t/app-resources.ap_"
