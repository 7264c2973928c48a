#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): unpacks the AARs onto the class paths,
# makes the R classes and the resources package with Debian's aapt, and writes the
# config that tells Robolectric where the manifest and resources are.
# $1: the local Maven repository.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
repo="$1"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aapt-ids" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/aapt-ids/values" "$t/generated-sources/r" "$t/classes" "$t/test-classes" "$t/robolectric" "$t/kotlin"

# unpack each AAR; its classes go to target/classes (main) or target/test-classes (test only)
unpack() { # dir-of-aars classes-dir
  [ -d "$1" ] || return 0
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$t/aar-x/$(basename "$aar" .aar)"
    mkdir -p "$d" && (cd "$d" && jar xf "$aar")
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$j" ] && (cd "$2" && jar xf "$j")
    done
    rm -rf "$2/META-INF"/*.kotlin_module 2>/dev/null || true
  done
}
# once per clean build: unpacking again would overwrite the project's own classes of the same name
if [ ! -e "$t/aar-x/.done" ]; then
  rm -rf "$t/aar-x" && mkdir -p "$t/aar-x"
  unpack "$t/aars" "$t/classes"
  unpack "$t/aars-test" "$t/test-classes"
  touch "$t/aar-x/.done"
fi

# aapt1 reads older resource syntax than these AARs' aapt2: rewrite what it can't read
resdirs=()
pkgs=()
for d in "$t"/aar-x/*/; do
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    resdirs+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done

# every @+id declared anywhere, so that forward @id/ references resolve
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$base/src/main/res" "$t"/aar-x/*/res 2>/dev/null | sed 's#@+id/##' | sort -u |
    sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'
} > "$t/aapt-ids/values/ids.xml"

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com\.belmeno$' | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" -S "$t/aapt-ids" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  -I "$framework" -J "$t/generated-sources/r" --extra-packages "$extra" \
  -F "$t/robolectric/resources.ap_"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/robolectric/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.belmeno
PROPS

# Kotlin 1.7 can't read the Kotlin module metadata of android-all 15 and okio 3.6:
# give kotlinc copies of those jars without it
for j in "$repo"/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar \
         "$repo"/com/squareup/okio/okio/3.6.0/okio-3.6.0.jar "$repo"/com/squareup/okio/okio-jvm/3.6.0/okio-jvm-3.6.0.jar; do
  k="$t/kotlin/$(basename "$j" .jar)-nokm.jar"
  if [ -e "$j" ] && [ ! -e "$k" ]; then
    cp "$j" "$k"
    zip -qd "$k" 'META-INF/*.kotlin_module' >/dev/null || true
  fi
done
