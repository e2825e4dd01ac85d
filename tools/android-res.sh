#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars (and target/aars-test), puts their classes on the
# class path (target/classes, target/test-classes), makes their resources readable for Debian's old aapt,
# and runs aapt: R.java for the app and every AAR package, and the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack_classes() { # aar-dir classes-dir
  if [ -f "$1/classes.jar" ]; then unzip -q -o "$1/classes.jar" -d "$2" -x 'META-INF/*'; fi
}

res_args=(-S src/main/res)
packages=()
for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  unpack_classes "$d" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # Three textual fixes the old aapt needs.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
for aar in "$T"/aars-test/*.aar; do
  d="$T/aar/test-$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  unpack_classes "$d" "$T/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  "${res_args[@]}" -I "$FRAMEWORK" --extra-packages "$extra" -F "$T/app.ap_"
