#!/usr/bin/env bash
# Links src/main/res with the AARs' res/ through aapt2, ids pinned by the shipped R.java;
# writes target/app-resources.ap_ and the libraries' R classes; fails when an id moves.
set -euo pipefail
export LC_ALL=C
cd "$(dirname "$0")/.."
T=target; MANIFEST=src/main/AndroidManifest.xml; AARS=android-libs/target/aar-res
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk; OUT=$T/generated-sources/aapt; W=$T/aapt2
command -v aapt2 >/dev/null || { echo "aapt2 missing: apt-get install aapt android-framework-res" >&2; exit 1; }
APP_PKG=com.solvovia.www
SHIPPED_R=src/main/java/${APP_PKG//.//}/R.java
mkdir -p $W/flat
awk -v pkg="$APP_PKG" -f tools/r-ids.awk "$SHIPPED_R" > $W/stable-ids.txt
OVERLAYS=(); PKGS=()
for d in "$AARS"/*/; do
  d=${d%/}; n=$(basename "$d")
  if [ -d "$d/res" ]; then
    z=$W/flat/$n.zip
    [ -f "$z" ] || aapt2 compile --dir "$d/res" -o "$z"
    OVERLAYS+=(-R "$z")
    pkg=$(cat "$d/package"); [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done
rm -f $W/flat/app.zip; aapt2 compile --dir src/main/res -o $W/flat/app.zip
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf "$OUT"; mkdir -p "$OUT"
aapt2 link -o $T/app-resources.ap_ -I $FRAMEWORK --manifest $MANIFEST \
  --min-sdk-version 21 --target-sdk-version 29 --no-version-vectors --auto-add-overlay \
  --stable-ids $W/stable-ids.txt \
  --java "$OUT" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  "${ASSETS[@]}" "${OVERLAYS[@]}" -R $W/flat/app.zip
# the app ships its own R.java: set aapt2's copy aside, and fail if a resource got another id
mv "$OUT/${APP_PKG//.//}/R.java" $W/R.java
awk -v pkg="$APP_PKG" -f tools/r-ids.awk $W/R.java | sort > $W/linked-ids.txt
sort $W/stable-ids.txt > $W/shipped-ids.txt
join -t= -j1 <(sed 's/ = /=/' $W/shipped-ids.txt | sort -t= -k1,1) <(sed 's/ = /=/' $W/linked-ids.txt | sort -t= -k1,1) \
  | awk -F= '$2 != $3 { print "id mismatch: " $1 " shipped " $2 " linked " $3; bad = 1 } END { exit bad }'
missing=$(comm -23 <(cut -d' ' -f1 $W/shipped-ids.txt) <(cut -d' ' -f1 $W/linked-ids.txt) | wc -l)
[ "$missing" = 0 ] || echo "aapt.sh: $missing ids of R.java have no resource yet (kept free)"
