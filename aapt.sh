#!/bin/sh
# Unpacks the AARs that Maven resolved, puts their classes on the classpath (target/classes)
# and runs Debian's aapt over the app's and the libraries' resources: R.java for every package
# and the binary resource APK that Robolectric reads. Usage: sh aapt.sh <target dir> <basedir>
set -e
T="$1"; B="$2"
rm -rf "$T/classes" "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/aar" "$T/generated-sources/r" "$T/assets"
RES="-S $B/src/main/res"; PKGS=""
for a in $(tr ':' ' ' < "$T/aars.txt"); do
  n=$(basename "$a" .aar); d="$T/aar/$n"
  mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ]; then
    rm -rf "$d"/res/*-v3[0-9]*
    # aapt 1 cannot read these AAPT2-only forms
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    RES="$RES -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS${PKGS:+:}$p"
  fi
done
[ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$T/assets/"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --min-sdk-version 21 --target-sdk-version 34 \
  -M "$B/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  $RES -A "$T/assets" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$PKGS"
