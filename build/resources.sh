#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that Maven copied to OUT/aars, puts their
# classes on the class path (OUT/classes), makes R with Debian's aapt from the app's, the stubs'
# and the AARs' res/, and tells Robolectric where the resources are.
set -euo pipefail
out=${1:-target}
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=() pkgs=()
for a in "$out"/aars/*.aar; do
  d=$out/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out/classes" -x 'META-INF/*'
  done
  if [ -d "$d/res" ]; then
    # aapt 1 takes ids in values files only in the <item type="id"> form.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
pkgs+=(ja.burhanrashid52.photoeditor)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  -S stubs/photoeditor/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.ralvirio.drawingapp\n' \
  "$(cd "$out" && pwd)/resources.ap_" "$(pwd)/src/main/AndroidManifest.xml" > "$out/test-classes/com/android/tools/test_config.properties"
