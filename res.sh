#!/usr/bin/env bash
# Unpacks the AARs and the apklib that Maven copied to target/aar: their classes go into target/classes,
# the apklib's sources that are used into target/generated-sources/apklib. Makes R for the app's package, the framework's
# package and each library with resources with Debian's aapt, and tells Robolectric where the linked
# resources and the manifest are.
set -e
mkdir -p target/generated-sources/r target/generated-sources/apklib target/classes \
  target/test-classes/com/android/tools target/aar-x
libs=""
packages=com.zenvevia.amp.lib
for a in target/aar/*.aar target/aar/*.apklib; do
  x=target/aar-x/$(basename "$a"); mkdir -p "$x"; (cd "$x" && jar xf "../../../$a")
  if [ -f "$x/classes.jar" ]; then (cd target/classes && jar xf "../../$x/classes.jar"); fi
  # of ViewPagerIndicator only the circle indicator is used (its other views don't build on this SDK)
  if [ -d "$x/src" ]; then mkdir -p target/generated-sources/apklib/com/viewpagerindicator
    cp "$x"/src/com/viewpagerindicator/{CirclePageIndicator,PageIndicator}.java target/generated-sources/apklib/com/viewpagerindicator/; fi
  if [ -d "$x/res" ] && [ -n "$(ls "$x/res")" ]; then
    libs="$libs -S $x/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $libs $([ -d src/main/assets ] && echo -A src/main/assets) -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -F target/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$PWD/target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" com.zenvevia.amp.pbn.lib \
  > target/test-classes/com/android/tools/test_config.properties
