#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-main and target/aar-test, puts their classes on
# the class paths (target/classes; target/aar-test-classes, which surefire adds) and links the app's
# resources with theirs through Debian's aapt, which writes R and the resource APK; Robolectric
# finds that APK through test_config.properties.
set -euo pipefail
t=target
rm -rf $t/aar $t/aar-test-classes $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=()
pkgs=()
for f in $t/aar-main/*.aar $t/aar-test/*.aar; do
    d=$t/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    out=$t/classes
    case $f in $t/aar-test/*) out=$t/aar-test-classes ;; esac
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $out; fi
    if [ $out = $t/classes ]; then
        if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/resources.ap_" \
    "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
