#!/usr/bin/env bash
# Android build steps Maven has no plugin for, run in generate-sources:
#  1. the classes.jar of each AAR (copied to target/aar) into target/classes;
#  2. aapt: the R classes the code imports and the resource file Robolectric reads;
#  3. the stand-in native libraries (stubs/native) that System.loadLibrary loads;
#  4. Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$(realpath -m "${1:-target}")
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/native" "$target/test-classes/com/android/tools"

# 1. AAR classes (and res, for step 2)
for aar in "$target"/aar/*.aar; do
  dir="${aar%.aar}"
  [ "$dir/classes.jar" -nt "$aar" ] && continue
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$aar" classes.jar 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  # aapt 1 reads an id only in the form <item type="id" .../>
  find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"[^/]*/>#<item type="id" name="\1"/>#g' {} +
  [ -f "$dir/classes.jar" ] && (cd "$target/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*')
  touch "$dir/classes.jar"
done

# 1b. npm packages whose Android sources and res the build compiles (against the stand-ins):
# react-native-splash-screen into target/npm/<name> (its java/ is a source root in the pom).
for spec in react-native-splash-screen@3.3.0; do
  dir="$target/npm/${spec%@*}"
  [ -f "$dir/package.json" ] && continue
  rm -rf "$dir" && mkdir -p "$dir"
  tgz=$(cd "$target/npm" && npm pack --silent --prefer-offline "$spec")
  tar xzf "$target/npm/$tgz" -C "$dir" --strip-components=1 && rm "$target/npm/$tgz"
done
# The app gives layout/launch_screen; aapt 1 would let the library's alias of it (refs.xml) win.
rm -f "$target/npm/react-native-splash-screen/android/src/main/res/values/refs.xml"

# 2. aapt. The library resources go in as overlays; each library with resources gets its R.
framework=/usr/share/android-framework-res/framework-res.apk
packages=com.android.dhplayersdk:com.calvolor.hxcloud:com.mm.dahua.sipcomponent:com.melvono:com.talberel.businesslogic:com.talberel.fluttertimeshaftplugin:com.talberel.fplugin.dhplayer_component_plugin:com.talberel.playerlib:com.talberel.dateseek
res_args=(-S "$target/npm/react-native-splash-screen/android/src/main/res")
packages="$packages:org.devio.rn.splashscreen"
for dir in "$target"/aar/*/; do
  [ -d "$dir/res" ] || continue
  res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$packages" \
  -F "$target/resources.ap_"
# The trace logger's R is a file of the first commit, with fixed numbers.
rm -rf "$target/generated-sources/r/com/melrarix/dhtracelogger"

# 3. native stand-ins
for lib in gnustl_shared CommonSDK LoginComponent LCBusiness RtspStream DPExpressStream DHHTTPStream \
           NetsdkStream HlsStream SmartConfig LCOpenApiClient; do
  so="$target/native/lib$lib.so"
  [ "$so" -nt stubs/native/empty.c ] || gcc -shared -fPIC -o "$so" stubs/native/empty.c
done

# 4. Robolectric
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.talberel.hxcloud
PROPS
