#!/usr/bin/env bash
# Run by Maven: unpacks the AARs in target/aar (test libraries, androidx, to target/test-classes), then
# Debian's aapt makes R.java for the app and the libraries that use R, and target/app.apk for Robolectric.
set -euo pipefail
t=target
res=()
for aar in $t/aar/*.aar; do
    dir=$t/aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    out=$t/classes
    if [[ $dir == */androidx.* ]]; then
        out=$t/test-classes
    elif [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:com.google.android.gms:com.onesignal \
    -J $t/generated-sources/r -F $t/app.apk
