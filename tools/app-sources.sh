#!/usr/bin/env bash
# Copies src/main/java to target/app-src, leaving out the files listed (one per line) in $1.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/app-src && mkdir -p target && cp -r src/main/java target/app-src
while read -r f; do if [ -n "$f" ]; then rm -f "target/app-src/$f"; fi; done <<< "$1"
