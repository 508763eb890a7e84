#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes), converts the
# two support-library AARs to androidx, and compiles the app's and the libraries' resources with
# Debian's aapt into R classes and the resource file that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-$PWD/target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
X=$T/aar-x
if [ ! -f "$X/.done" ] || [ pom.xml -nt "$X/.done" ]; then
  rm -rf "$X" && mkdir -p "$X" "$T/classes"
  for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    case "$name" in
      draggablepanel-*|recyclerview-animators-*)
        java -cp "$T/jetifier/*" build/Jetify.java "$aar" "$X/$name-jetified.aar"
        aar="$X/$name-jetified.aar";;
    esac
    mkdir -p "$X/$name" && unzip -q -o "$aar" -d "$X/$name"
    [ -f "$X/$name/classes.jar" ] && unzip -qq -o "$X/$name/classes.jar" -d "$T/classes" -x 'META-INF/*'
    for lib in "$X/$name"/libs/*.jar; do [ -f "$lib" ] && unzip -qq -o "$lib" -d "$T/classes" -x 'META-INF/*'; done
    # aapt v1 rejects <id name="x"/> in values files; it takes the longer form.
    [ -d "$X/$name/res" ] && find "$X/$name/res" -name '*.xml' -path '*values*' \
        -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
  done
  touch "$X/.done"
fi
res=() pkgs=()
for dir in "$X"/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && [ "$pkg" != com.mobile.ltmlive ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FRAMEWORK" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/ltmlive.ap_"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/ltmlive.ap_
android_custom_package=com.mobile.ltmlive
PROPS
