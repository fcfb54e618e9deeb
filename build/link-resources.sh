#!/usr/bin/env bash
# Unpacks the support library AARs' classes into the build and links the app's resources with the AARs'
# resources by Debian's aapt; makes R for the app and each AAR, and tells Robolectric where the result is.
set -euo pipefail
target=$(realpath -m "$1")
base=$(pwd)
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/generated-test-resources/com/android/tools" "$target/aar-res"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-res/$name"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -qq -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
[ -d src/main/assets ] && res_args+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.jalmerix.videoeditoreasy
PROPS
