#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R with Debian's aapt2 (README: "The build").
# Called by Maven in generate-sources with the build directory; reads the deps.properties that
# maven-antrun wrote there (one "group:artifact:type=path" line per dependency).
set -euo pipefail
out=$1
top=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
work=$out/aar
mkdir -p "$work" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res=()
packages=()
while IFS= read -r path; do
  name=$(basename "$path" .aar)
  dir=$work/$name
  case "$path" in */androidx/test/*) dest=$out/test-classes ;; *) dest=$out/classes ;; esac
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$path" -d "$dir"
    if [ -d "$dir/res" ] && [ "$dest" = "$out/classes" ]; then aapt2 compile --dir "$dir/res" -o "$work/$name.zip"; fi
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest" -x 'META-INF/*'
  [ "$dest" = "$out/classes" ] || continue
  [ -f "$work/$name.zip" ] && res+=(-R "$work/$name.zip")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done < <(sed -n 's/^[^=]*\\:aar=//p' "$out/deps.properties" | sort -u)

if [ -d "$top/src/main/res" ]; then
  rm -f "$work/app.zip"
  aapt2 compile --dir "$top/src/main/res" -o "$work/app.zip"
  res+=(-R "$work/app.zip")
fi
assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
rm -rf "$out/generated-sources/r" && mkdir -p "$out/generated-sources/r"
aapt2 link -o "$out/resources.ap_" -I "$framework" --manifest "$top/src/main/AndroidManifest.xml" \
  "${res[@]}" "${assets[@]}" --auto-add-overlay --java "$out/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

config=$out/test-classes/com/android/tools
mkdir -p "$config"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' \
  "$out/resources.ap_" "$top/src/main/AndroidManifest.xml" > "$config/test_config.properties"
