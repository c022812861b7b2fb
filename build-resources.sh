#!/usr/bin/env bash
# Run by the Maven build (generate-sources): unpacks each AAR that Maven copied to target/aar
# (its classes.jar into target/classes, its res/ beside it), then has Debian's aapt compile the
# manifest and resources into the R classes (target/gen) and the resource APK Robolectric loads.
set -e
t=${1:-target}
mkdir -p $t/classes/com/android/tools $t/gen
res=()
for a in $t/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -A src/main/assets -J $t/gen -F $t/resources.apk \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:android.support.v7.recyclerview:com.edmodo.cropper:me.grantland.widget:jp.co.cyberagent.android.gpuimage
echo "android_resource_apk=$(cd $t && pwd)/resources.apk" > $t/classes/com/android/tools/test_config.properties
