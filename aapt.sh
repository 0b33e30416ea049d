#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven resolved, puts their
# classes on the compile (or, for test-only AARs, the test) class path, and runs aapt once over
# src/main/res and the AARs' res dirs. That makes every R class (the app, the library
# com.lornenex.liquorslib and each AAR package) and target/app.ap_ for Robolectric.
set -eu
cd "$(dirname "$0")"
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/aapt
compile=$(tr ':' '\n' < $T/aar-compile.txt || true)
res=()
pkgs=com.lornenex.liquorslib
n=0
while IFS= read -r f || [ -n "$f" ]; do
    [ -n "$f" ] || continue
    n=$((n + 1))
    d=$T/aar/$n
    rm -rf "$d"
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    out=$T/test-classes
    if grep -qxF "$f" <<< "$compile"; then
        out=$T/classes
        [ -d "$d/res" ] && res+=(-S "$d/res")
        if [ -f "$d/R.txt" ]; then
            pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
        fi
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
done < <(tr ':' '\n' < $T/aar-test.txt)

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
# aapt refuses class names that are not ASCII (such as .module.战队.其他战队). It reads the manifest
# only for the package and its checks, so it gets a copy with those bytes replaced; Robolectric
# reads the manifest itself.
LC_ALL=C sed 's/[\x80-\xff]/_/g' src/main/AndroidManifest.xml > $T/AndroidManifest.xml
aapt package -f --auto-add-overlay --no-version-vectors -M $T/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" "${assets[@]}" \
    --extra-packages "$pkgs" -m -J $T/generated-sources/aapt -F $T/app.ap_
