#!/bin/sh
# Run by Maven (generate-sources) after copy-dependencies put the AARs in target/aar/<scope>/.
# Unpacks each AAR and puts its classes.jar (+ libs/*.jar) on the class path (compile scope:
# target/classes; runtime/test scope: target/test-classes), compiles the app's and the AARs' res/
# with aapt, generates R for the app and the AAR packages, and writes the test_config.properties
# that tells Robolectric where the compiled resources are.
set -eu
cd "$(dirname "$0")"
T=target RES= PKGS=
for scope in compile runtime test; do
  out=$T/test-classes; [ $scope = compile ] && out=$T/classes
  # reverse name order: androidx.* is unpacked last and wins over the older copies of the same
  # classes in com.android.support:support-compat / versionedparcelable 28.0.0
  for aar in $(ls -r $T/aar/$scope/*.aar 2>/dev/null); do
    d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d $out; done
    [ $scope != test ] || continue
    # androidx res clash with support res in aapt ("already defined with incompatible format"): leave them out
    case "$d" in */androidx.*) ;; *) [ ! -d "$d/res" ] || RES="-S $d/res $RES" ;; esac
    # AAR classes.jar holds no R: generate one for each package whose classes use it
    p=$(grep -o '[[:space:]]package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    ! unzip -p "$d/classes.jar" | grep -aq "$(echo $p | tr . /)/R\\\$" || PKGS="$PKGS $p"
  done
done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(echo $PKGS | tr ' ' '\n' | sort -u | paste -sd:)"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.jalvozo.myshoplistmerchant\n' \
  "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
