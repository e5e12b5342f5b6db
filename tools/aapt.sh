#!/usr/bin/env bash
# Compiles the app's resources together with the res/ of every unpacked AAR, with Debian's aapt
# against the framework resources. Writes:
#   - the resource package (RES_APK, an .ap_ with resources.arsc and the compiled manifest),
#   - R.java for the app's package and for each library whose classes read their own R
#     (into GEN_DIR, one folder per package),
#   - Robolectric's test_config.properties (TEST_CONFIG), pointing at the manifest, RES_APK and
#     ASSETS_DIR (created empty when missing).
#   usage: aapt.sh MANIFEST RES_DIR UNPACKED_AARS_DIR FRAMEWORK_RES GEN_DIR RES_APK ASSETS_DIR TEST_CONFIG
set -euo pipefail
manifest=$1 res_dir=$2 aars=$3 framework=$4 gen=$5 apk=$6 assets=$7 test_config=$8

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

res_args=(-S "$res_dir")
packages=()
shopt -s nullglob
for dir in "$aars"/*/; do
  dir=${dir%/}
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # A library needs its own R when its classes refer to it (pkg/R$...).
  if [ -n "$pkg" ] && [ -f "$dir/classes.jar" ] \
     && unzip -p "$dir/classes.jar" '*.class' 2>/dev/null | grep -aF "${pkg//./\/}/R\$" >/dev/null; then
    packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

rm -rf "$gen"
mkdir -p "$gen" "$assets" "$(dirname "$apk")"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${res_args[@]}" -A "$assets" \
  -I "$framework" \
  -J "$gen" -F "$apk" \
  ${extra:+--extra-packages "$extra"}

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
mkdir -p "$(dirname "$test_config")"
cat > "$test_config" <<PROPS
android_merged_manifest=$manifest
android_merged_assets=$assets
android_resource_apk=$apk
android_custom_package=$app_pkg
PROPS
