#!/usr/bin/env bash
# Android resource step for a plain-Maven build (run by exec-maven-plugin in generate-sources,
# from the project directory).
#  - unpacks the AARs listed by maven-dependency-plugin:build-classpath (class-path order)
#  - puts their classes.jar (and libs/*.jar) into target/classes (main) or target/test-classes (test-only)
#  - runs Debian's aapt 1 over app res + every AAR's res: R.java for the app and every library
#    package, and a resource APK (with assets) for Robolectric's binary resources mode
#  - writes Robolectric's com/android/tools/test_config.properties
set -euo pipefail

APP_PACKAGE=$1
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

split() { tr ':' '\n' < "$1" | sed '/^$/d'; }

rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/android"

res_args=(-S "$PWD/src/main/res")
manifests=()
n=0
touch "$T/aar/x/r-refs.txt"
while read -r aar; do
  n=$((n + 1))
  d=$T/aar/x/$(printf %03d $n)-$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then
      unzip -q -o "$j" -d "$T/classes"
      unzip -p "$j" | grep -aoE '[A-Za-z0-9_/]+/R\$[a-z]+' >> "$T/aar/x/r-refs.txt" || true
    fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  manifests+=("$d/AndroidManifest.xml")
done < <(split "$T/aar/main-aars.txt")

# test-only AARs (e.g. androidx.test:monitor from Robolectric): classes only
while read -r aar; do
  if grep -qF "$aar" "$T/aar/main-aars.txt"; then continue; fi
  d=$T/aar/x/test-$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/test-classes"; fi
  done
done < <(split "$T/aar/test-aars.txt")

# library packages whose R class the library code uses (e.g. androidx/appcompat/R$styleable):
# aapt writes an R.java with the same ids for each of them (--extra-packages)
lib_packages=$(grep -ho 'package="[^"]*"' "${manifests[@]}" | cut -d'"' -f2 | sort -u)
used_r=$(sed 's|/R\$.*||; s|/|.|g' "$T/aar/x/r-refs.txt" | sort -u)
extra=$(comm -12 <(echo "$lib_packages") <(echo "$used_r") | { grep -vx "$APP_PACKAGE" || true; } | paste -sd: -)

MANIFEST=$PWD/src/main/AndroidManifest.xml

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  -A "$PWD/src/main/assets" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" \
  -F "$T/android/resources.apk"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/android/resources.apk
android_custom_package=$APP_PACKAGE
EOF
