#!/usr/bin/env bash
# Build step (run by Maven in generate-sources with the test class path): links the app's resources with those of every
# unpacked AAR through Debian's aapt, writing R for the app and each AAR package and the resource
# APK that Robolectric reads, then puts the AARs' classes where javac and surefire see them.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
res=(-S src/main/res)
pkgs=()
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  if [ -d "$d/res" ]; then
    # aapt (v1) does not read <id name="x"/> in values files: rewrite it to the item form.
    grep -lE '<id name=' "$d"/res/values*/*.xml 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]+)"[^/]*/>#<item type="id" name="\1"/>#g' || true
    res+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  # The test framework's AAR (androidx.test) goes on the test class path only.
  out=$t/classes; case "$d" in */monitor-*) out=$t/test-classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -x 'META-INF/*' -d "$out" >/dev/null; fi
  done
done
# The refresh AARs name android.support classes: rename them to androidx ($1: the build's class path).
java -cp "$1" build/Jetify.java $t/classes $t/aar/refresh-*/classes.jar
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $t/generated-sources/r -F $t/app-res.apk
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/app-res.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.example.zhibaoteacher
PROPS
