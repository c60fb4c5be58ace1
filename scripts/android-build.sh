#!/usr/bin/env bash
# Android part of the Maven build (called by pom.xml in generate-sources): unpacks the AARs that
# maven-dependency-plugin copied, puts their classes on the class paths, runs Debian's aapt over the
# app's and the libraries' res (R classes and the resource apk) and writes Robolectric's test config.
set -euo pipefail
base=$1
target=$2
android=$target/android
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$android/r"

unpack() { # $1: folder of AAR subfolders, $2: where their classes go
  for dir in "$1"/*/; do
    for aar in "$dir"*.aar; do
      [ -e "$aar" ] || continue
      out=$dir/x
      if [ ! -d "$out" ]; then
        unzip -q -o "$aar" -d "$out"
        # aapt1 can't read API 31's android:lStar; the R field name stays the same.
        if [ -f "$out/res/values/values.xml" ]; then
          sed -i 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' "$out/res/values/values.xml"
        fi
      fi
      for jar in "$out"/classes.jar "$out"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
      done
    done
  done
}
unpack "$android/aar" "$target/classes"
if [ -d "$android/aar-test" ]; then unpack "$android/aar-test" "$target/test-classes"; fi

args=(-S "$base/src/main/res")
packages=dev.renlatix.lap.belrolio
for dir in "$android"/aar/*/x; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    args+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  fi
done
if [ -d "$base/src/main/assets" ]; then args+=(-A "$base/src/main/assets"); fi
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${args[@]}" \
  -J "$android/r" --extra-packages "$packages" -F "$android/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$android/resources.ap_
android_custom_package=com.fast_pick.app
EOF
