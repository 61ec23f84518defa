#!/usr/bin/env bash
# Unpacks every AAR copied to $1/aar-files: classes (and libs/*.jar) into $1/classes,
# res/ into $1/aar-res/<name>/res, the manifest's package into $1/aar-res/<name>/package.
set -euo pipefail
target=$1
tools=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$target/classes" "$target/aar-res"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-res/$name"
  [ -f "$dir/done" ] && continue
  rm -rf "$dir" && mkdir -p "$dir/x"
  unzip -q -o "$aar" -d "$dir/x"
  for jar in "$dir"/x/classes.jar "$dir"/x/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" 2>/dev/null || true
  done
  [ -d "$dir/x/res" ] && [ -n "$(ls -A "$dir/x/res")" ] && mv "$dir/x/res" "$dir/res"
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/x/AndroidManifest.xml" | head -1 > "$dir/package"
  rm -rf "$dir/x" && touch "$dir/done"
done
# SmartRefreshLayout's kernel names the old support classes: point them at AndroidX.
java "$tools/Desupport.java" "$target/classes/com/scwang/smart"
