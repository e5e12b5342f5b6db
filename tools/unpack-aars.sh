#!/usr/bin/env bash
# Unpacks every AAR in AAR_DIR into UNPACK_DIR/<name>/ and extracts the classes of its
# classes.jar (and of any libs/*.jar inside it) into CLASSES_DIR, so that they are on the
# class path of kotlinc, javac and Surefire. Rewrites aapt2-only <id name="x"/> in res/values*
# to the <item type="id"> form that Debian's aapt reads.
#   usage: unpack-aars.sh AAR_DIR UNPACK_DIR CLASSES_DIR
set -euo pipefail
aar_dir=$1 unpack_dir=$2 classes_dir=$3

mkdir -p "$unpack_dir" "$classes_dir"
shopt -s nullglob
for aar in "$aar_dir"/*.aar; do
  name=$(basename "$aar" .aar)
  dest=$unpack_dir/$name
  rm -rf "$dest"
  mkdir -p "$dest"
  unzip -q -o "$aar" -d "$dest"
  # Debian's aapt (aapt1) does not know aapt2's short form <id name="x"/> in values files.
  if [ -d "$dest/res" ]; then
    find "$dest/res" -path '*/values*' -name '*.xml' -exec \
      sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +
  fi
  for jar in "$dest"/classes.jar "$dest"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$classes_dir"
  done
done
rm -f "$classes_dir/META-INF/MANIFEST.MF"
