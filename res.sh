#!/bin/bash
# Compiles src/main/aidl into Java, and src/main/res with the AARs' res into target/resources.ap_ and R.java, and writes Robolectric's test_config.
set -euo pipefail
cd "$(dirname "$0")"
t=target; rm -rf $t/flat $t/generated-sources/r; mkdir -p $t/flat $t/generated-sources/r $t/test-classes/com/android/tools
for f in $t/aar-files/*.aar; do
  d=$t/aar/$(basename "$f" .aar); [ -d "$d" ] && continue
  mkdir -p "$d"; unzip -q -o "$f" classes.jar 'res/*' AndroidManifest.xml -d "$d" || true
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $t/classes -x 'META-INF/*'
done
links=()
pk=()
for d in $t/aar/*support-compat-* $t/aar/*; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  n=$(basename "$d"); [ -f $t/flat/$n.zip ] && continue
  aapt2 compile --dir "$d/res" -o $t/flat/$n.zip
  links+=(-R $t/flat/$n.zip)
  pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
extra=$(IFS=:; echo "${pk[*]}")
aapt2 link -o $t/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --java $t/generated-sources/r --auto-add-overlay --extra-packages "$extra" \
  $([ -f src/main/stable-ids.txt ] && echo --stable-ids src/main/stable-ids.txt) "${links[@]}" -R $t/flat/app.zip
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=cn.com.pelribex.buffet\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
# AIDL interfaces of the two processes
mkdir -p $t/generated-sources/aidl
for f in $(find src/main/aidl -name '*.aidl'); do aidl -Isrc/main/aidl -o$t/generated-sources/aidl "$f"; done
