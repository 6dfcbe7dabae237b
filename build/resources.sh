#!/usr/bin/env bash
# Compiles src/main/res with the res of every unpacked AAR (target/aar/*) into R.java for the app and each
# library package, and into the resource package (target/resources.ap_) that Robolectric loads.
# aapt2: the numbered literals need anim at type 0x01 and attr at 0x04, which aapt (v1) cannot give.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  if [ ! -d "$T/aar/$n" ] || [ "$f" -nt "$T/aar/$n" ]; then
    rm -rf "$T/aar/$n" "$T/res-flat/$n.zip"; mkdir -p "$T/aar/$n"
    unzip -qo "$f" -d "$T/aar/$n" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'libs/*.jar' 2>/dev/null || true
    for j in "$T/aar/$n"/classes.jar "$T/aar/$n"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/aar-classes" -x "META-INF/*" 2>/dev/null || true; done
  fi
done
mkdir -p "$T/classes"; cp -r "$T/aar-classes/." "$T/classes/"
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r" "$T/classes/com/android/tools" "$T/res-flat"
overlays=(); pkgs=(picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard com.applovin.sdk com.applovin.mediation me.jfenn.colorpickerdialog)
for d in "$T"/aar/*/; do
  n=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f "$T/res-flat/$n.zip" ] || aapt2 compile --dir "$d/res" -o "$T/res-flat/$n.zip"
    overlays+=(-R "$T/res-flat/$n.zip")
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
rm -f "$T/res-flat/app.zip"; aapt2 compile --dir src/main/res -o "$T/res-flat/app.zip"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --java "$T/generated-sources/r" \
  --extra-packages "$extra" --auto-add-overlay --no-version-vectors "${assets[@]}" "${overlays[@]}" -R "$T/res-flat/app.zip"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=picture.myphoto.keyboard.myphotokeyboard
PROPS
