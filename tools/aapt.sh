#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes to target/classes or target/test-classes, res/ to aapt),
# then makes R.java (app package, AAR packages, com.ralrilor.android) and target/resources.ap_ with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
unpack() { # $1 copied AARs, $2 unpack folder, $3 class output
  mkdir -p "$3"
  for f in $(find "$1" -name '*.aar' 2>/dev/null | sort); do
    d="$2/$(echo "${f#$1/}" | cut -d/ -f1- | sed 's#/[^/]*/[^/]*$##; s#/#.#g')"
    if [ ! -d "$d" ] && [ ! -d "target/aar/${d##*/}" ]; then
      mkdir -p "$d"; unzip -q -o "$f" -d "$d"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$3" || true; done
    fi
  done
}
unpack target/aar-files target/aar target/classes
unpack target/test-aar-files target/test-aar target/test-classes
args=(); pkgs=()
for m in $(find target/aar -maxdepth 2 -name AndroidManifest.xml | sort); do
  d=$(dirname "$m")
  [ -d "$d/res" ] && args+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)")
done
mkdir -p target/generated-sources/r src/main/assets
extra=$(IFS=:; echo "${pkgs[*]}"):com.ralrilor.android
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$extra"
